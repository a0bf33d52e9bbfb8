/*
 * Drives CategoryListActivity under Robolectric with HostedTest's served data. It checks the
 * category titles the screen loads, the extras a tap puts on the AlbumListActivity intent,
 * load-more paging and pull-to-refresh, and a load-more that is asked again after it fails. Each
 * test builds its own activity, then polls the list or the adapter count with Host.idleUntil
 * before asserting, because the data arrives asynchronously.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renvovia.fm.HostedTest;
import com.renvovia.fm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import stubs.host.Host;

public class CategoryListActivityTest extends HostedTest {

    @Test
    public void customCategoriesShowAndATapOpensTheirAlbumList() {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for at least two titles, because the next assertion takes a sublist of two and
        // would throw on fewer.
        assertTrue(Host.idleUntil(() -> BrowseLists.titles(list).size() >= 2, 10_000));
        assertEquals(Arrays.asList("精选", "儿歌"), BrowseLists.titles(list).subList(0, 2));

        BrowseLists.tap(list, "儿歌");
        Intent next = BrowseLists.started(activity, AlbumListActivity.class);
        // The tapped category's id and name travel as the cate_id and cate_name extras; the 0
        // default makes a missing id fail the check.
        assertEquals(2, next.getIntExtra("cate_id", 0));
        assertEquals("儿歌", next.getStringExtra("cate_name"));
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilTheLastAndRefreshStartsAgain() throws Exception {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // 12 categories, 10 a page: the header and page 0, then page 1.
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getItemCount() == 11, 10_000));
        BrowseLists.scrollToEnd(list);
        // 13 = 11 + 2, because page 1 holds only the last 2 of the 12 categories.
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getItemCount() == 13, 10_000));
        assertTrue(Host.idleUntil(() -> BrowseLists.titles(list).contains("安全"), 5_000));

        BrowseLists.pull(activity.findViewById(R.id.refresh_layout));
        // Refresh drops the appended page and reloads page 0, so the count falls back to the
        // header plus 10.
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getItemCount() == 11, 10_000));
    }

    @Test
    public void aFailedLoadMoreIsAskedAgainOnTheNextScroll() throws Exception {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getItemCount() == 11, 10_000));
        // With the servers down the page-1 request fails, and the assertFalse checks that the
        // count stays at 11 through the 2,000 ms window.
        serversDown();
        BrowseLists.scrollToEnd(list);
        assertFalse(Host.idleUntil(() -> activity.listAdapter.getItemCount() != 11, 2_000));

        // Host.setUp() brings the servers back. Scrolling to the top and idling first makes the
        // next scrollToEnd a fresh scroll, which must ask for page 1 again rather than treat the
        // failed request as done.
        Host.setUp();
        list.scrollToPosition(0);
        idle(100);
        BrowseLists.scrollToEnd(list);
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getItemCount() == 13, 10_000));
    }
}
