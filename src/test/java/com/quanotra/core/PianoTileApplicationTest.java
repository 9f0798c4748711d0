/*
 * Checks PianoTileApplication. onCreate should unlock the locked songs once a purchase is
 * recorded. It should also install a crash handler that logs and hands exceptions on. loadResource
 * should fill one shared ResourceLoader, which dispose empties. Robolectric has already run
 * onCreate once for the application, so each explicit onCreate call here acts as a repeated start.
 */
package com.quanotra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Log;

import com.quanotra.core.dbhelper.Dbhelper;
import com.quanotra.core.model.SongInfo;
import com.quanotra.core.utils.BillingUtils;
import com.quanotra.core.utils.ResourceLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import neither.piano.tiles2.R;

@RunWith(RobolectricTestRunner.class)
public class PianoTileApplicationTest {
    private final PianoTileApplication app = (PianoTileApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
    }

    @Test
    public void onlyARecordedPurchaseUnlocksTheLockedSongsAtTheNextStart() {
        // Three songs go in: one of type 0, which is free, and two of types 1 and 2, which are
        // locked.
        Dbhelper db = Dbhelper.getInstance(app);
        db.insertSongInfo(new SongInfo("Canon", 237, 0, 0, "{}"));
        db.insertSongInfo(new SongInfo("Minuet", 480, 0, 0, "{}", 1, 24000));
        db.insertSongInfo(new SongInfo("Habanera", 384, 0, 0, "{}", 2, 70));

        // With no purchase stored, this start leaves both locked songs locked.
        app.onCreate();
        assertFalse(BillingUtils.isPurcharsed(app));
        assertEquals(2, db.getAllLockSong().size());

        // Stands for the billing library reporting the product owned
        BillingUtils.setPurchaseStateSuccessfully(app, app.getString(R.string.sku));
        // Any non-null stored SKU makes isPurcharsed true. The test expects this start to unlock
        // every song: 0 locked and 3 free.
        app.onCreate();
        assertEquals(0, db.getAllLockSong().size());
        assertEquals(3, db.getFreeSong().size());
    }

    @Test
    public void theCrashHandlerLogsAndHandsOnToThePreviousHandler() {
        final List<Throwable> handedOn = new ArrayList<>();
        // Saved so the finally block can restore the JVM-wide handler after the recording handler
        // set next.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handedOn.add(ex);
            }
        });
        try {
            // Must follow the handler swap, because ExceptionHandler captures whichever default
            // handler exists when it is constructed.
            app.onCreate();
            RuntimeException crash = new RuntimeException("boom");
            // Calls the handler onCreate installed directly, so no thread dies.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertEquals(1, handedOn.size());
            assertSame(crash, handedOn.get(0));
            // ExceptionHandler logs at ERROR under its TAG, with the thread name in the message
            // and the Throwable attached.
            ShadowLog.LogItem logged = ShadowLog.getLogsForTag("ExceptionHandler").get(0);
            assertEquals(Log.ERROR, logged.type);
            assertTrue(logged.msg.contains(Thread.currentThread().getName()));
            assertSame(crash, logged.throwable);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void loadResourceLoadsTheMappedImagesUntilDispose() {
        // Fixes the screen density before any image loads; the expected sizes below depend on it.
        RuntimeEnvironment.setQualifiers("xhdpi");
        // loadResource returns the loader even when the input maps no images.
        ResourceLoader loader = app.loadResource("");
        assertNull(loader.getBitmap("bg"));

        app.loadResource("{\"bg\":\"background2.png\",\"drop\":\"drop.png\"}");
        // The second call reuses the loader from the first, so both calls' entries share one map.
        assertSame(loader, app.getResourceLoader());
        Bitmap bg = loader.getBitmap("bg");
        assertEquals(180, bg.getWidth());
        assertEquals(64, loader.getBitmap("drop").getHeight());

        // dispose recycles every bitmap and clears the map, so the kept bg reports recycled and
        // the name no longer resolves.
        app.dispose();
        assertTrue(bg.isRecycled());
        assertNull(loader.getBitmap("bg"));
    }
}
