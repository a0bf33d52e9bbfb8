/*
 * Exercises QRCodeActivity, which draws a payment QR code with a status line under it. Each test
 * fakes fixed device identifiers, then opens the screen with an album id and a chargeType: 2 for
 * the VIP code, 1 for the top-up code. It decodes the drawn bitmap with ZXing to compare the whole
 * payment URL. Refresh is then pressed to check how a changed user record is shown or toasted, or
 * how it finishes the screen.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renvovia.fm.HostedTest;
import com.renvovia.fm.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubs.host.Host;

/** The QR pay screen. */
public class QRCodeActivityTest extends HostedTest {
    /**
     * The imei parameter each expected URL starts with, built from the device id that setUpDevice
     * sets.
     */
    private static final String IDS = "imei=860000000000001";

    @Before
    public void setUpDevice() {
        Context app = RuntimeEnvironment.getApplication();
        // Fixed device id, subscriber id and Android id, so the code's imei, imsi and android
        // parameters are known in advance.
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setDeviceId("860000000000001");
        shadowOf(tm).setSubscriberId("460000000000001");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    private QRCodeActivity open(int albumId, int chargeType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class)
                .putExtra("album_id", albumId).putExtra("chargeType", chargeType);
        return start(QRCodeActivity.class, intent);
    }

    private static String qr(QRCodeActivity activity) throws Exception {
        // The QR ImageView is expected to hold a BitmapDrawable, and its pixels go to ZXing as RGB
        // values.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_iv)).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // PURE_BARCODE tells the reader that the image holds only the code, with no surroundings
        // to search.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    private static String status(QRCodeActivity activity) {
        return ((TextView) activity.findViewById(R.id.qr_text2)).getText().toString();
    }

    @Test
    public void vipCodeForAUserWhoIsNotVip() throws Exception {
        // With this launcher package installed the VIP URL ends with isfwatch=1; the top-up test
        // installs nothing and expects isfwatch=0.
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.jx.launcher";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(launcher);
        TestCharge.signIn();
        QRCodeActivity activity = open(103, 2);
        assertEquals("http://pay.example/weixin/Account/WatchPay/vip?" + IDS + "&package=com.renvovia.fm"
                + "&android=a1b2c3d4&sdkver=103&album=103&track=0&watchid=" + Host.USER_ID
                + "&imsi=460000000000001&isfwatch=1", qr(activity));
        assertEquals("尚未获得VIP特权", status(activity));
        // A code for a user who is not VIP also starts the media player, which is left in STARTED
        // state.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mPlayer).getState());

        activity.findViewById(R.id.qr_refresh).performClick();
        // Refresh with no change repeats the status as a toast and leaves the screen open.
        assertEquals("尚未获得VIP特权", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(shadows = TestCharge.class)
    public void topUpCodeShowsTheBalanceAndFollowsRefresh() throws Exception {
        // The user record TestCharge returns while shadowing: already VIP, with 50 diamonds.
        TestCharge.userInfo = "{\"watch_userid\":" + Host.USER_ID + ",\"package_vip\":1,\"vip\":1,\"diamond\":50}";
        TestCharge.signIn();
        QRCodeActivity activity = open(0, 1);
        assertEquals("http://pay.example/weixin/Account/WatchPay?" + IDS + "&watchid=" + Host.USER_ID
                + "&imsi=460000000000001&isfwatch=0", qr(activity));
        assertEquals("余额：50钻石", status(activity));
        // The top-up code starts no player.
        assertNull(activity.mPlayer);

        // Only the diamond count changes, and refresh must read it again: the status moves from 50
        // to 80.
        TestCharge.userInfo = TestCharge.userInfo.replace("50", "80");
        activity.findViewById(R.id.qr_refresh).performClick();
        assertEquals("余额：80钻石", status(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(shadows = TestCharge.class)
    public void becomingVipClosesItAndHomeRefreshesTheUser() {
        // Home is started first, so it is running to react to the notifications sent while the pay
        // screen works and closes.
        start(MainListActivity.class, null);
        QRCodeActivity activity = open(0, 2);
        TestCharge.userInfo = "{\"watch_userid\":" + Host.USER_ID + ",\"package_vip\":1,\"vip\":1,\"diamond\":0}";
        // From here on, notified collects the notification names sent, in order.
        listen();
        activity.findViewById(R.id.qr_refresh).performClick();
        assertEquals("已获得VIP特权", status(activity));
        assertEquals("已获得VIP特权", ShadowToast.getTextOfLatestToast());
        // Becoming VIP finishes the screen from the refresh click itself.
        assertTrue(activity.isFinishing());

        // started.get(1) is the pay screen, and tearing it down sends the last notification,
        // giving three names in the order asserted.
        started.get(1).pause().stop().destroy();
        assertTrue(Host.idleUntil(() -> notified.size() == 3, 5_000));
        assertEquals(Arrays.asList("reload_userdata", "check_vip", "reload_userdata"), notified);
    }
}
