/*
 * Covers MainListActivity as the app's entry point. Tests check the application's start-up side
 * effects, the recommended-album list with covers, paging and refresh, and handling of failed
 * album requests. They also cover header and back navigation, the like button's user-mode switch,
 * and the Umeng analytics calls. Helpers poll the adapter count and read titles from the adapter's
 * data. They also count "getAlbumList error" lines logged under the "jx" tag, one per failed album
 * request.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evletix.zmappupdate.EvletixUpdateUtil;
import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.HostedTest;
import com.renvovia.fm.R;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.service.UMGlobalContext;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubs.host.Host;

public class MainListActivityTest extends HostedTest {

    /**
     * A null intent starts the activity without extras.
     */
    private MainListActivity start() {
        return start(MainListActivity.class, null);
    }

    /**
     * Exact match: a count that jumps past the target never satisfies the check.
     */
    private static boolean rows(MainListActivity activity, int count) {
        return Host.idleUntil(() -> activity.listAdapter.getCount() == count, 10_000);
    }

    private static String title(MainListActivity activity, int index) {
        return activity.listAdapter.getDataList().get(index).getAlbum_title();
    }

    private static long errorLogs() {
        // Counts only messages starting with "getAlbumList error" under the jx tag; ShadowLog
        // keeps the whole test's logs, so every attempt since the test began is counted.
        return ShadowLog.getLogsForTag("jx").stream().filter(log -> log.msg.startsWith("getAlbumList error")).count();
    }

    @Test
    public void startRunsTheApplicationAndShowsRecommendedAlbumsWithCovers() {
        // onCreate ran to its last step, the update util.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "jxvideo").isDirectory());
        // Checking the update util's context proves that application start-up completed before any
        // activity exists.
        assertEquals(BaseApplication.getApplication(), EvletixUpdateUtil.getInstance().mContext);

        RecyclerView list = start().findViewById(R.id.recycler_view);
        // The null check comes first because an album that is not yet bound has no cover view;
        // cover is called again to read its drawable.
        assertTrue(Host.idleUntil(() -> Stream.of("小熊的森林", "小熊过河").allMatch(title ->
                BrowseLists.cover(list, title) != null && BrowseLists.cover(list, title).getDrawable() != null), 15_000));
    }

    @Test
    public void loadMoreAppendsPagesUntilTheLastAndRefreshReloadsPageZero() throws Exception {
        MainListActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(rows(activity, 10));
        // 22 recommended albums, 10 a page: scrolling to the end asks pages 1 and 2 in turn.
        BrowseLists.scrollToEnd(list);
        assertTrue(rows(activity, 20));
        BrowseLists.scrollToEnd(list);
        assertTrue(rows(activity, 22));
        // Index 21 is the last of the 22 albums, the second row of page 2.
        assertEquals("三只小猪", title(activity, 21));
        // Page 2 answered nextPage 0: load-more stops.
        BrowseLists.scrollToEnd(list);
        assertFalse(Host.idleUntil(() -> activity.listAdapter.getCount() != 22, 1_000));

        // A pull as the layout ends it (Robolectric runs no spinner animation, whose end calls it).
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // Refreshing is set first, so the final isRefreshing check shows that the reload itself
        // clears the spinner.
        refresh.setRefreshing(true);
        BrowseLists.pull(refresh);
        assertTrue(rows(activity, 10));
        // Page 0 again: the count drops from 22 to 10 and the first title returns to 小熊的森林.
        assertEquals("小熊的森林", title(activity, 0));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void serverDownRetriesCodeZeroThreeTimesThenToasts() throws Exception {
        serversDown();
        start();
        assertTrue(Host.idleUntil(() -> ShadowToast.getLatestToast() != null, 10_000));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("_0"));
        // 4 = the first attempt plus three retries, each failing with code 0. The toast text ends
        // with that code after an underscore.
        assertEquals(4, errorLogs());
    }

    @Test
    public void otherErrorCodesToastAtOnce() throws Exception {
        // A loopback server on a free port answers every path with status 503 and the 4-byte body
        // "busy".
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, 4);
            exchange.getResponseBody().write("busy".getBytes());
            exchange.close();
        });
        busy.start();
        // Setting http.proxyPort to this server's port routes the album request here. The toast
        // busy_503 is the body and code joined by an underscore, and a single error log shows that
        // 503 is not retried.
        System.setProperty("http.proxyPort", String.valueOf(busy.getAddress().getPort()));
        try {
            start();
            assertTrue(Host.idleUntil(() -> ShadowToast.getLatestToast() != null, 10_000));
            assertEquals("busy_503", ShadowToast.getTextOfLatestToast());
            assertEquals(1, errorLogs());
        } finally {
            // stop(0) closes the server at once, and the finally block frees the port even when an
            // assertion fails.
            busy.stop(0);
        }
    }

    @Test
    public void headerAlbumAndBackNavigation() {
        MainListActivity activity = start();
        View header = activity.listAdapter.getHeaderView();
        // In the default visitor mode the like button only toasts and starts nothing.
        header.findViewById(R.id.like_iv).performClick();
        assertEquals(activity.getString(R.string.is_visitor_mode), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        header.findViewById(R.id.recent_iv).performClick();
        assertEquals(2, BrowseLists.started(activity, FavListActivity.class).getIntExtra("type", 0));
        header.findViewById(R.id.more_iv).performClick();
        BrowseLists.started(activity, CategoryListActivity.class);
        // The avatar and user-name views both lead to SearchListActivity.
        activity.findViewById(R.id.story_cate_avatar).performClick();
        BrowseLists.started(activity, SearchListActivity.class);
        activity.findViewById(R.id.story_cate_username_tv).performClick();
        BrowseLists.started(activity, SearchListActivity.class);

        BrowseLists.tapOpensPlayer(activity, activity.findViewById(R.id.recycler_view), "小熊过河", 101,
                "http://media.example:12000/files/cover-free.png");

        // The first back press toasts and keeps the activity open; only the second finishes it.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likeOpensPurchasedAlbumsForASignedInUser() {
        // Set before start; in this mode the like button opens the purchased-albums screen instead
        // of toasting.
        BaseApplication.getApplication().setUserMode(UserMode.ZTOS_USER);
        MainListActivity activity = start();
        activity.listAdapter.getHeaderView().findViewById(R.id.like_iv).performClick();
        BrowseLists.started(activity, AlreadyBuyAlbumListActivity.class);
    }

    @Test
    public void analyticsRunThroughUmengOnResumeAlbumClickAndPause() {
        // The watch has an Android id (the album event sends it); Umeng logs every call it rejects.
        Settings.Secure.putString(BaseApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "watch-1");
        UMConfigure.setLogEnabled(true);
        try {
            MainListActivity activity = start();
            BrowseLists.tap(activity.findViewById(R.id.recycler_view), "小熊过河");
            // Index 0 of started is this activity, and tearing it down runs the pause-side
            // analytics after the album tap.
            started.get(0).pause().stop().destroy();
            // A condition that is never true turns idleUntil into a 300 ms idle, so queued
            // analytics work can run.
            Host.idleUntil(() -> false, 300);
            assertTrue(UMConfigure.getInitStatus());
            assertEquals("ztos", UMGlobalContext.getInstance(activity).getChannel());
            // Umeng notes its send policy as it handles the session; a rejected call logs a 问题 box.
            List<String> notes = ShadowLog.getLogsForTag("UMLog").stream().map(log -> log.msg).collect(Collectors.toList());
            // The failure message lists every note, and an empty list also fails, so the check
            // cannot pass with Umeng logging silent.
            assertTrue(notes.toString(), !notes.isEmpty() && notes.stream().noneMatch(note -> note.contains("问题")));
        } finally {
            // Logging is switched off again whatever the outcome, so later tests start quiet.
            UMConfigure.setLogEnabled(false);
        }
    }
}
