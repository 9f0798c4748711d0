/*
 * Shows the titles of the songs Dbhelper.getFreeSong returns in a one-line text list, and opens
 * WallpaperListActivity from the backgrounds button.
 */
package com.quanotra.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanotra.core.dbhelper.Dbhelper;
import com.quanotra.core.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

import neither.piano.tiles2.R;

/**
 * Lists the songs the player can play, with a button to the backgrounds screen.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        List<String> titles = new ArrayList<>();
        // The database is read once, on the main thread, during onCreate. The list shows the songs
        // free at that moment. DbhelperTest expects these to be the type-0 songs plus any whose
        // show flag was updated.
        for (SongInfo si : Dbhelper.getInstance(this).getFreeSong()) {
            titles.add(si.getSongTitle());
        }
        ListView songList = findViewById(R.id.songList);
        // The adapter shows each title with its toString in android.R.layout.simple_list_item_1.
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));

        findViewById(R.id.btnBackgrounds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WallpaperListActivity.class));
            }
        });
    }
}
