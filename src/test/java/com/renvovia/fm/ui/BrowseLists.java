package com.renvovia.fm.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvovia.fm.R;

import org.junit.Assert;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.host.Host;

/** What the browsing tests do on a list screen: read the rows' titles, tap a cover, pull, scroll. */
final class BrowseLists {

    private BrowseLists() {
    }

    /** Titles of the rows on screen, top to bottom. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_grid_cate_name);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The cover of the row on screen with this title, or null. */
    static ImageView cover(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_grid_cate_name);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i).findViewById(R.id.item_grid_cate_img);
            }
        }
        return null;
    }

    /** Taps the cover of the row with this title once it is on screen. */
    static void tap(RecyclerView list, String title) {
        Assert.assertTrue(Host.idleUntil(() -> cover(list, title) != null, 10_000));
        cover(list, title).performClick();
    }

    /** Taps the cover with this title and checks that the player opens on that album and cover. */
    static void tapOpensPlayer(Activity activity, RecyclerView list, String title, int albumId, String coverUrl) {
        tap(list, title);
        Intent next = started(activity, VideoMainActivity.class);
        Assert.assertEquals(albumId, next.getIntExtra("album_id", 0));
        Assert.assertEquals(coverUrl, next.getStringExtra("album_url"));
    }

    /** What a pull-down gesture ends in: the layout's refresh listener is told. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The activity started next, checked to be of this type. */
    static Intent started(Activity activity, Class<?> type) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Scrolls the list to its last row (the load-more footer), as a fling to the end does. */
    static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
    }
}
