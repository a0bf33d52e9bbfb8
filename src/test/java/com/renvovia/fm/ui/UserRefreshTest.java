/*
 * Checks the user refresh that TestCharge.signIn runs through BaseActivity.getUseInfo. A set watch
 * user id becomes the signed-in user and sends exactly one reload_userdata notice. An empty,
 * non-JSON or null user info answer must leave the visitor's user data, the mode and the notices
 * as they were.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.HostedTest;
import com.renvovia.fm.opensdk.entity.UserData;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** BaseActivity.getUseInfo, the user refresh. */
public class UserRefreshTest extends HostedTest {

    @Test
    public void refreshSignsInTheWatchUser() {
        BaseApplication app = BaseApplication.getApplication();
        // 10077 is set just before sign-in, so finding it in the user data shows that this setting
        // was read by the refresh.
        Settings.Global.putInt(app.getContentResolver(), "watch_userId", 10077);
        listen();
        TestCharge.signIn();
        assertEquals(10077, app.getUserData().getWatch_userid());
        assertEquals(0, app.getUserData().getPackage_vip());
        assertEquals(UserMode.ZTOS_USER, app.getUserMode());
        assertEquals(1, notified.size());
        assertEquals("reload_userdata", notified.get(0));
    }

    @Test
    @Config(shadows = TestCharge.class)
    public void emptyOrUnreadableAnswerChangesNothing() {
        BaseApplication app = BaseApplication.getApplication();
        UserData visitor = app.getUserData();
        listen();
        // None of these three answers can become user data: an empty string, a non-JSON page and
        // the JSON literal null. Each one is also the assertion message, so a failure names its
        // case.
        for (String answer : new String[]{"", "<html>busy</html>", "null"}) {
            TestCharge.userInfo = answer;
            TestCharge.signIn();
            // assertSame requires the same visitor object, so even an equal-valued replacement
            // fails.
            assertSame(answer, visitor, app.getUserData());
            assertEquals(answer, UserMode.VISITOR, app.getUserMode());
            assertTrue(answer, notified.isEmpty());
        }
    }
}
