package com.renvovia.fm;

import com.bumptech.glide.Glide;
import com.ralnono.videoplayerlib.manager.VideoPlayerManager;
import com.renvovia.fm.sqlit.SqliteUtils;
import com.renvovia.fm.ui.CateListActivity;
import com.renvovia.fm.ui.MainListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubs.host.Host;
import stubs.server.MediaServer;
import stubs.server.UpdateServer;

/**
 * Base of the tests: the start's host setup before each test. Robolectric makes a new Application
 * for every test in the same class loader, so the process-wide singletons the app keeps are
 * cleared after each one, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedTest {

    @Before
    public void setUpHost() throws Exception {
        Host.setUp();
        MediaServer.reset();
        UpdateServer.reset();
    }

    @After
    public void tearDownHost() throws Exception {
        VideoPlayerManager.instance().releaseVideoPlayer();
        Glide.tearDown();
        for (Class<?> type : new Class<?>[]{BaseApplication.class, SqliteUtils.class,
                MainListActivity.class, CateListActivity.class}) {
            Field instance = type.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
