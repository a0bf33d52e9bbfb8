package com.renvovia.fm.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvovia.fm.HostedTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import stubs.host.Host;

/** Starts the player screen as the lists do and records what the media player is given. */
abstract class PlayerTestBase extends HostedTest {
    static final String FILES = "http://media.example:12000/files/";

    /** Data sources handed to the media player, oldest first. */
    final List<DataSource> sources = new ArrayList<>();

    @Before
    public void recordSources() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            return new ShadowMediaPlayer.MediaInfo(Host.MEDIA_MS, Host.PREPARE_MS);
        });
    }

    /** Marks the first-run guide as seen, as tapping it once does. */
    static void guideSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.SHARED_PREFERENCES_KEY,
                Context.MODE_PRIVATE).edit().putInt("main.user_first_in", 1).commit();
    }

    /** VideoMainActivity with album_id and album_url as the lists put them, its episodes loaded. */
    VideoMainActivity launch(int albumId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMainActivity.class)
                .putExtra("album_id", albumId).putExtra("album_url", FILES + "cover-free.png");
        VideoMainActivity activity = start(VideoMainActivity.class, intent);
        Host.idleUntil(() -> activity.videoItemAdapter.getItemCount() > 0 || activity.isFinishing(), 10_000);
        return activity;
    }

    static DataSource episode(int videoId) {
        return DataSource.toDataSource(FILES + "clip.mp4?video=" + videoId);
    }

    static View view(VideoMainActivity activity, int id) {
        return activity.findViewById(id);
    }

    static String text(VideoMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
