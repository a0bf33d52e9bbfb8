package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.HostedTest;
import com.renvovia.fm.R;
import com.renvovia.fm.observer.ObserverManager;
import com.renvovia.fm.opensdk.entity.AlbumData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.Host;

public class CateListActivityTest extends HostedTest {
    private ActivityController<CateListActivity> controller;

    @After
    public void destroyScreen() {
        controller.pause().stop().destroy();
    }

    private CateListActivity start() {
        controller = Robolectric.buildActivity(CateListActivity.class).setup();
        CateListActivity activity = controller.get();
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getCount() > 0, 10_000));
        return activity;
    }

    private static void tap(CateListActivity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(Host.idleUntil(() -> cover(list, title) != null, 10_000));
        cover(list, title).performClick();
    }

    private static View cover(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_grid_cate_name);
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i).findViewById(R.id.item_grid_cate_img);
            }
        }
        return null;
    }

    private static Intent next(CateListActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsCategory12AndAFreeAlbumOpensThePlayer() {
        CateListActivity activity = start();
        List<String> titles = new ArrayList<>();
        for (AlbumData album : activity.listAdapter.getDataList()) titles.add(album.getAlbum_title());
        assertEquals(Arrays.asList("小熊过河", "彩虹小马", "海底探险队", "小熊的森林", "恐龙王国", "太空小飞船",
                "神奇画笔", "小兔乖乖"), titles);

        tap(activity, "小熊过河");
        Intent player = next(activity, VideoMainActivity.class);
        assertEquals(101, player.getIntExtra("album_id", 0));
        assertEquals("http://media.example:12000/files/cover-free.png", player.getStringExtra("album_url"));
    }

    @Test
    public void paidAlbumSendsANonVipUserToTheQrScreen() {
        CateListActivity activity = start();
        tap(activity, "彩虹小马");
        assertEquals("VIP内容需微信扫码购买后才能听哦", ShadowToast.getTextOfLatestToast());
        Intent qr = next(activity, QRCodeActivity.class);
        assertEquals(102, qr.getIntExtra("album_id", 0));
        assertEquals(2, qr.getIntExtra("chargeType", 0));
    }

    @Test
    @Config(shadows = TestCharge.class)
    public void checkVipRefreshesTheUserAndAVipPlaysPaidAlbums() {
        TestCharge.userInfo = "{\"watch_userid\":" + Host.USER_ID + ",\"package_vip\":1,\"vip\":1,\"diamond\":0}";
        CateListActivity activity = start();
        ObserverManager.getInstance().notifyObserver("check_vip");
        assertEquals(UserMode.ZTOS_USER, BaseApplication.getApplication().getUserMode());
        assertEquals(Host.USER_ID, BaseApplication.getApplication().getUser_2().getWatch_userid());
        tap(activity, "海底探险队");
        assertEquals(103, next(activity, VideoMainActivity.class).getIntExtra("album_id", 0));
    }

    @Test
    public void headerAndAvatarOpenTheirScreens() {
        CateListActivity activity = start();
        activity.findViewById(R.id.story_cate_avatar).performClick();
        Intent qr = next(activity, QRCodeActivity.class);
        assertEquals(0, qr.getIntExtra("album_id", -1));
        assertEquals(2, qr.getIntExtra("chargeType", 0));

        View header = activity.listAdapter.getHeaderView();
        header.findViewById(R.id.like_iv).performClick();
        assertEquals(1, next(activity, FavListActivity.class).getIntExtra("type", 0));
        header.findViewById(R.id.recent_iv).performClick();
        assertEquals(2, next(activity, FavListActivity.class).getIntExtra("type", 0));
        header.findViewById(R.id.more_iv).performClick();
        next(activity, CategoryListActivity.class);
    }
}
