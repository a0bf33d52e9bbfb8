/*
 * Checks the ad overlay controller that sits on a VideoPlayer inside a bare Robolectric activity.
 * It covers the countdown text, the completion callback, the mute icon, the fullscreen orientation
 * and where taps are routed. The @Before builds the activity, gives the controller listeners that
 * record into calls, attaches it, then starts playback. It idles the main looper for
 * Host.PREPARE_MS, so every test begins with the player already playing. Tests then click views by
 * id and move the clock with idle.
 */
package com.ralnono.videoplayerlib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnono.videoplayerlib.R;
import com.ralnono.videoplayerlib.inter.listener.OnAdControllerListener;
import com.ralnono.videoplayerlib.player.VideoPlayer;
import com.renvovia.fm.HostedTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubs.host.Host;

/** The ad overlay on a playing VideoPlayer in a plain activity. */
public class AdPlayerControllerTest extends HostedTest {
    /**
     * Names of the listener callbacks in the order they fired; tests compare whole lists, so both
     * order and repeats count.
     */
    private final List<String> calls = new ArrayList<>();
    private VideoPlayer player;
    private AdPlayerController controller;

    @Before
    public void playAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new VideoPlayer(activity);
        activity.setContentView(player);
        controller = new AdPlayerController(activity);
        controller.setOnAdControllerListener(new OnAdControllerListener() {
            @Override
            public void onAdClick() {
                calls.add("click");
            }

            @Override
            public void onSkipAd() {
                calls.add("skip");
            }
        });
        controller.setOnCompletedListener(() -> calls.add("completed"));
        player.setController(controller);
        player.setUp("http://media.example:12000/files/clip.mp4?ad=1", null);
        player.start();
        // Without this idle the player would still be preparing, and the first assert in
        // countsDownAndCompletes (isPlaying) would fail.
        idle(Host.PREPARE_MS);
    }

    /**
     * The ad_time label carries both the remaining seconds and the skip text.
     */
    private String adTime() {
        return ((TextView) controller.findViewById(R.id.ad_time)).getText().toString();
    }

    private int volumeIcon() {
        // The Robolectric shadow keeps the resource id a drawable was created from, so the icon
        // can be compared with R.drawable constants.
        return shadowOf(((ImageView) controller.findViewById(R.id.iv_volume)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void countsDownAndCompletes() {
        assertTrue(player.isPlaying());
        assertEquals("60秒|VIP会员跳过", adTime());
        // After 15.5 s the label drops from 60 to 45 (60 − 15), one step per whole elapsed second.
        idle(15_500);
        assertEquals("45秒|VIP会员跳过", adTime());
        // The total idle is now 15 500 + MEDIA_MS − 15 000 = MEDIA_MS + 500 ms, just past the
        // clip's length. Playback therefore ends, and completion is the only callback recorded.
        idle(Host.MEDIA_MS - 15_000);
        assertEquals(List.of("completed"), calls);
    }

    @Test
    public void volumeButtonMutesAndUnmutes() {
        controller.findViewById(R.id.iv_volume).performClick();
        assertTrue(player.isMute());
        // While muted, the icon shows volume_up; when unmuted below it shows volume_off, the
        // reverse of the current state.
        assertEquals(R.drawable.dkplayer_ic_action_volume_up, volumeIcon());
        controller.findViewById(R.id.iv_volume).performClick();
        assertFalse(player.isMute());
        assertEquals(R.drawable.dkplayer_ic_action_volume_off, volumeIcon());
    }

    @Test
    public void fullscreenOnANonSquareScreenTurnsToLandscapeAndBack() {
        Activity activity = (Activity) player.getContext();
        controller.findViewById(R.id.fullscreen).performClick();
        assertTrue(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        controller.findViewById(R.id.fullscreen).performClick();
        assertTrue(player.isNormal());
        // Leaving fullscreen puts the requested orientation back to unspecified rather than
        // portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void tapsClickOrSkipTheAd() {
        // A tap on the overlay itself and one on ad_detail both count as ad clicks; only ad_time
        // reports a skip.
        controller.performClick();
        controller.findViewById(R.id.ad_detail).performClick();
        controller.findViewById(R.id.ad_time).performClick();
        assertEquals(List.of("click", "click", "skip"), calls);
    }
}
