package com.renvovia.fm;

import com.bumptech.glide.Glide;
import com.jx.chargelib.Charge;
import com.ralnono.videoplayerlib.manager.VideoPlayerManager;
import com.renvovia.fm.observer.ObserverManager;
import com.renvovia.fm.sqlit.SqliteUtils;
import com.renvovia.fm.ui.CateListActivity;
import com.renvovia.fm.ui.MainListActivity;
import com.renvovia.fm.ui.TestCharge;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

import stubs.host.Host;
import stubs.server.MediaServer;
import stubs.server.UpdateServer;

/**
 * Base of the tests: the start's host setup before each test. Robolectric makes a new Application
 * for every test in the same class loader, so the process-wide singletons the app keeps are
 * cleared after each one, as a new process would have them. BaseApplication's own is put right
 * before each test instead: Robolectric calls onTerminate after @After, and it needs it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedTest {

    @Before
    public void setUpHost() throws Exception {
        Glide.tearDown();
        Field app = BaseApplication.class.getDeclaredField("mInstance");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        // The billing client is a process-wide singleton whose shadow is fixed when it is made: each
        // test gets a new one, made under the test's own @Config shadows.
        Constructor<Charge> charge = Charge.class.getDeclaredConstructor();
        charge.setAccessible(true);
        Field holder = Class.forName(Charge.class.getName() + "$ChargeHolder").getDeclaredField("holder");
        holder.setAccessible(true);
        holder.set(null, charge.newInstance());
        Host.setUp();
        MediaServer.reset();
        UpdateServer.reset();
    }

    @After
    public void tearDownHost() throws Exception {
        VideoPlayerManager.instance().releaseVideoPlayer();
        TestCharge.reset();
        Glide.tearDown();
        for (Class<?> type : new Class<?>[]{SqliteUtils.class,
                MainListActivity.class, CateListActivity.class}) {
            Field instance = type.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Screens a test left open stay registered in the process-wide observer list.
        Field listeners = ObserverManager.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(ObserverManager.getInstance())).clear();
    }
}
