package com.renvovia.fm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.jx.chargelib.Charge;
import com.ralnono.videoplayerlib.manager.VideoPlayerManager;
import com.renvovia.fm.observer.ObserverManager;
import com.renvovia.fm.sqlit.SqliteUtils;
import com.renvovia.fm.ui.CateListActivity;
import com.renvovia.fm.ui.MainListActivity;
import com.renvovia.fm.ui.TestCharge;
import com.yanzhenjie.kalle.Kalle;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
    /** Screens start() opened, closed after the test unless the test closed them. */
    protected final List<ActivityController<?>> started = new ArrayList<>();
    /** What the observers were told since listen(). */
    protected final List<Object> notified = new CopyOnWriteArrayList<>();

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    protected void listen() {
        ObserverManager.getInstance().add(notified::add);
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The servers unreachable until the next test: nothing listens where the proxy setting points. */
    protected static void serversDown() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Requests made so far keep their connections to the servers open for the next ones.
        Kalle.getConfig().getClient().connectionPool().evictAll();
    }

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
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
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
