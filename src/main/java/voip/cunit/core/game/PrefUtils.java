/*
 * Reads and writes boolean flags in the application's default SharedPreferences, the file
 * GameConfig and BillingUtils also use; writes go through apply.
 */
package voip.cunit.core.game;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {
    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
