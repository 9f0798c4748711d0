/*
 * Stores each song's title, scores, star count, note JSON, type, unlock condition and show flag in
 * one SQLite table, and reads them back as SongInfo objects. getInstance builds a single Dbhelper
 * on the application context, and its constructor opens the database for writing, which makes
 * SQLiteOpenHelper run DatabaseHelper's onCreate or onUpgrade first. Song rows are seeded by the
 * version steps in onUpgrade. The public methods then insert rows, update scores or the unlock
 * flag, or run one shared query with different WHERE clauses. Rows with show flag 0 are returned
 * as locked and rows with flag 1 as free.
 */
package com.quanotra.core.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanotra.core.model.SongInfo;
import com.quanotra.core.music.GameConfig;
import com.quanotra.core.utils.JsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ContextWrapper so the nested DatabaseHelper can be created with this object as its
 * context.
 */
public class Dbhelper extends ContextWrapper {
    /**
     * Opened once in the constructor and shared by every query and update; nothing in this class
     * closes it.
     */
    private SQLiteDatabase mDb;
    public static final String DATABASE_NAME = "pianotiles.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version. The chain there
     * then runs every step from that version up to one below this value.
     */
    public static final int DATABASE_VERSION = 27;

    private static Dbhelper mDbHelper = null;

    /**
     * Opening the writable database here runs table creation or the whole upgrade chain
     * synchronously, so the first getInstance call bears that cost.
     */
    public Dbhelper(Context base) {
        super(base);
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        mDb = databaseHelper.getWritableDatabase();
    }

    /**
     * Builds the instance on the application context, so a caller passing an activity does not tie
     * the database to it. Once built, later calls ignore their argument.
     */
    public static Dbhelper getInstance(Context context) {
        if (mDbHelper == null) {
            synchronized (Dbhelper.class) {
                mDbHelper = new Dbhelper(context.getApplicationContext());
            }
        }
        return mDbHelper;
    }

    public SQLiteDatabase getDb() {
        return mDb;
    }

    /**
     * Uses the same column mapping as DatabaseHelper.insertSongInfo, but on the open database.
     * Returns the new row id, or -1 when SQLite rejects the insert.
     */
    public long insertSongInfo(SongInfo si) {
        ContentValues cv = new ContentValues();
        cv.put("_title", si.getSongTitle());
        cv.put("_song_best_score", si.getBestScore());
        cv.put("_song_current_score", si.getCurrentScore());
        cv.put("_song_json", si.getSongJson());
        cv.put("_song_star_number", si.getStarNumber());
        cv.put("_song_type", si.getTypeShow());
        cv.put("_song_condition_show", si.getConditionNeedUnlock());
        // Songs of show type 0 are unlocked from the start
        cv.put("_song_show_flag", si.getTypeShow() == 0 ? 1 : 0);

        return mDb.insert("SongTbl", null, cv);
    }

    /**
     * Writes only the current score and star count of the row with the song's id; the best score
     * column is left untouched.
     */
    public void updateScoreAndStar(SongInfo si) {
        ContentValues cv = new ContentValues();
        cv.put("_song_current_score", si.getCurrentScore());
        cv.put("_song_star_number", si.getStarNumber());
        // The id is concatenated into the WHERE clause; when no row matches, the update changes
        // nothing.
        mDb.update("SongTbl", cv, "_id=" + si.getId(), null);
    }

    /**
     * Sets the flag to 1 whatever the SongInfo's own state is, so this method can unlock a song
     * but never relock it.
     */
    public void updateShowFlag(SongInfo si) {
        ContentValues cv = new ContentValues();
        cv.put("_song_show_flag", 1);
        mDb.update("SongTbl", cv, "_id=" + si.getId(), null);
    }

    public List<SongInfo> getAllLockSong() {
        return querySongTable("_song_show_flag=0");
    }

    public List<SongInfo> getFreeSong() {
        return querySongTable("_song_show_flag=1");
    }

