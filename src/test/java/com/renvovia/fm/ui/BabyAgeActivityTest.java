/*
 * Checks that BabyAgeActivity asks for landscape, that the add and reduce buttons change the age
 * field and its label together, and that the skip button finishes the screen.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.renvovia.fm.HostedTest;
import com.renvovia.fm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BabyAgeActivityTest extends HostedTest {

    @Test
    public void opensInLandscapeTheAgeButtonsChangeTheAgeAndSkipClosesIt() {
        BabyAgeActivity activity = Robolectric.buildActivity(BabyAgeActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        activity.findViewById(R.id.age_add_btn).performClick();
        activity.findViewById(R.id.age_add_btn).performClick();
        activity.findViewById(R.id.age_reduce_btn).performClick();
        // Two adds and one reduce end at 2; the field and the visible label must agree.
        assertEquals(2, activity.age);
        assertEquals("2", ((TextView) activity.findViewById(R.id.baby_age)).getText().toString());

        assertFalse(activity.isFinishing());
        // The skip button finishes the activity.
        activity.findViewById(R.id.jump_step).performClick();
        assertTrue(activity.isFinishing());
    }
}
