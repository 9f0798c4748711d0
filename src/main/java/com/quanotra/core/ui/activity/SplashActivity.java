/*
 * Launch screen that starts a libGDX game view, copies saved game settings into their 1-suffixed
 * counterparts, and on first run fills the song database before moving on to MainActivity.
 * onCreate picks the path: if the PREF_INIT_FIRSTTIME preference is false, initSong runs
 * insertSongIntoDb through a BaseTask, and the success callback sets the preference and opens
 * MainActivity; otherwise MainActivity opens at once. AnalyticUtils is started in onStart and
 * stopped in onStop, and onDestroy cancels the seeding task if one was created.
 */
package com.quanotra.core.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.quanotra.core.dbhelper.Dbhelper;
import com.quanotra.core.model.SongInfo;
import com.quanotra.core.music.GameConfig;
import com.quanotra.core.utils.AnalyticUtils;
import com.quanotra.core.utils.BaseTask;
import com.quanotra.core.utils.JsonData;
import com.quanotra.core.utils.TaskCallBack;

import voip.cunit.core.game.Drop;
import voip.cunit.core.game.PrefUtils;

public class SplashActivity extends AndroidApplication {
    /**
     * Set only by initSong, so it stays null on launches that skip seeding; onDestroy checks for
     * that.
     */
    private BaseTask.SimpleTask<Void, Void>  mTask;
    private AnalyticUtils analyticUtils;
    /**
     * Obtained once in onCreate and used from insertSongIntoDb inside the task, so it must be
     * assigned before initSong is called.
     */
    private Dbhelper mDbhelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = true;
        // Hands the libGDX backend a Drop instance with the accelerometer enabled; this runs
        // before the database and preference work below, so the game view is set up even when the
        // activity finishes right away.
        initialize(new Drop(), cfg);
        mDbhelper = Dbhelper.getInstance(getApplicationContext());

        GameConfig gc = new GameConfig(true);
        // Copy the stored score and appearance settings into their "1" counterparts once
        if(GameConfig.isShowUpdateDialog(getApplicationContext()) && !gc.isTransferedScore(getApplicationContext())) {
            // Each getter reads the current value and the matching 1-suffixed setter stores it;
            // the wallpaper screen reads and writes getBackgroundName1/setBackgroundName1, so it
            // sees the background copied here.
            gc.saveTotalScore1(getApplicationContext(), gc.getTotalScore());
            gc.saveTotalDiamond1(getApplicationContext(), gc.getTotalDiamond());
            // Whichever branch runs, the transferred flag ends up set to true.
            gc.toggleTransferedScoreState(getApplicationContext(), true);

            gc.setBackgroundName1(getApplicationContext(), gc.getBackgroundName());
            gc.setRectangleName1(getApplicationContext(), gc.getRectangleName());
            gc.setLongRectangleName1(getApplicationContext(), gc.getLongRectangleName());
            gc.setRectanglePosition1(getApplicationContext(), gc.getRectanglePosition());
            gc.setRectangleOverlay1(getApplicationContext(), gc.getRectangleOverlay());
            gc.setGameMode1(getApplicationContext(), gc.getGameMode());

        }
        else {
            // Marks the transfer done even though nothing was copied, for example when
            // isShowUpdateDialog returns false.
            gc.toggleTransferedScoreState(getApplicationContext(), true);
        }

        // The preference defaults to false, so a fresh install takes the seeding path; once
        // onSuccess stores true, later launches go straight to MainActivity.
        if(!isInitFirstTime(this))
        {
            initSong();

        }else {
            // finish removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }

        // Assigned in onCreate, before onStart can run, so onStart and onStop find it set.
        analyticUtils = new AnalyticUtils(this);
    }

    protected void onStart()
    {
        super.onStart();
        analyticUtils.start(this);
    }
    protected void onStop()
    {
        super.onStop();
        analyticUtils.stop(this);
    }
    private void initSong()
    {
        // The database inserts go in doInBackground; the task is kept in mTask so onDestroy can
        // cancel it.
        mTask = new BaseTask.SimpleTask<Void, Void>(this) {
            @Override
            protected Void doInBackground(Void... params) {
                insertSongIntoDb();
                return null;
            }
        };
        mTask.setCallback(new TaskCallBack<Void, Void>() {
            @Override
            public void onReport(Void report) {

            }

            @Override
            public void onSuccess(Void result) {
                // The preference is set only here, after every insert has returned; if the task
                // fails, onFail leaves it false, so the next launch runs seeding again.
                toggleInit(getApplicationContext(), true);
                // Opening MainActivity waits for seeding to succeed, so the splash stays up until
                // then.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(Throwable exception) {

            }

            @Override
            public void onComplete(Void result) {

            }
        });
        // Started last, after the callback is attached, so onSuccess is in place before the work
        // can finish.
        mTask.execute();
    }

