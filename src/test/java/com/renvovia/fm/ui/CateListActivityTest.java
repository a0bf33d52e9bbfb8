/*
 * Tests CateListActivity: its album list, taps that open either the player or the QR purchase
 * screen depending on album and user, the check_vip notice refreshing the user, and the header
 * buttons. The local start goes through HostedTest.start, so tearDown destroys the screen, and
 * waits until the adapter has data. Tests read the adapter's data directly and tap covers through
 * BrowseLists.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.HostedTest;
import com.renvovia.fm.R;
import com.renvovia.fm.observer.ObserverManager;
import com.renvovia.fm.opensdk.entity.AlbumData;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.Host;

public class CateListActivityTest extends HostedTest {

    /**
     * Opened through HostedTest.start rather than Robolectric directly, so it is recorded in
     * started and destroyed after the test.
     */
    private CateListActivity start() {
        CateListActivity activity = start(CateListActivity.class, null);
        // The list fills from an asynchronous request, so the test waits until the adapter has at
        // least one item.
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getCount() > 0, 10_000));
        return activity;
    }

    private static void tap(CateListActivity activity, String title) {
        BrowseLists.tap(activity.findViewById(R.id.recycler_view), title);
    }

    @Test
    public void showsCategory12AndAFreeAlbumOpensThePlayer() {
        CateListActivity activity = start();
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's data rather than from the rows, so albums that are off
        // screen count too.
        for (AlbumData album : activity.listAdapter.getDataList()) titles.add(album.getAlbum_title());
        assertEquals(Arrays.asList("小熊过河", "彩虹小马", "海底探险队", "小熊的森林", "恐龙王国", "太空小飞船",
                "神奇画笔", "小兔乖乖"), titles);

        tap(activity, "小熊过河");
        // Each started call takes the next started intent off the queue and checks its target
        // class.
        Intent player = BrowseLists.started(activity, VideoMainActivity.class);
        assertEquals(101, player.getIntExtra("album_id", 0));
        assertEquals("http://media.example:12000/files/cover-free.png", player.getStringExtra("album_url"));
    }

    @Test
    public void paidAlbumSendsANonVipUserToTheQrScreen() {
        CateListActivity activity = start();
        // A paid album tapped by a non-VIP user shows a toast and opens the QR screen for that
        // album with chargeType 2.
        tap(activity, "彩虹小马");
        assertEquals("VIP内容需微信扫码购买后才能听哦", ShadowToast.getTextOfLatestToast());
        Intent qr = BrowseLists.started(activity, QRCodeActivity.class);
        assertEquals(102, qr.getIntExtra("album_id", 0));
        assertEquals(2, qr.getIntExtra("chargeType", 0));
    }

    @Test
    @Config(shadows = TestCharge.class)
    public void checkVipRefreshesTheUserAndAVipPlaysPaidAlbums() {
        // Scripts the user-info reply as a VIP, which check_vip fetches.
        TestCharge.userInfo = "{\"watch_userid\":" + Host.USER_ID + ",\"package_vip\":1,\"vip\":1,\"diamond\":0}";
        CateListActivity activity = start();
        // The asserts follow with no idle, so the user mode and user data are already refreshed
        // when notifyObserver returns.
        ObserverManager.getInstance().notifyObserver("check_vip");
        assertEquals(UserMode.ZTOS_USER, BaseApplication.getApplication().getUserMode());
        assertEquals(Host.USER_ID, BaseApplication.getApplication().getUserData().getWatch_userid());
        tap(activity, "海底探险队");
        // Once the user is a VIP, a paid album opens the player directly.
        assertEquals(103, BrowseLists.started(activity, VideoMainActivity.class).getIntExtra("album_id", 0));
    }

    @Test
    public void headerAndAvatarOpenTheirScreens() {
        CateListActivity activity = start();
        activity.findViewById(R.id.story_cate_avatar).performClick();
        Intent qr = BrowseLists.started(activity, QRCodeActivity.class);
        // The default of −1 proves album_id 0 was actually sent by the avatar tap.
        assertEquals(0, qr.getIntExtra("album_id", -1));
        assertEquals(2, qr.getIntExtra("chargeType", 0));

        View header = activity.listAdapter.getHeaderView();
        header.findViewById(R.id.like_iv).performClick();
        // Like and recent open the same screen, told apart by type 1 and 2; each started call
        // consumes one intent, so the order of clicks and checks must match.
        assertEquals(1, BrowseLists.started(activity, FavListActivity.class).getIntExtra("type", 0));
        header.findViewById(R.id.recent_iv).performClick();
        assertEquals(2, BrowseLists.started(activity, FavListActivity.class).getIntExtra("type", 0));
        header.findViewById(R.id.more_iv).performClick();
        BrowseLists.started(activity, CategoryListActivity.class);
    }
}
