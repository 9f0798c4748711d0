/*
 * Launches SplashActivity under Robolectric and checks the work done before it opens MainActivity.
 * The first launch seeds the song table and a later launch leaves it alone. After an update, the
 * settings stored through libGDX are copied into the default SharedPreferences, once. launch keeps
 * idling the main looper until the splash finishes, so work posted back from other threads gets to
 * run.
 */
package com.quanotra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.quanotra.core.dbhelper.Dbhelper;
import com.quanotra.core.music.GameConfig;
import com.quanotra.core.ui.activity.MainActivity;
import com.quanotra.core.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import voip.cunit.core.game.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
    }

    // Started as the manifest's launcher; never paused or destroyed (see NOTES.md on libGDX)
    private static Activity launch() throws InterruptedException {
        // setup drives create, start and resume, as a real launch does.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to 200 rounds of 50 ms, about ten seconds. Each round runs whatever has been posted
        // to the main looper.
        for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the splash has not finished within the wait above.
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return splash;
    }

    @Test
    public void firstLaunchSeedsTheSongsOnceThenOpensMainActivity() throws Exception {
        launch();
        Dbhelper db = Dbhelper.getInstance(context);
        // The seed holds 79 songs, 41 free and 38 locked, and sets PREF_INIT_FIRSTTIME.
        assertEquals(79, db.getAllSong().size());
        assertEquals(41, db.getFreeSong().size());
        assertEquals(38, db.getAllLockSong().size());
        assertTrue(PrefUtils.getBooleanPreference(context, "PREF_INIT_FIRSTTIME", false));

        // With the flag already set, a second launch adds no rows, so the count stays 79.
        launch();
        assertEquals(79, db.getAllSong().size());
    }

    @Test
    public void anUpdateCopiesTheOldSettingsIntoTheOnesOnce() throws Exception {
        // Marks the first launch as done and raises the update flag before launching.
        PrefUtils.setBooleanPreference(context, "PREF_INIT_FIRSTTIME", true);
        GameConfig.toggleShowDialogUpdate(context, true);
        // The file that libGDX's "game_config" Preferences read on Android. commit writes
        // synchronously, so the values are there before launch.
        SharedPreferences old = context.getSharedPreferences("game_config", Context.MODE_PRIVATE);
        old.edit().putLong("total_score", 1234).putLong("game_mode", 2)
                .putString("background_name", "background3.jpg").putString("rectangle_name", "red").commit();

        launch();
        SharedPreferences now = PreferenceManager.getDefaultSharedPreferences(context);
        assertEquals(1234, now.getLong("total_score1", -1));
        assertEquals(2, now.getLong("game_mode1", -1));
        assertEquals("red", now.getString("rectangle_name1", null));
        // Read through GameConfig, whose fallback would give background1.png if nothing had been
        // copied.
        assertEquals("background3.jpg", new GameConfig().getBackgroundName1(context));

        // The old score changes after the copy, yet total_score1 stays 1234 after the second
        // launch, so the copy runs once.
        old.edit().putLong("total_score", 99).commit();
        launch();
        assertEquals(1234, now.getLong("total_score1", -1));
    }
}
