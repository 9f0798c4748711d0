/*
 * Lists six background image file names in a vertical RecyclerView through BackgroundImgAdapter,
 * which is given Picasso to load the images, and stores the one the user taps. On create it marks
 * the row whose name matches the 1-suffixed background setting in GameConfig, which SplashActivity
 * copies into. Each click writes the tapped name back to that same setting. AnalyticUtils runs
 * from onStart to onStop.
 */
package com.quanotra.core.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quanotra.core.music.GameConfig;
import com.quanotra.core.ui.adapter.BackgroundImgAdapter;
import com.quanotra.core.utils.AnalyticUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import neither.piano.tiles2.R;

public class WallpaperListActivity extends AppCompatActivity {
    AnalyticUtils analyticUtils;
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // Declared final because the click listener below uses it.
        final GameConfig gc = new GameConfig();
        final RecyclerView recyclerView = findViewById(R.id.recylerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The order here is the row order: the selection loop and the click handler both look up
        // names in this list by position.
        final List<String> backgrounds = new ArrayList<>();
        backgrounds.add("background1.png");
        backgrounds.add("background5.png");
        backgrounds.add("background2.png");
        backgrounds.add("background3.jpg");
        backgrounds.add("background6.png");
        backgrounds.add("background7.png");

        BackgroundImgAdapter imgAdapter = new BackgroundImgAdapter(getLayoutInflater(), Picasso.with(this));
        imgAdapter.addAll(0, backgrounds);

        // If the stored name matches none of the six, no row is marked selected.
        String selectedBgName = gc.getBackgroundName1(getApplicationContext());

        // Stops at the first match; the six names are distinct, so at most one row is marked.
        for(int i=0;i<backgrounds.size();i++) {
            if(selectedBgName.equals(backgrounds.get(i))){
                imgAdapter.updateSelectedPos(i);
                break;
            }
        }

        recyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new BackgroundImgAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClicked(String name, BackgroundImgAdapter.ViewHolder holder, int pos, float touchedX, float touchedY) {
                // Looks up the name by pos in the local list rather than using the name argument,
                // which relies on the adapter holding the names in the order they were added.
                gc.setBackgroundName1(getApplicationContext(), backgrounds.get(pos));
            }
        });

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
}
