/*
 * Tests AlbumListActivity opened for one category: its title, a first page of 20 albums, load-more
 * that stops after the last page, refresh, and the toast when the servers cannot be reached. open
 * passes the extras the category list passes. Tests poll the adapter count and the titles of rows
 * on screen with Host.idleUntil, since replies arrive asynchronously.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvovia.fm.HostedTest;
import com.renvovia.fm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.host.Host;

public class AlbumListActivityTest extends HostedTest {

    /** The list as CategoryListActivity opens it for category 1, "精选" (21 albums). */
    private static AlbumListActivity open() {
        // The activity reads the category id for its requests and shows cate_name in its header.
        Intent intent = new Intent().putExtra("cate_id", 1).putExtra("cate_name", "精选");
        return Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCategoryNameAndItsFirst20AlbumsAndATapOpensThePlayer() {
        AlbumListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("精选", ((TextView) activity.findViewById(R.id.clsname_tv)).getText().toString());
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getItemCount() == 20, 10_000));
        // Rows are laid out after the adapter count changes, so the test waits for at least two
        // rows before reading titles.
        assertTrue(Host.idleUntil(() -> BrowseLists.titles(list).size() >= 2, 5_000));
        assertEquals(Arrays.asList("小熊过河", "彩虹小马"), BrowseLists.titles(list).subList(0, 2));

        BrowseLists.tapOpensPlayer(activity, list, "彩虹小马", 102, "http://media.example:12000/files/cover-vip.png");
    }

    @Test
    public void loadMoreAppendsTheLastPageThenStopsAndRefreshReplacesTheRows() throws Exception {
        AlbumListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getItemCount() == 20, 10_000));
        BrowseLists.scrollToEnd(list);
        // Page 1 holds the one remaining album: 20 + 1 = 21.
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getItemCount() == 21, 10_000));
        assertTrue(Host.idleUntil(() -> BrowseLists.titles(list).contains("宇宙奥秘"), 5_000));
        // Page 1 was the last (next page 0): a further scroll asks nothing, which would be page 0.
        list.scrollToPosition(0);
        BrowseLists.scrollToEnd(list);
        assertFalse(Host.idleUntil(() -> activity.listAdapter.getItemCount() != 21, 1_000));

        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // Setting the spinner on first lets the next assert show that the activity turned it off
        // itself.
        refresh.setRefreshing(true);
        BrowseLists.pull(refresh);
        // Refresh replaces the rows, so the count returns to 20 rather than 41.
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getItemCount() == 20 && !refresh.isRefreshing(), 10_000));
    }

    @Test
    public void aFailedRequestToastsItsMessageAndCode() throws Exception {
        // Done before open, so the very first request fails.
        serversDown();
        AlbumListActivity activity = open();
        assertTrue(Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000));
        // The toast is the message, an underscore, then the code; an unreachable server gives code
        // 0.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("_0"));
        assertEquals(0, activity.listAdapter.getItemCount());
    }
}