    /**
     * The indexes 0 to 8 below assume PROJECT_ALL lists id, title, best score, current score,
     * JSON, stars, type, condition and flag in that order. A null selection returns every row, and
     * rows come back in ascending id order.
     */
    public List<SongInfo> querySongTable(String selection) {
        List<SongInfo> songs = new ArrayList<>();
        Cursor cursor = mDb.query("SongTbl", Tables.SONGINFO.PROJECT_ALL, selection, null, null, null,
                "_id asc");
        try {
            // An empty result makes moveToFirst return false, so an empty list is returned.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(0);
                    String title = cursor.getString(1);
                    long bestScore = cursor.getLong(2);
                    long currentScore = cursor.getLong(3);
                    String jsonSource = cursor.getString(4);
                    int starNumber = cursor.getInt(5);
                    int typeShow = cursor.getInt(6);
                    int conditionShow = cursor.getInt(7);
                    int showFlag = cursor.getInt(8);

                    SongInfo itemInfo = new SongInfo(id, title, bestScore, currentScore, starNumber, jsonSource, typeShow, conditionShow, showFlag == 1);
                    songs.add(itemInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A read error is only printed; rows read before it stay in the returned list.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal path and the error path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return songs;
    }

    /**
     * Returns null when no row has this id, because get(0) on the empty list throws and the catch
     * swallows the exception.
     */
    public SongInfo getSongById(long id) {
        SongInfo info = null;
        try {
            info = querySongTable("_id=" + id).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    public List<SongInfo> getAllSong() {
        return querySongTable(null);
    }


    /**
     * Creates the song table, then carries an existing database forward one version at a time,
     * seeding songs at each step.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        Context mContext;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            // Holds the wrapping Dbhelper, whose application context is used when setting the
            // update dialog flag.
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only the table is created here; this method inserts no song rows.
            db.execSQL(Tables.SONGINFO.QUERY_CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each branch handles exactly one step, from oldVersion to oldVersion+1, and the
            // recursion at the end moves on to the next step. For example, oldVersion 24 with
            // newVersion 27 runs branches 24, 25 and 26, adding nine songs, then stops because 27
            // is not below 27.
            if (oldVersion == 1) {
                // The five-argument entries give a title, a count, two zeros and the JSON. Entries
                // with two more arguments also give a type and an unlock condition, as Bluestone
                // Alley does with 1 and 9000.
                insertSongInfo(db, new SongInfo("Jingle Bell", 220, 0, 0, JsonData.jsons[0]));
                insertSongInfo(db, new SongInfo("Canon", 237, 0, 0, JsonData.jsons[2]));
                insertSongInfo(db, new SongInfo("Happy Birthday", 261, 0, 0, JsonData.jsons[8]));

                // Every branch turns this flag on, so an upgrade across several versions sets it
                // repeatedly to the same value.
                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 2) {
                insertSongInfo(db, new SongInfo("Happy New Year", 240, 0, 0, JsonData.jsons[7]));
                // A nonzero type makes insertSongInfo store a show flag of 0, so this song starts
                // locked.
                insertSongInfo(db, new SongInfo("Bluestone Alley", 366, 0, 0, JsonData.jsons[13], 1, 9000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 3) {
                insertSongInfo(db, new SongInfo("Two Tiger", 366, 0, 0, JsonData.jsons[25]));
                insertSongInfo(db, new SongInfo("Fur ellipse", 366, 0, 0, JsonData.jsons[10], 1, 18000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 4) {
                insertSongInfo(db, new SongInfo("Let It Be", 354, 0, 0, JsonData.jsons[26]));
                insertSongInfo(db, new SongInfo("Someone Like You", 674, 0, 0, JsonData.jsons[27], 1, 24000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 5) {
                insertSongInfo(db, new SongInfo("G Minor Bach", 453, 0, 0, JsonData.jsons[29]));
                insertSongInfo(db, new SongInfo("Dolls and Bear Dancing", 344, 0, 0, JsonData.jsons[28], 2, 50));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 6) {
                insertSongInfo(db, new SongInfo("Minuet", 480, 0, 0, JsonData.jsons[30], 1, 24000));
                insertSongInfo(db, new SongInfo("Scottish Dance", 223, 0, 0, JsonData.jsons[31]));
                insertSongInfo(db, new SongInfo("The Blue Danube", 384, 0, 0, JsonData.jsons[32], 1, 28000));
                insertSongInfo(db, new SongInfo("Gavotte", 384, 0, 0, JsonData.jsons[33]));
                insertSongInfo(db, new SongInfo("Habanera", 384, 0, 0, JsonData.jsons[34], 2, 70));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 7) {
                insertSongInfo(db, new SongInfo("Fisherman Song", 389, 0, 0, JsonData.jsons[35], 2, 90));
                insertSongInfo(db, new SongInfo("Santa Lucia", 238, 0, 0, JsonData.jsons[36], 1, 32000));
                insertSongInfo(db, new SongInfo("The Planets", 384, 0, 0, JsonData.jsons[37]));
                insertSongInfo(db, new SongInfo("The Swan", 384, 0, 0, JsonData.jsons[38]));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 8) {
                // Removes every row titled The Planets, which step 7 added, before this step's new
                // songs are inserted.
                deleteSong(db, "The Planets");
                insertSongInfo(db, new SongInfo("Three Bears", 380, 0, 0, JsonData.jsons[39]));
                insertSongInfo(db, new SongInfo("The Wild Horseman", 619, 0, 0, JsonData.jsons[40]));
                insertSongInfo(db, new SongInfo("The Season Op. 37", 477, 0, 0, JsonData.jsons[41]));
                insertSongInfo(db, new SongInfo("The Ruins Of Athens", 321, 0, 0, JsonData.jsons[42]));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 9) {
                insertSongInfo(db, new SongInfo("American Patrol", 430, 0, 0, JsonData.jsons[44], 1, 35000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 10) {
                // Step 10 adds no songs and only turns on the dialog flag.
                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 11) {
                insertSongInfo(db, new SongInfo("We Wish You A Merry Christmas", 387, 0, 0, JsonData.jsons[9]));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 12) {
                insertSongInfo(db, new SongInfo("Kiss The Rain", 613, 0, 0, JsonData.jsons[45]));
                insertSongInfo(db, new SongInfo("That's Why", 442, 0, 0, JsonData.jsons[46], 1, 39000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 13) {
                insertSongInfo(db, new SongInfo("Proud Of You", 795, 0, 0, JsonData.jsons[47]));
                insertSongInfo(db, new SongInfo("A Little Love", 592, 0, 0, JsonData.jsons[49]));
                insertSongInfo(db, new SongInfo("Love Paradise", 646, 0, 0, JsonData.jsons[48], 1, 44000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 14) {
                insertSongInfo(db, new SongInfo("That Is Love", 445, 0, 0, JsonData.jsons[51]));
                insertSongInfo(db, new SongInfo("My Love", 584, 0, 0, JsonData.jsons[52]));
                insertSongInfo(db, new SongInfo("Baby", 566, 0, 0, JsonData.jsons[50], 1, 50000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 15) {
                insertSongInfo(db, new SongInfo("Nothing's Gonna Change My Love For You", 566, 0, 0, JsonData.jsons[54]));
                insertSongInfo(db, new SongInfo("We Are The World", 726, 0, 0, JsonData.jsons[56]));
                insertSongInfo(db, new SongInfo("25 Minutes", 472, 0, 0, JsonData.jsons[55], 1, 53000));
                insertSongInfo(db, new SongInfo("Heal The World", 640, 0, 0, JsonData.jsons[57], 1, 58000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 16) {
                insertSongInfo(db, new SongInfo("Betrayal", 484, 0, 0, JsonData.jsons[58]));
                insertSongInfo(db, new SongInfo("Caravan Of Life", 518, 0, 0, JsonData.jsons[59]));
                insertSongInfo(db, new SongInfo("I Want It That Way", 511, 0, 0, JsonData.jsons[60], 1, 69000));
                insertSongInfo(db, new SongInfo("I Want It That Way (Remix)", 511, 0, 0, JsonData.jsons[63], 2, 130));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 17) {
                insertSongInfo(db, new SongInfo("The Show", 394, 0, 0, JsonData.jsons[62]));
                insertSongInfo(db, new SongInfo("Aloha", 565, 0, 0, JsonData.jsons[61], 1, 75000));
                insertSongInfo(db, new SongInfo("The Day You Went Away", 506, 0, 0, JsonData.jsons[64], 1, 84000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 18) {
                // Some songs from this step on take their data from JsonData.jsons2 instead of
                // jsons, so their index refers to that second array.
                insertSongInfo(db, new SongInfo("Endless Love", 756, 0, 0, JsonData.jsons2[2]));
                insertSongInfo(db, new SongInfo("Soledad", 529, 0, 0, JsonData.jsons2[1]));
                insertSongInfo(db, new SongInfo("Only Love", 566, 0, 0, JsonData.jsons[66], 1, 93000));
                insertSongInfo(db, new SongInfo("Within You'll Remain", 658, 0, 0, JsonData.jsons2[0], 1, 102000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 19) {
                insertSongInfo(db, new SongInfo("Shanghai Bund", 664, 0, 0, JsonData.jsons2[4]));
                insertSongInfo(db, new SongInfo("I'm Yours", 874, 0, 0, JsonData.jsons2[5], 1, 105000));
                insertSongInfo(db, new SongInfo("Say You Will Be Mine", 448, 0, 0, JsonData.jsons2[3], 1, 110000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 20) {
                insertSongInfo(db, new SongInfo("As Long As You Love Me", 593, 0, 0, JsonData.jsons2[7]));
                insertSongInfo(db, new SongInfo("Shape Of My Heart", 638, 0, 0, JsonData.jsons2[6], 1, 118000));
                insertSongInfo(db, new SongInfo("Sweet Dream", 455, 0, 0, JsonData.jsons2[8], 1, 122000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 21) {
                insertSongInfo(db, new SongInfo("Killing Me Softly", 501, 0, 0, JsonData.jsons2[11]));
                insertSongInfo(db, new SongInfo("Lambada", 568, 0, 0, JsonData.jsons2[9], 1, 125000));
                insertSongInfo(db, new SongInfo("I Lay My Love On You", 442, 0, 0, JsonData.jsons2[10], 1, 132000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 22) {
                insertSongInfo(db, new SongInfo("Lemon Tree", 570, 0, 0, JsonData.jsons2[14]));
                insertSongInfo(db, new SongInfo("Until You", 530, 0, 0, JsonData.jsons2[15], 1, 137000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 23) {
                insertSongInfo(db, new SongInfo("A Thousand Years", 436, 0, 0, JsonData.jsons2[13]));
                insertSongInfo(db, new SongInfo("Show Me The Meaning Of Being Lonely", 453, 0, 0, JsonData.jsons2[12], 1, 145000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 24) {
                insertSongInfo(db, new SongInfo("The First Noel", 352, 0, 0, JsonData.jsons2[26]));
                insertSongInfo(db, new SongInfo("Long, Long Ago", 446, 0, 0, JsonData.jsons2[17]));
                insertSongInfo(db, new SongInfo("Beo Dat May Troi", 252, 0, 0, JsonData.jsons2[16], 1, 153000));
                insertSongInfo(db, new SongInfo("London Bridge Is Falling Down", 206, 0, 0, JsonData.jsons2[18], 1, 160000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 25) {
                insertSongInfo(db, new SongInfo("Korobeiniki", 317, 0, 0, JsonData.jsons2[30]));
                insertSongInfo(db, new SongInfo("Dance Of Fireflies", 317, 0, 0, JsonData.jsons2[27]));
                insertSongInfo(db, new SongInfo("Joy To The World", 608, 0, 0, JsonData.jsons[43], 1, 165000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);


            } else if (oldVersion == 26) {
                // The title keeps its trailing space, and deleteSong matches titles exactly, so a
                // lookup by this name must include the space.
                insertSongInfo(db, new SongInfo("Peer Gynt Suite No.1, Op.46-4 ", 336, 0, 0, JsonData.jsons2[31]));
                insertSongInfo(db, new SongInfo("Solfeggietto", 512, 0, 0, JsonData.jsons2[25], 1, 174000));

                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);
            }

            // Recursion depth equals the number of steps; an upgrade from 1 to 27 makes 26 calls.
            // All steps run on the database SQLiteOpenHelper passed in, inside its single
            // version-change transaction.
            if (oldVersion + 1 < newVersion) {
                onUpgrade(db, oldVersion + 1, newVersion);
            }
        }

        private void deleteSong(SQLiteDatabase db, String songName) {
            // Uses a bound argument, so titles containing quotes, such as That's Why, match
            // literally.
            db.delete("SongTbl", "_title=?", new String[]{songName});
        }

        /**
         * Writes through the database passed to onCreate or onUpgrade, because the outer mDb is
         * not assigned until getWritableDatabase returns.
         */
        private void insertSongInfo(SQLiteDatabase db, SongInfo si) {
            ContentValues cv = new ContentValues();
            cv.put("_title", si.getSongTitle());
            cv.put("_song_best_score", si.getBestScore());
            cv.put("_song_current_score", si.getCurrentScore());
            cv.put("_song_json", si.getSongJson());
            cv.put("_song_star_number", si.getStarNumber());
            cv.put("_song_type", si.getTypeShow());
            cv.put("_song_condition_show", si.getConditionNeedUnlock());
            cv.put("_song_show_flag", si.getTypeShow() == 0 ? 1 : 0);

            db.insert("SongTbl", null, cv);
        }
    }
}
