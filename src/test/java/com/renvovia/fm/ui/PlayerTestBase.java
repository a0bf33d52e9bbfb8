package com.renvovia.fm.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.HostedTest;
import com.renvovia.fm.observer.ObserverManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.host.Host;

/** Starts the player screen as the lists do and records what the media player is given. */
abstract class PlayerTestBase extends HostedTest {
    static final String FILES = "http://media.example:12000/files/";

    final List<ActivityController<?>> started = new ArrayList<>();
    /** Data sources handed to the media player, oldest first. */
    final List<DataSource> sources = new ArrayList<>();

    @Before
    public void recordSources() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            return new ShadowMediaPlayer.MediaInfo(Host.MEDIA_MS, Host.PREPARE_MS);
        });
    }

    @After
    public void destroyStarted() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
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
        ActivityController<VideoMainActivity> controller = Robolectric.buildActivity(VideoMainActivity.class, intent).setup();
        started.add(controller);
        VideoMainActivity activity = controller.get();
        Host.idleUntil(() -> activity.videoItemAdapter.getItemCount() > 0 || activity.isFinishing(), 10_000);
        return activity;
    }

    /** Signs the watch user in as the app does: a "check_vip" makes the home screen refresh the user. */
    void signIn() {
        started.add(Robolectric.buildActivity(MainListActivity.class).setup());
        ObserverManager.getInstance().notifyObserver("check_vip");
        Host.idleUntil(() -> BaseApplication.getApplication().getUserMode() == UserMode.ZTOS_USER, 10_000);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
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
