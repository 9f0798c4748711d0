package com.quanotra.core.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The purchase state, kept in SharedPreferences once the billing library reports the product owned.
 */
public class BillingUtils {
    private static final String PREF_PURCHASED_SKU = "PREF_PURCHASED_SKU";

    public static boolean isPurcharsed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PURCHASED_SKU, null) != null;
    }

    public static void setPurchaseStateSuccessfully(Context context, String sku) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_PURCHASED_SKU, sku).apply();
    }
}
