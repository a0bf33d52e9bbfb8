/*
 * Builds two of the app's views inside a plain Activity. A TipsLayout must show the text of its
 * first error, and a CommomDialog built from a context alone must show with empty content.
 */
package com.renvovia.fm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.renvovia.fm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's own views, which no screen shows yet. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void aFirstErrorShowsItsTextAndAContextOnlyDialogShowsEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipsLayout tips = new TipsLayout(activity);
        // Only the text reaches an assertion; the drawable argument is not checked.
        tips.showError(R.string.app_name, R.drawable.ic_guide);
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) tips.findViewById(R.id.tipslayout_error_text)).getText().toString());

        CommomDialog dialog = new CommomDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
    }
}
