package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralnono.videoplayerlib.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.host.Host;

/** checkVideoPlay on the catalogue's albums: 101 free, 102 VIP, 105 VIP with an episode price, 103 paid album and episode. */
public class PaywallTest extends PlayerTestBase {

    private static boolean paywalled(VideoMainActivity activity) {
        return view(activity, R.id.vp_member).getVisibility() == View.VISIBLE;
    }

    @Test
    public void visitorCannotSeeVipOrPaidAlbums() {
        // One branch for every seetype but 1: the paid album stands for the VIP one too.
        VideoMainActivity activity = launch(103);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.showedToast(activity.getString(com.renvovia.fm.R.string.cannot_see_vip_content)));
    }

    @Test
    public void signedInUserSeesFreeAlbumInFull() {
        guideSeen();
        TestCharge.signIn();
        VideoMainActivity activity = launch(101);
        idle(Host.PREPARE_MS + 40_000);
        assertTrue(activity.videoPlayer.isPlaying());
        assertFalse(paywalled(activity));
    }

    /** Unpaid VIP episode: plays the try-see time, then pauses under the member text, VIP and episode buttons. */
    @Test
    public void vipEpisodePausesAfterTrySeeTime() {
        guideSeen();
        TestCharge.signIn();
        VideoMainActivity activity = launch(105);
        idle(Host.PREPARE_MS + 29_000);
        assertTrue(activity.videoPlayer.isPlaying());
        idle(2_000);
        assertTrue(activity.videoPlayer.isPaused());
        assertTrue(paywalled(activity));
        assertEquals("开通会员即可观看完整视频", text(activity, R.id.vp_member_content));
        assertEquals("成为会员", text(activity, R.id.vp_vip_btn));
        assertEquals("单集(2钻)", text(activity, R.id.vp_vip_btn2));
        assertEquals(View.VISIBLE, view(activity, R.id.vp_vip_btn2).getVisibility());
    }

    /** Unpaid paid album: album and episode buttons with their prices in diamonds. */
    @Test
    public void paidAlbumShowsAlbumAndEpisodePrices() {
        guideSeen();
        TestCharge.signIn();
        VideoMainActivity activity = launch(103);
        idle(Host.PREPARE_MS + 31_000);
        assertTrue(paywalled(activity));
        assertEquals("全集(10钻)", text(activity, R.id.vp_vip_btn));
        assertEquals("单集(2钻)", text(activity, R.id.vp_vip_btn2));
        assertEquals(View.VISIBLE, view(activity, R.id.vp_vip_btn).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.vp_vip_btn2).getVisibility());
    }

    /** What can be bought decides the buttons: VIP only (102), the album only (106), the episode only (107). */
    @Test
    public void buttonsFollowWhatCanBeBought() {
        guideSeen();
        TestCharge.signIn();
        String[][] expected = {{"102", "成为会员", null}, {"106", "购买全集(8钻)", null}, {"107", null, "购买单集(3钻)"}};
        for (String[] row : expected) {
            VideoMainActivity activity = launch(Integer.parseInt(row[0]));
            for (int i = 1; i <= 2; i++) {
                int id = i == 1 ? R.id.vp_vip_btn : R.id.vp_vip_btn2;
                assertEquals(row[0], row[i] == null ? View.GONE : View.VISIBLE, view(activity, id).getVisibility());
                if (row[i] != null) assertEquals(row[i], text(activity, id));
            }
            activity.finish();
        }
    }

    @Test
    @Config(shadows = TestCharge.class)
    public void paidUserSeesFullPlayback() {
        TestCharge.bought = true;
        guideSeen();
        TestCharge.signIn();
        VideoMainActivity activity = launch(103);
        idle(Host.PREPARE_MS + 40_000);
        assertTrue(activity.videoPlayer.isPlaying());
        assertFalse(paywalled(activity));
    }

    /** After a purchase the user refresh's "reload_userdata" resumes the episode paused at the try-see time. */
    @Test
    @Config(shadows = TestCharge.class)
    public void purchaseResumesThePausedEpisode() {
        guideSeen();
        TestCharge.signIn();
        VideoMainActivity activity = launch(103);
        idle(Host.PREPARE_MS + 31_000);
        assertTrue(activity.videoPlayer.isPaused());

        TestCharge.bought = true;
        TestCharge.signIn();
        assertTrue(Host.idleUntil(() -> activity.videoPlayer.isPlaying(), 5_000));
        assertFalse(paywalled(activity));
        idle(5_000);
        assertTrue(activity.videoPlayer.isPlaying());
        assertTrue(activity.videoPlayer.getCurrentPosition() > 35_000);
    }
}
