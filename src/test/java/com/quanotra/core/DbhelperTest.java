/*
 * Checks Dbhelper on a Robolectric database. The tests store, read and update songs, sort them
 * into free and locked lists and unlock one. They also upgrade a database built by hand at version
 * 25. Each test first clears the Dbhelper singleton through FreshDatabase, so getInstance opens
 * the database anew.
 */
package com.quanotra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quanotra.core.dbhelper.Dbhelper;
import com.quanotra.core.dbhelper.Tables;
import com.quanotra.core.model.SongInfo;
import com.quanotra.core.music.GameConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbhelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
    }

    @Test
    public void songsAreStoredReadUpdatedAndUnlocked() {
        Dbhelper db = Dbhelper.getInstance(context);
        // The five-argument constructor makes a type-0 song, so only Open starts free; By score
        // (type 1, condition 1000) and By stars (type 2, condition 25) start locked.
        long open = db.insertSongInfo(new SongInfo("Open", 300, 0, 0, "{\"a\":1}"));
        db.insertSongInfo(new SongInfo("By score", 400, 0, 0, "{\"b\":2}", 1, 1000));
        long byStars = db.insertSongInfo(new SongInfo("By stars", 500, 0, 0, "{\"c\":3}", 2, 25));

        assertEquals(3, db.getAllSong().size());
        List<SongInfo> free = db.getFreeSong();
        assertEquals(1, free.size());
        assertEquals("Open", free.get(0).getSongTitle());
        List<SongInfo> locked = db.getAllLockSong();
        assertEquals(2, locked.size());
        // The test expects locked songs in insertion order.
        assertEquals("By score", locked.get(0).getSongTitle());

        // byStars is the row id insertSongInfo returned. Every stored column is expected to read
        // back unchanged.
        SongInfo read = db.getSongById(byStars);
        assertEquals(500, read.getBestScore());
        assertEquals("{\"c\":3}", read.getSongJson());
        assertEquals(2, read.getTypeShow());
        assertEquals(25, read.getConditionNeedUnlock());

        // Built with the stored id; the test expects current score 250 and two stars to be saved
        // for that row.
        db.updateScoreAndStar(new SongInfo(open, "Open", 300, 250, 2, "{\"a\":1}", 0, 0, true));
        SongInfo played = db.getSongById(open);
        assertEquals(250, played.getCurrentScore());
        assertEquals(2, played.getStarNumber());
        assertEquals(300, played.getBestScore());

        // read is the locked By stars song; afterwards the test expects 2 free songs and 1 locked.
        db.updateShowFlag(read);
        assertEquals(2, db.getFreeSong().size());
        assertEquals(1, db.getAllLockSong().size());

        // An id with no row reads as null rather than throwing.
        assertNull(db.getSongById(999));
    }

    @Test
    public void anOlderDatabaseGainsEveryLaterVersionsSongsAndRaisesTheUpdateFlag() {
        // Creates the song table at version 25 with no rows, so every song found later comes from
        // getInstance's upgrade.
        SQLiteDatabase old = context.openOrCreateDatabase(Dbhelper.DATABASE_NAME, Context.MODE_PRIVATE, null);
        old.execSQL(Tables.SONGINFO.QUERY_CREATE_TABLE);
        old.setVersion(25);
        old.close();
        assertFalse(GameConfig.isShowUpdateDialog(context));

        Dbhelper db = Dbhelper.getInstance(context);
        // getInstance is expected to raise the version to DATABASE_VERSION.
        assertEquals(Dbhelper.DATABASE_VERSION, db.getDb().getVersion());
        // The test expects five songs in total, with Joy To The World and Solfeggietto first among
        // the locked ones.
        assertEquals(5, db.getAllSong().size());
        assertEquals("Joy To The World", db.getAllLockSong().get(0).getSongTitle());
        assertEquals("Solfeggietto", db.getAllLockSong().get(1).getSongTitle());
        // The update-dialog flag, false before the upgrade, is expected to be true after it.
        assertTrue(GameConfig.isShowUpdateDialog(context));
    }
}
