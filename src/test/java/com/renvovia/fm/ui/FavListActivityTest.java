/*
 * Checks FavListActivity's two modes, chosen by the "type" extra: 2 lists recents and 1 lists
 * favourites, each read from the app's SQLite tables through DataDao_Video. Tests seed rows before
 * opening the screen and read each row's title and progress text. For recents they verify
 * newest-first order, the one-based episode shown, reordering when the screen comes back from the
 * player, and that a tap opens the player.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.HostedTest;
import com.renvovia.fm.R;
import com.renvovia.fm.sqlit.DataDao_Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import stubs.host.Host;

public class FavListActivityTest extends HostedTest {
    /**
     * Cover URL stored with every seeded row and expected back in the player intent.
     */
    private static final String COVER = "http://media.example:12000/files/cover-free.png";

    /**
     * A new DAO over the application's shared SQLite helper, so rows inserted here are the ones
     * the activity reads.
     */
    private static DataDao_Video dao() {
        return new DataDao_Video(BaseApplication.getApplication().getSqliteUtils());
    }

    /** Stores a recents row as the player does, a little after the one before. */
    private static void watched(int albumId, String name, int index) throws InterruptedException {
        // The 2 ms sleep gives each insert a later time than the one before, so newest-first order
        // cannot tie.
        Thread.sleep(2);
        dao().insertRecent(albumId, name, COVER, index);
    }

    private static ActivityController<FavListActivity> open(int type) {
        return Robolectric.buildActivity(FavListActivity.class, new Intent().putExtra("type", type)).setup();
    }

    /** "title: progress" of each row on screen. */
    private static String[] rows(RecyclerView list) {
        // Both TextViews are looked up by id in each child, so a child lacking either would throw
        // a NullPointerException.
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_grid_cate_name);
            TextView progress = list.getChildAt(i).findViewById(R.id.item_grid_cate_name2);
            rows[i] = title.getText() + ": " + progress.getText();
        }
        return rows;
    }

    @Test
    public void recentsShowNewestFirstWithTheEpisodeWatchedToAndATapOpensThePlayer() throws Exception {
        watched(101, "小熊过河", 0);
        watched(104, "小熊的森林", 2);
        FavListActivity activity = open(2).get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("最近观看", ((TextView) activity.findViewById(R.id.clsname_tv)).getText().toString());
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 2, 5_000));
        // Stored indexes are zero-based and shown one-based: index 2 reads 观看至第3集 and index 0
        // reads 观看至第1集. The later insert, album 104, comes first.
        assertEquals(Arrays.asList("小熊的森林: 观看至第3集", "小熊过河: 观看至第1集"), Arrays.asList(rows(list)));

        BrowseLists.tapOpensPlayer(activity, list, "小熊过河", 101, COVER);
    }

    @Test
    public void aReturnFromThePlayerMovesItsAlbumUpWithTheNewEpisode() throws Exception {
        watched(101, "小熊过河", 0);
        watched(104, "小熊的森林", 2);
        ActivityController<FavListActivity> controller = open(2);
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // Stopping before the new insert and restarting after it checks that the list is read
        // again on the way back, as when the player closes.
        controller.pause().stop();
        // Album 101 is stored again with index 3. The assertions then expect two rows, not three,
        // with 101 on top showing episode 4.
        watched(101, "小熊过河", 3);
        controller.restart().resume();
        assertTrue(Host.idleUntil(() -> "小熊过河: 观看至第4集".equals(rows(list)[0]), 5_000));
        assertEquals(Arrays.asList("小熊过河: 观看至第4集", "小熊的森林: 观看至第3集"), Arrays.asList(rows(list)));
    }

    @Test
    public void favouritesShowTheFavouritesTableOnly() throws Exception {
        dao().insertFav(113, "森林音乐会", COVER);
        // A recents row for 101 is stored too, to show that type 1 ignores the recents table.
        watched(101, "小熊过河", 1);
        FavListActivity activity = open(1).get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.clsname_tv)).getText().toString());
        assertTrue(Host.idleUntil(() -> list.getChildCount() > 0, 5_000));
        assertEquals(Arrays.asList("森林音乐会"), BrowseLists.titles(list));
    }
}
