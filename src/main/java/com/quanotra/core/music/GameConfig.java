/*
 * Keeps game settings in two stores. The first is the libGDX preferences file "game_config", read
 * once by the loading constructor into fields with plain getters. The second is the default
 * SharedPreferences, written key by key under names ending in "1". SplashActivityTest expects an
 * update launch to copy total_score, game_mode, rectangle_name and background_name from the first
 * store to the second, once. Two further booleans in the default SharedPreferences, read and
 * written through PrefUtils, hold the transferred-score state and the show-update-dialog state.
 */
package com.quanotra.core.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import voip.cunit.core.game.PrefUtils;

/**
 * The game's settings. The getters that take no Context give the settings that the game stored in
 * libGDX's Preferences before this version, loaded by GameConfig(true); the "1" members keep
 * today's values in SharedPreferences.
 */
public class GameConfig {
    /**
     * On Android libGDX backs a Preferences file with SharedPreferences of the same name. That is
     * why SplashActivityTest can seed the old values through getSharedPreferences("game_config").
     */
    private static final String PREFS_NAME = "game_config";
    /**
     * Serves both as the field default and as getBackgroundName1's fallback, so an unset
     * background reads the same from either store.
     */
    private static final String DEFAULT_BACKGROUND = "background1.png";
    /**
     * Both flag keys live in the default SharedPreferences, the same file as the "1" settings.
     */
    private static final String PREF_SHOW_UPDATE_DIALOG = "PREF_SHOW_UPDATE_DIALOG";
    private static final String PREF_TRANSFERED_SCORE = "PREF_TRANSFERED_SCORE";

    private long totalScore;
    private long totalDiamond;
    /**
     * Keeps this default for the no-argument constructor and for GameConfig(false); every other
     * field stays 0 or null.
     */
    private String backgroundName = DEFAULT_BACKGROUND;
    private long rectanglePosition;
    private String rectangleName;
    private String longRectangleName;
    private String rectangleOverlay;
    private long gameMode;

    public GameConfig() {
    }

    /**
     * With load false this matches the empty constructor. With load true it needs Gdx.app, so it
     * can run only once libGDX is up. Missing long keys read as 0 and missing names as null,
     * except the background, which falls back to background1.png.
     */
    public GameConfig(boolean load) {
        if (load) {
            Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
            totalScore = prefs.getLong("total_score");
            totalDiamond = prefs.getLong("total_diamond");
            backgroundName = prefs.getString("background_name", DEFAULT_BACKGROUND);
            rectanglePosition = prefs.getLong("rectangle_position");
            rectangleName = prefs.getString("rectangle_name", null);
            longRectangleName = prefs.getString("long_rectangle_name", null);
            rectangleOverlay = prefs.getString("rectangle_overlay", null);
            gameMode = prefs.getLong("game_mode");
        }
    }

    public long getTotalScore() {
        return totalScore;
    }

    public long getTotalDiamond() {
        return totalDiamond;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public long getRectanglePosition() {
        return rectanglePosition;
    }

    public String getRectangleName() {
        return rectangleName;
    }

    public String getLongRectangleName() {
        return longRectangleName;
    }

    public String getRectangleOverlay() {
        return rectangleOverlay;
    }

    public long getGameMode() {
        return gameMode;
    }

    /**
     * Each writer opens a new editor and uses apply(). The value is visible to readers in this
     * process at once and reaches disk later.
     */
    public void saveTotalScore1(Context context, long totalScore) {
        edit(context).putLong("total_score1", totalScore).apply();
    }

    public void saveTotalDiamond1(Context context, long totalDiamond) {
        edit(context).putLong("total_diamond1", totalDiamond).apply();
    }

    /**
     * The only "1" getter in this class; SplashActivityTest reads the other "1" keys straight from
     * the default SharedPreferences.
     */
    public String getBackgroundName1(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("background_name1", DEFAULT_BACKGROUND);
    }

    public void setBackgroundName1(Context context, String backgroundName) {
        edit(context).putString("background_name1", backgroundName).apply();
    }

    public void setRectangleName1(Context context, String rectangleName) {
        edit(context).putString("rectangle_name1", rectangleName).apply();
    }

    public void setLongRectangleName1(Context context, String longRectangleName) {
        edit(context).putString("long_rectangle_name1", longRectangleName).apply();
    }

    public void setRectanglePosition1(Context context, long rectanglePosition) {
        edit(context).putLong("rectangle_position1", rectanglePosition).apply();
    }

    public void setRectangleOverlay1(Context context, String rectangleOverlay) {
        edit(context).putString("rectangle_overlay1", rectangleOverlay).apply();
    }

    public void setGameMode1(Context context, long gameMode) {
        edit(context).putLong("game_mode1", gameMode).apply();
    }

    /**
     * Reads false until toggleTransferedScoreState has stored true.
     */
    public boolean isTransferedScore(Context context) {
        return PrefUtils.getBooleanPreference(context, PREF_TRANSFERED_SCORE, false);
    }

    public void toggleTransferedScoreState(Context context, boolean transfered) {
        PrefUtils.setBooleanPreference(context, PREF_TRANSFERED_SCORE, transfered);
    }

    /**
     * Static, so it needs no loaded config. DbhelperTest expects an upgrade from database version
     * 25 to turn this from false to true.
     */
    public static boolean isShowUpdateDialog(Context context) {
        return PrefUtils.getBooleanPreference(context, PREF_SHOW_UPDATE_DIALOG, false);
    }

    public static void toggleShowDialogUpdate(Context context, boolean show) {
        PrefUtils.setBooleanPreference(context, PREF_SHOW_UPDATE_DIALOG, show);
    }

    /**
     * Every call makes a separate Editor, so two saves are two separate applies.
     */
    private static SharedPreferences.Editor edit(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
