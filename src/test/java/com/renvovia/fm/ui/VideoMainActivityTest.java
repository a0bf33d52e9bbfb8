/*
 * Drives VideoMainActivity on album 101 through PlayerTestBase helpers. launch opens the screen,
 * and idle advances the main looper by the given milliseconds. sources is read as the media
 * sources in the order they were set, and MediaServer.reports collects the play reports the app
 * posts. The tests cover the episode list, the first-run guide and its preference, the recents
 * row, index clamping and wrap-around, the list's auto-hide and back handling, pausing during
 * preparation, and the tip shown off Wi-Fi.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnono.videoplayerlib.R;
import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.bean.LocalAlbum_Video;
import com.renvovia.fm.sqlit.DataDao_Video;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.host.Host;
import stubs.server.MediaServer;

public class VideoMainActivityTest extends PlayerTestBase {

    /** Album 101 (4 free episodes), first run: list, first clarity, recents row, guide, one report at 20 s. */
    @Test
    public void playsTheAlbumWithGuideRecentsAndReport() {
        VideoMainActivity activity = launch(101);
        // The list is opened before the first episode has prepared; idle(0) only runs what is
        // already due.
        view(activity, R.id.vp_list).performClick();
        idle(0);
        RecyclerView list = activity.findViewById(com.renvovia.fm.R.id.video_list_content);
        assertEquals(View.VISIBLE, view(activity, com.renvovia.fm.R.id.video_list_layout).getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("4", ((TextView) list.getChildAt(3).findViewById(com.renvovia.fm.R.id.item_grid_cate_name)).getText());
        // Episode ids are album * 100 + n, so 10101 is episode 1 of album 101 and the first source
        // set.
        assertEquals(episode(10101), sources.get(0));
        assertEquals("标清", text(activity, R.id.vp_clarity));
        assertEquals("小熊过河 第1集", text(activity, R.id.vp_title));

        // After PREPARE_MS (100 ms) the first episode is prepared, and only from then are the
        // recents row and the guide expected.
        idle(Host.PREPARE_MS);
        LocalAlbum_Video recent = new DataDao_Video(BaseApplication.getApplication().getSqliteUtils()).queryRecents().get(0);
        assertEquals(101, recent.getAlbumId());
        assertEquals(0, recent.getCurIndex());
        // Album 101 has no seetype, so it counts as free (seetype 1) and gets the free cover.
        assertEquals(FILES + "cover-free.png", recent.getAlbumIcon());
        View guide = view(activity, com.renvovia.fm.R.id.yindao);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertNotNull(((ImageView) guide).getDrawable());
        // While the guide shows, playback waits paused until the guide is tapped.
        assertTrue(activity.videoPlayer.isPaused());

        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(activity.videoPlayer.isPlaying());
        // The tap stores main.user_first_in as 1 in the shared preferences.
        assertEquals(1, activity.getSharedPreferences(BaseActivity.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
                .getInt("main.user_first_in", 0));

        // No report may exist by 19 s of play. At 21 s, idleUntil waits up to 5 s of wall time,
        // because reports go through the HTTP server's own threads. contentid is the episode's
        // video id.
        idle(19_000);
        assertTrue(MediaServer.reports.isEmpty());
        idle(2_000);
        assertTrue(Host.idleUntil(() -> !MediaServer.reports.isEmpty(), 5_000));
        assertTrue(MediaServer.reports.get(0).contains("\"contentid\":10101"));
        // Ten more seconds plus a 500 ms wait must still leave only the one report for this
        // episode.
        idle(10_000);
        Host.idleUntil(() -> MediaServer.reports.size() > 1, 500);
        assertEquals(1, MediaServer.reports.size());
    }

    /** A stored index past the end plays the last episode; completion wraps to the first, which reports again. */
    @Test
    public void resumesClampedIndexAndWrapsOnCompletion() {
        guideSeen();
        // A stored index of 9 is past the last of 4 episodes (indexes 0 to 3), so the launch must
        // clamp it to index 3, episode 10104.
        new DataDao_Video(BaseApplication.getApplication().getSqliteUtils()).insertRecent(101, "小熊过河", FILES + "cover-free.png", 9);
        VideoMainActivity activity = launch(101);
        assertEquals(episode(10104), sources.get(0));
        // 100 + 60,000 ms lets episode 4 prepare and play to its end; completion then sets episode
        // 1 as the second source.
        idle(Host.PREPARE_MS + Host.MEDIA_MS);
        assertEquals(episode(10101), sources.get(1));
        assertEquals("小熊过河 第1集", text(activity, R.id.vp_title));
        // Episode 4 already reported at 20 s into its play, and episode 1 now passes 21 s, so two
        // reports arrive, oldest first.
        idle(Host.PREPARE_MS + 21_000);
        assertTrue(Host.idleUntil(() -> MediaServer.reports.size() == 2, 5_000));
        assertTrue(MediaServer.reports.get(0).contains("\"contentid\":10104"));
        assertTrue(MediaServer.reports.get(1).contains("\"contentid\":10101"));
    }

    /** Tapping an episode in the list plays it and closes the list. */
    @Test
    public void tappingAnEpisodeSwitchesToIt() {
        guideSeen();
        VideoMainActivity activity = launch(101);
        idle(Host.PREPARE_MS);
        view(activity, R.id.vp_list).performClick();
        idle(0);
        RecyclerView list = activity.findViewById(com.renvovia.fm.R.id.video_list_content);
        // Child 2 is the third row, which is episode 10103; it becomes sources.get(1), after the
        // first episode set at launch.
        list.getChildAt(2).findViewById(com.renvovia.fm.R.id.item_grid_cate_name).performClick();
        assertEquals(View.GONE, view(activity, com.renvovia.fm.R.id.video_list_layout).getVisibility());
        assertEquals(episode(10103), sources.get(1));
        assertEquals("小熊过河 第3集", text(activity, R.id.vp_title));
        idle(Host.PREPARE_MS);
        assertTrue(activity.videoPlayer.isPlaying());
    }

    /** The list button shows the list, which hides after 5 s; back closes an open list before the screen. */
    @Test
    public void listHidesAfterTheDelayAndBackClosesItFirst() {
        guideSeen();
        VideoMainActivity activity = launch(101);
        View layout = view(activity, com.renvovia.fm.R.id.video_list_layout);
        view(activity, R.id.vp_list).performClick();
        // 4,900 ms falls just before and 5,100 ms just after the 5 s hide delay.
        idle(4_900);
        assertEquals(View.VISIBLE, layout.getVisibility());
        idle(200);
        assertEquals(View.GONE, layout.getVisibility());

        view(activity, R.id.vp_list).performClick();
        // The first back press only closes the open list and leaves the activity running; the
        // second one finishes it.
        activity.onBackPressed();
        assertEquals(View.GONE, layout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Left while the episode prepares, it stays paused once prepared, the controller told; play goes on. */
    @Test
    public void leftWhilePreparingStaysPausedOncePrepared() {
        guideSeen();
        VideoMainActivity activity = launch(101);
        assertEquals(View.VISIBLE, view(activity, R.id.vp_loading).getVisibility());
        // Pausing started.get(0) while loading still shows means the prepared callback arrives
        // during the pause. The extra 2 s checks that playback does not start late.
        started.get(0).pause();
        idle(Host.PREPARE_MS + 2_000);
        assertTrue(activity.videoPlayer.isPaused());
        ImageView play = (ImageView) view(activity, R.id.vp_play);
        // The controller shows the play icon, which tells that it knows playback is paused.
        assertEquals(R.drawable.vp_ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        started.get(0).resume();
        play.performClick();
        assertTrue(activity.videoPlayer.isPlaying());
    }

    /** Off Wi-Fi the controller shows its network tip and nothing plays. */
    @Test
    public void offWifiShowsTheNetworkTip() {
        guideSeen();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A connected mobile network replaces the active network before launch.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        VideoMainActivity activity = launch(101);
        idle(Host.PREPARE_MS);
        assertEquals(View.VISIBLE, view(activity, R.id.vp_net_tip).getVisibility());
        assertEquals(activity.getString(R.string.video_net_tip_not_wifi), text(activity, R.id.vp_net_tip));
        // No source was ever set and the player stays idle, so the tip keeps the first episode
        // from starting instead of pausing it.
        assertTrue(sources.isEmpty());
        assertTrue(activity.videoPlayer.isIdle());
    }
}
