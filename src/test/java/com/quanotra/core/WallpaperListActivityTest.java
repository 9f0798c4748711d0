/*
 * Robolectric tests of the background picker. A background name stored through GameConfig before
 * the screen opens decides which row shows its mark, and tapping a row stores a new name and moves
 * the mark. The open helper builds the screen from an intent, and the marks helper lays the list
 * out and reads one mark per row.
 */
package com.quanotra.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.quanotra.core.dbhelper.Dbhelper;
import com.quanotra.core.model.SongInfo;
import com.quanotra.core.music.GameConfig;
import com.quanotra.core.ui.activity.MainActivity;
import com.quanotra.core.ui.activity.WallpaperListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import neither.piano.tiles2.R;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
    }

    /**
     * setup() takes the activity through create, start and resume, so the list exists and has its
     * adapter when it is fetched.
     */
    private static RecyclerView open(Intent intent) {
        WallpaperListActivity screen = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        return screen.findViewById(R.id.recylerView);
    }

    // The mark of each row, in order: V shown, - hidden
    private static String marks(RecyclerView list) {
        // Runs any work posted to the main thread first, so adapter updates made during setup are
        // applied before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 480 by 2000 layout makes the RecyclerView bind its holders. A row that does not
        // fit gets no holder, and findViewHolderForAdapterPosition then returns null, so all six
        // rows must fit in this height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View mark = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.selectedMark);
            marks.append(mark.getVisibility() == View.VISIBLE ? 'V' : '-');
        }
        return marks.toString();
    }

    @Test
    public void mainActivityOpensTheScreenWhichStoresTheTappedBackground() {
        Dbhelper.getInstance(context).insertSongInfo(new SongInfo("Canon", 237, 0, 0, "{}"));
        Dbhelper.getInstance(context).insertSongInfo(new SongInfo("Minuet", 480, 0, 0, "{}", 1, 24000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView songs = main.findViewById(R.id.songList);
        // Of the two songs inserted, only Canon is listed, so the main list leaves out the one
        // built with the two extra arguments.
        assertEquals(1, songs.getAdapter().getCount());
        assertEquals("Canon", songs.getAdapter().getItem(0));
        main.findViewById(R.id.btnBackgrounds).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperListActivity.class.getName(), next.getComponent().getClassName());

        GameConfig gc = new GameConfig();
        gc.setBackgroundName1(context, "background2.png");
        RecyclerView list = open(next);
        // background2.png marks the third row, at index 2.
        assertEquals("--V---", marks(list));

        // Tapping the row at index 4 stores background6.png, which gc reads back even though the
        // screen did the writing. The tap also moves the mark from the third row to that one.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("background6.png", gc.getBackgroundName1(context));
        assertEquals("----V-", marks(list));
    }

    @Test
    public void aStoredNameThatIsNoneOfTheSixMarksNoRow() {
        new GameConfig().setBackgroundName1(context, "background9.png");
        assertEquals("------", marks(open(new Intent(context, WallpaperListActivity.class))));
    }
}
