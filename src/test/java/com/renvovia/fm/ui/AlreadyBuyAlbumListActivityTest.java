/*
 * Tests the purchased-album list against a billing client whose purchase history is scripted by
 * TestCharge. Without that shadow the history is unpaid and the list stays empty. With it,
 * TestCharge.history maps a page number to a JSON reply. The activity keeps only plain numeric
 * buyitem ids, fetches each album once, and shows it. The tests cover duplicates and episode
 * entries, loading the next page when one is full, refresh restarting from page 0, and the error
 * toast.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvovia.fm.HostedTest;
import com.renvovia.fm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import stubs.host.Host;

public class AlreadyBuyAlbumListActivityTest extends HostedTest {

    @Test
    public void withBillingUnpaidTheListIsEmpty() {
        // No @Config here, so the default billing behaviour applies and no purchases come back.
        AlreadyBuyAlbumListActivity activity = Robolectric.buildActivity(AlreadyBuyAlbumListActivity.class).setup().get();
        assertEquals("已购买专辑", ((TextView) activity.findViewById(R.id.clsname_tv)).getText().toString());
        assertEquals(0, activity.listAdapter.getItemCount());
    }

    @Test
    @Config(shadows = TestCharge.class)
    public void eachPlainAlbumIdBoughtIsFetchedAndShown() {
        // Album 101 twice, an episode of album 103 (album_episode), album 116.
        TestCharge.history = page -> "{\"result\":1,\"page_count\":20,\"err_msg\":\"\",\"item_list\":["
                + "{\"buyitem\":\"101\"},{\"buyitem\":\"103_10301\"},{\"buyitem\":\"116\"},{\"buyitem\":\"101\"}]}";
        AlreadyBuyAlbumListActivity activity = Robolectric.buildActivity(AlreadyBuyAlbumListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // From 101, 103_10301, 116 and 101: the episode entry is dropped and 101 is kept once,
        // leaving two albums. Their order is not fixed, hence the set comparison.
        assertTrue(Host.idleUntil(() -> BrowseLists.titles(list).size() == 2, 10_000));
        assertEquals(new HashSet<>(Arrays.asList("小熊过河", "动物百科")), new HashSet<>(BrowseLists.titles(list)));
        assertEquals(2, activity.listAdapter.getItemCount());
    }

    @Test
    @Config(shadows = TestCharge.class)
    public void aFullPageLoadsTheNextOnWhichAddsOnlyItsOwnAlbumsAndRefreshStartsAgain() throws Exception {
        // Page 0 is full (page_count 13): albums 101 to 112 and an episode entry, which is skipped.
        StringBuilder page0 = new StringBuilder("{\"buyitem\":\"103_10301\"}");
        // Page 0 holds the episode entry plus albums 101 to 112: 13 entries, equal to page_count,
        // so the page counts as full while only 12 albums show.
        for (int id = 101; id <= 112; id++) {
            page0.append(",{\"buyitem\":\"").append(id).append("\"}");
        }
        // Any page other than 0 answers with album 116 alone.
        TestCharge.history = page -> "{\"result\":1,\"page_count\":13,\"err_msg\":\"\",\"item_list\":["
                + (page == 0 ? page0 : "{\"buyitem\":\"116\"}") + "]}";
        AlreadyBuyAlbumListActivity activity = Robolectric.buildActivity(AlreadyBuyAlbumListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getItemCount() == 12, 10_000));
        BrowseLists.scrollToEnd(list);
        // Scrolling to the footer loads page 1, adding 116 for a total of 13.
        assertTrue(Host.idleUntil(() -> BrowseLists.titles(list).contains("动物百科"), 10_000));
        // The count must hold at 13 for a second: nothing further is appended.
        assertFalse(Host.idleUntil(() -> activity.listAdapter.getItemCount() != 13, 1_000));

        // Refresh starts again from page 0, so the list goes back to its 12 albums rather than 25.
        BrowseLists.pull(activity.findViewById(R.id.refresh_layout));
        assertTrue(Host.idleUntil(() -> activity.listAdapter.getItemCount() == 12, 10_000));
    }

    @Test
    @Config(shadows = TestCharge.class)
    public void aFailedHistoryToastsItsMessageAndCode() {
        // A negative result with an err_msg marks the history call as failed.
        TestCharge.history = page -> "{\"result\":-2,\"err_msg\":\"busy\",\"item_list\":[]}";
        AlreadyBuyAlbumListActivity activity = Robolectric.buildActivity(AlreadyBuyAlbumListActivity.class).setup().get();
        // Checked with no idle, so the toast (err_msg, underscore, result code) is already shown
        // when setup returns.
        assertEquals("busy_-2", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.listAdapter.getItemCount());
    }
}
