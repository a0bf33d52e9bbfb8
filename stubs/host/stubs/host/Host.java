/*
 * Host setup, not part of the app: what the watch and its network give the app when it runs under
 * Robolectric. The start and the tests call setUp() before they launch a screen.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubs.server.AccountServer;
import stubs.server.MediaServer;
import stubs.server.UpdateServer;

public final class Host {
    /** The watch's signed-in user, as the system setting watch_userId holds it. */
    public static final int USER_ID = 10001;
    /** Every media file plays this long under Robolectric's media player. */
    public static final int MEDIA_MS = 60_000;
    public static final int PREPARE_MS = 100;

    private static HttpServer server;

    private Host() {
    }

    /** The loopback server that answers for media.example, account.example and updates.example. */
    public static HttpServer server() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            MediaServer.register(server);
            AccountServer.register(server);
            UpdateServer.register(server);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        return server;
    }

    public static void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server().getAddress().getPort()));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MS, PREPARE_MS));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Global.putInt(app.getContentResolver(), "watch_userId", USER_ID);
    }

    /** Runs the main looper in short steps until the condition holds; false after the timeout. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
