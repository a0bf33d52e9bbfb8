/*
 * Runs MainListActivity under Robolectric and checks the self-update prompt it raises from
 * UpdateServer's row for channel ztos. Each test may change UpdateServer.channels or the storage
 * state first, then starts the activity. It waits with Host.idleUntil for the asynchronous check
 * or download, then inspects the popup's views, the started intents, toasts, logs or the alert
 * dialog. The forced-update test calls UpdateServer.reset() before its second launch, and that
 * popup must then offer cancel.
 */
package com.evletix.zmappupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renvovia.fm.HostedTest;
import com.renvovia.fm.R;
import com.renvovia.fm.ui.MainListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;

import stubs.host.Host;
import stubs.server.UpdateServer;

/** The self-update check that MainListActivity starts, against the update server stand-in. */
public class UpdateTest extends HostedTest {

    private MainListActivity start() {
        return start(MainListActivity.class, null);
    }

    /**
     * Robolectric records popup windows on the application shadow; this returns the latest one, or
     * null when none was ever shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The popup appears only after the asynchronous update check answers, so this idles until it
     * shows, giving up at the 10_000 limit and returning false.
     */
    private static boolean popupShows() {
        return Host.idleUntil(() -> popup() != null && popup().isShowing(), 10_000);
    }

    @Test
    public void updateDownloadsTheApkAndStartsItsInstall() throws Exception {
        // EXT_ROOT is fixed when the class loads, as in one process; this test's storage is there.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(UpdateDialog.EXT_ROOT));
        MainListActivity activity = start();
        assertTrue(popupShows());
        View view = popup().getContentView();
        // The tips view must show the changelog exactly: two numbered items joined by a newline.
        assertEquals("1. 新增儿童动画专辑\n2. 修复播放卡顿问题", ((TextView) view.findViewById(R.id.tips)).getText().toString());
        // Without a forced result the cancel button stays visible.
        assertEquals(View.VISIBLE, view.findViewById(R.id.cancel).getVisibility());

        // Tapping update swaps the prompt layout for the progress layout at once, before any bytes
        // arrive.
        view.findViewById(R.id.update).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.update_layout).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.download_layout).getVisibility());
        // The download finishes asynchronously; a started activity is the sign that the install
        // was launched.
        assertTrue(Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10_000));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File dir = new File(UpdateDialog.EXT_ROOT, activity.getPackageName());
        File apk = new File(dir, "videoplayer.apk");
        // The saved apk must have the test resource's byte length, which shows the whole file was
        // written.
        assertEquals(new File(getClass().getResource("/videoplayer.apk").toURI()).length(), apk.length());
        // No videoplayer.tmp may be left once the apk is in place.
        assertFalse(new File(dir, "videoplayer.tmp").exists());
        assertTrue(install.getData().toString().endsWith("/" + activity.getPackageName() + "/videoplayer.apk"));
        assertEquals("100%", ((TextView) view.findViewById(R.id.progress_text)).getText().toString());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpdateHidesCancelAndCancelClosesAnOptionalOne() {
        // The channel's row is cloned before it is changed, so the shared row object is not
        // altered; with result 2 the popup must hide cancel.
        JSONObject forced = (JSONObject) UpdateServer.channels.get("ztos").clone();
        forced.put("result", 2);
        UpdateServer.channels.put("ztos", forced);
        start();
        assertTrue(popupShows());
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.cancel).getVisibility());
        // Destroys the first activity before the second launch.
        started.get(0).pause().stop().destroy();

        UpdateServer.reset();
        start();
        // Waits for a popup that both shows and offers cancel, because the latest popup may still
        // be the first launch's window.
        assertTrue(Host.idleUntil(() -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(R.id.cancel).getVisibility() == View.VISIBLE, 10_000));
        popup().getContentView().findViewById(R.id.cancel).performClick();
        assertFalse(popup().isShowing());
    }

    @Test
    public void noRowForTheChannelShowsNothing() {
        // With no row for the channel, the check logs result=0. The test waits for that log line,
        // since no popup ever appears to wait on.
        UpdateServer.channels.remove("ztos");
        start();
        assertTrue(Host.idleUntil(() -> ShadowLog.getLogsForTag("EvletixUpdateUtil").stream()
                .anyMatch(log -> log.msg.contains("result=0")), 10_000));
        assertNull(popup());
    }

    @Test
    public void unmountedStorageShowsTheReminderAndQuitClosesTheScreen() {
        // Storage reported as removed makes the activity show its reminder dialog as it starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainListActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.sdcard_not_available_start_app),
                shadowOf(dialog).getMessage().toString());
        // The negative button is the quit choice: it closes the dialog and must finish the
        // activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles so work posted by the click runs before the checks.
        idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