    /**
     * Returns the stored PREF_INIT_FIRSTTIME value, or false when nothing has been stored yet;
     * true means the songs were already seeded.
     */
    private boolean isInitFirstTime(Context c)
    {
        return PrefUtils.getBooleanPreference(c, "PREF_INIT_FIRSTTIME", false);
    }
    /**
     * Writes the same key that isInitFirstTime reads.
     */
    private void toggleInit(Context c, boolean val)
    {
        PrefUtils.setBooleanPreference(c, "PREF_INIT_FIRSTTIME", val);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Passes false to cancel; the null check covers launches where initSong never ran.
        if(mTask!=null) mTask.cancel(false);
    }
    /**
     * Inserts one SongInfo per entry in a fixed order, each with a title, one int, two zeros and a
     * JSON string picked by index from JsonData.jsons or JsonData.jsons2. The indices reach 66 in
     * jsons and 31 in jsons2, so those arrays must hold at least 67 and 32 elements; otherwise the
     * task fails partway, with earlier rows already inserted.
     */
    private void insertSongIntoDb()
    {
        mDbhelper.insertSongInfo(new SongInfo("Betrayal", 484, 0, 0, JsonData.jsons[58]));
        mDbhelper.insertSongInfo(new SongInfo("My Heart Will Go On",330, 0, 0, JsonData.jsons[17]));
        mDbhelper.insertSongInfo(new SongInfo("Hotel California", 589, 0, 0, JsonData.jsons[23]));
        mDbhelper.insertSongInfo(new SongInfo("Because I Love You",326, 0, 0, JsonData.jsons[24]));
        mDbhelper.insertSongInfo(new SongInfo("Right Here Waiting For You", 386, 0, 0, JsonData.jsons[21]));
        mDbhelper.insertSongInfo(new SongInfo("Auld Lang Syne", 222, 0, 0, JsonData.jsons[22]));
        // First entry using the seven-argument constructor. Entries with 1 as the sixth argument
        // carry a seventh value that only rises, from 1000 here to 174000 at the end; entries with
        // 2 carry 25, 50, 70, 90 and 130, in that order.
        mDbhelper.insertSongInfo(new SongInfo("Yesterday Once More",358, 0, 0, JsonData.jsons[18],1,1000));
        mDbhelper.insertSongInfo(new SongInfo("Take Me To Your Heart",384, 0, 0, JsonData.jsons[19],1,4000));
        mDbhelper.insertSongInfo(new SongInfo("Let Her Go",603, 0, 0, JsonData.jsons[20],1,7000));
        mDbhelper.insertSongInfo(new SongInfo("See You Again",391, 0, 0, JsonData.jsons[16],2,25));
        mDbhelper.insertSongInfo(new SongInfo("Jingle Bell",220, 0, 0, JsonData.jsons[0]));
        mDbhelper.insertSongInfo(new SongInfo("Canon",237, 0, 0, JsonData.jsons[2]));
        mDbhelper.insertSongInfo(new SongInfo("Happy Birthday",261, 0, 0, JsonData.jsons[8]));
        mDbhelper.insertSongInfo(new SongInfo("Happy New Year", 240, 0, 0, JsonData.jsons[7]));
        mDbhelper.insertSongInfo(new SongInfo("Bluestone Alley",366, 0, 0, JsonData.jsons[13],1,12000));
        mDbhelper.insertSongInfo(new SongInfo("Two Tiger",366, 0, 0, JsonData.jsons[25]));
        mDbhelper.insertSongInfo(new SongInfo("Fur Elise", 366, 0, 0, JsonData.jsons[10],1,18000));
        mDbhelper.insertSongInfo(new SongInfo("Let It Be", 354, 0, 0, JsonData.jsons[26]));
        mDbhelper.insertSongInfo(new SongInfo("Someone Like You",674, 0, 0, JsonData.jsons[27], 1,22000));
        mDbhelper.insertSongInfo(new SongInfo("G Minor Bach",453, 0, 0, JsonData.jsons[29]));
        mDbhelper.insertSongInfo(new SongInfo("Dolls and Bear Dancing",344, 0, 0, JsonData.jsons[28], 2,50));
        mDbhelper.insertSongInfo(new SongInfo("Minuet", 480, 0, 0, JsonData.jsons[30],1,24000));
        mDbhelper.insertSongInfo(new SongInfo("Scottish Dance",223, 0, 0, JsonData.jsons[31]));
        mDbhelper.insertSongInfo(new SongInfo("The Blue Danube",384, 0, 0, JsonData.jsons[32],1,28000));
        mDbhelper.insertSongInfo(new SongInfo("Gavotte",384, 0, 0, JsonData.jsons[33]));
        mDbhelper.insertSongInfo(new SongInfo("Habanera",384, 0, 0, JsonData.jsons[34],2,70));
        mDbhelper.insertSongInfo(new SongInfo("Fisherman Song",384, 0, 0, JsonData.jsons[35],2,90));
        mDbhelper.insertSongInfo(new SongInfo("Santa Lucia",384, 0, 0, JsonData.jsons[36],1,32000));
        mDbhelper.insertSongInfo(new SongInfo("The Swan",118, 0, 0, JsonData.jsons[38]));
        mDbhelper.insertSongInfo(new SongInfo("Three Bears",380, 0, 0, JsonData.jsons[39]));
        mDbhelper.insertSongInfo(new SongInfo("The Wild Horseman", 619, 0, 0, JsonData.jsons[40]));
        mDbhelper.insertSongInfo(new SongInfo("The Season Op. 37",477, 0, 0, JsonData.jsons[41]));
        mDbhelper.insertSongInfo(new SongInfo("The Ruins Of Athens",321, 0, 0, JsonData.jsons[42]));
        mDbhelper.insertSongInfo(new SongInfo("American Patrol", 430, 0, 0, JsonData.jsons[44],1,35000));
        mDbhelper.insertSongInfo(new SongInfo("We Wish You A Merry Christmas", 387, 0, 0, JsonData.jsons[9]));
        mDbhelper.insertSongInfo(new SongInfo("Kiss The Rain",613, 0, 0, JsonData.jsons[45]));
        mDbhelper.insertSongInfo(new SongInfo("That's Why",442, 0, 0, JsonData.jsons[46],1,39000));
        mDbhelper.insertSongInfo(new SongInfo("Proud Of You", 795, 0, 0, JsonData.jsons[47]));
        mDbhelper.insertSongInfo(new SongInfo("A Little Love",592, 0, 0, JsonData.jsons[49]));
        mDbhelper.insertSongInfo(new SongInfo("Love Paradise",646, 0, 0, JsonData.jsons[48],1,44000));
        mDbhelper.insertSongInfo(new SongInfo("That Is Love", 445, 0, 0, JsonData.jsons[51]));
        mDbhelper.insertSongInfo(new SongInfo("My Love",584, 0, 0, JsonData.jsons[52]));
        mDbhelper.insertSongInfo(new SongInfo("Baby",566, 0, 0, JsonData.jsons[50],1,50000));
        mDbhelper.insertSongInfo(new SongInfo("Nothing's Gonna Change My Love For You", 566, 0, 0, JsonData.jsons[54]));
        mDbhelper.insertSongInfo(new SongInfo("We Are The World", 726, 0, 0, JsonData.jsons[56]));
        mDbhelper.insertSongInfo(new SongInfo("25 Minutes", 472, 0, 0, JsonData.jsons[55],1,53000));
        mDbhelper.insertSongInfo(new SongInfo("Heal The World", 640, 0, 0, JsonData.jsons[57],1,58000));
        mDbhelper.insertSongInfo(new SongInfo("Caravan Of Life", 518, 0, 0, JsonData.jsons[59]));
        mDbhelper.insertSongInfo(new SongInfo("I Want It That Way", 511, 0, 0, JsonData.jsons[60],1,69000));
        mDbhelper.insertSongInfo(new SongInfo("I Want It That Way (Remix)", 511, 0, 0, JsonData.jsons[63],2,130));
        mDbhelper.insertSongInfo(new SongInfo("The Show", 394, 0, 0, JsonData.jsons[62]));
        mDbhelper.insertSongInfo(new SongInfo("Aloha", 565, 0, 0, JsonData.jsons[61],1,75000));
        mDbhelper.insertSongInfo(new SongInfo("The Day You Went Away",506, 0, 0, JsonData.jsons[64],1,84000));
        // From here on, entries mostly read from jsons2, with a few from jsons mixed in.
        mDbhelper.insertSongInfo(new SongInfo("Endless Love",756, 0, 0, JsonData.jsons2[2]));
        mDbhelper.insertSongInfo(new SongInfo("Soledad",529, 0, 0, JsonData.jsons2[1],1,90000));
        mDbhelper.insertSongInfo(new SongInfo("Only Love",566, 0, 0, JsonData.jsons[66],1,93000));
        mDbhelper.insertSongInfo(new SongInfo("Within You'll Remain",658, 0, 0, JsonData.jsons2[0],1,102000));
        mDbhelper.insertSongInfo(new SongInfo("Shanghai Bund",664, 0, 0, JsonData.jsons2[4]));
        mDbhelper.insertSongInfo(new SongInfo("I'm Yours",874, 0, 0, JsonData.jsons2[5],1,105000));
        mDbhelper.insertSongInfo(new SongInfo("Say You Will Be Mine",448, 0, 0, JsonData.jsons2[3],1,110000));
        mDbhelper.insertSongInfo(new SongInfo("As Long As You Love Me",593, 0, 0, JsonData.jsons2[7]));
        mDbhelper.insertSongInfo(new SongInfo("Shape Of My Heart",638, 0, 0, JsonData.jsons2[6],1,118000));
        mDbhelper.insertSongInfo(new SongInfo("Sweet Dream",455, 0, 0, JsonData.jsons2[8],1,122000));
        mDbhelper.insertSongInfo(new SongInfo("Killing Me Softly",501, 0, 0, JsonData.jsons2[11]));
        mDbhelper.insertSongInfo(new SongInfo("Lambada",568, 0, 0, JsonData.jsons2[9],1,125000));
        mDbhelper.insertSongInfo(new SongInfo("I Lay My Love On You",442, 0, 0, JsonData.jsons2[10],1,132000));
        mDbhelper.insertSongInfo(new SongInfo("Lemon Tree",570, 0, 0, JsonData.jsons2[14]));
        mDbhelper.insertSongInfo(new SongInfo("Until You",530, 0, 0, JsonData.jsons2[15],1,137000));
        mDbhelper.insertSongInfo(new SongInfo("A Thousand Years",436, 0, 0, JsonData.jsons2[13]));
        mDbhelper.insertSongInfo(new SongInfo("Show Me The Meaning Of Being Lonely",453, 0, 0, JsonData.jsons2[12],1,145000));
        mDbhelper.insertSongInfo(new SongInfo("The First Noel",352, 0, 0, JsonData.jsons2[26]));
        mDbhelper.insertSongInfo(new SongInfo("Long, Long Ago",446, 0, 0, JsonData.jsons2[17]));
        mDbhelper.insertSongInfo(new SongInfo("Beo Dat May Troi",252, 0, 0, JsonData.jsons2[16],1,153000));
        mDbhelper.insertSongInfo(new SongInfo("London Bridge Is Falling Down",206, 0, 0, JsonData.jsons2[18],1,160000));
        mDbhelper.insertSongInfo(new SongInfo("Korobeiniki",317, 0, 0, JsonData.jsons2[30]));
        mDbhelper.insertSongInfo(new SongInfo("Dance Of Fireflies",317, 0, 0, JsonData.jsons2[27]));
        mDbhelper.insertSongInfo(new SongInfo("Joy To The World",608, 0, 0, JsonData.jsons[43],1,165000));
        mDbhelper.insertSongInfo(new SongInfo("Peer Gynt Suite No.1, Op.46-4 ",336, 0, 0, JsonData.jsons2[31]));
        mDbhelper.insertSongInfo(new SongInfo("Solfeggietto",512, 0, 0, JsonData.jsons2[25],1,174000));
    }
}
