/*
 * Tests SearchListActivity's search-as-you-type: text set in et_search sends a request, matching
 * album titles fill the list, and a tap opens the player. It also checks three rules. A late
 * answer for an earlier, shorter keyword is dropped. Clearing the field sends nothing and keeps
 * the old results. A keyword with no match shows an empty view that absorbs taps.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.renvovia.fm.HostedTest;
import com.renvovia.fm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import stubs.host.Host;

public class SearchListActivityTest extends HostedTest {

    @Test
    public void typingAWordListsTheAlbumsWithItInTheirTitleAndATapOpensThePlayer() {
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ((EditText) activity.findViewById(R.id.et_search)).setText("小熊");
        // Three titles come back for the keyword, in the order asserted next.
        assertTrue(Host.idleUntil(() -> BrowseLists.titles(list).size() == 3, 10_000));
        assertEquals(Arrays.asList("小熊过河", "小熊的森林", "小熊学认字"), BrowseLists.titles(list));
        // With results present the empty view stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());

        BrowseLists.tapOpensPlayer(activity, list, "小熊的森林", 104, "http://media.example:12000/files/cover-free.png");
    }

    @Test
    public void anAnswerForAnEarlierWordIsDroppedOnceTheFieldHoldsALongerOne() throws Exception {
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        EditText field = activity.findViewById(R.id.et_search);
        field.setText("小");
        // idle(0) runs the tasks already queued, so the request for 小 is sent.
        idle(0);
        // The answer for "小" waits on the main looper while "小熊" is typed, then comes first.
        for (int waited = 0; shadowOf(Looper.getMainLooper()).isIdle() && waited < 10_000; waited += 10) {
            // Waits in 10 ms steps, up to 10 s, until the answer is posted to the main looper,
            // without running it.
            Thread.sleep(10);
        }
        field.setText("小熊");
        // runOneTask runs only the stale answer. With the field now holding 小熊 it must be dropped,
        // leaving the header alone at count 1.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, activity.listAdapter.getItemCount());
        assertTrue(Host.idleUntil(() -> BrowseLists.titles(list).size() == 3, 10_000));
        assertEquals(Arrays.asList("小熊过河", "小熊的森林", "小熊学认字"), BrowseLists.titles(list));
    }

    @Test
    public void clearingTheFieldKeepsTheResultsAndAWordWithNoMatchShowsTheEmptyView() {
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        EditText field = activity.findViewById(R.id.et_search);
        View empty = activity.findViewById(R.id.empty_layout);
        field.setText("儿歌");
        assertTrue(Host.idleUntil(() -> BrowseLists.titles(list).size() == 1, 10_000));

        // Nothing is asked for an empty field (an empty keyword would match nothing and empty the list).
        field.setText("");
        // Count 2 is the header plus the single 儿歌 row, and the assertFalse checks that both the
        // count and the hidden empty view last the 1,000 ms window.
        assertFalse(Host.idleUntil(() -> activity.listAdapter.getItemCount() != 2 || empty.getVisibility() != View.GONE, 1_000));

        field.setText("飞机");
        assertTrue(Host.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 10_000));
        // The adapter keeps no rows (the header alone); the empty view covers the list and takes its taps.
        assertEquals(1, activity.listAdapter.getItemCount());
        // Taps go through the decor view 40 px inside the empty view's corner, so they land on
        // whatever view is on top there.
        int[] at = new int[2];
        empty.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 40, at[1] + 40, 0));
        }
        idle(0);
        // No started activity shows that the tap reached no list row.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
