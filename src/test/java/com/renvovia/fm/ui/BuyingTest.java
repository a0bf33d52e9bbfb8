/*
 * Tests buying from the player's paywall: the VIP and album buttons with and without a wallet app,
 * episode purchases sent to the account server, and an album bought while the paywall is up.
 * paywall signs in, marks the guide seen, launches the player for an album and waits until it
 * plays. It then idles past the try-see time until the member overlay shows, and only then calls
 * listen, so notified holds just what follows. Wallet results come back as broadcasts. The episode
 * test swaps the buy endpoint's handler, and tearDown puts AccountServer.BUY back on the shared
 * server.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnono.videoplayerlib.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import stubs.host.Host;
import stubs.server.AccountServer;

/** Buying from the player's paywall buttons. */
public class BuyingTest extends PlayerTestBase {

    @After
    public void tearDown() throws IOException {
        HttpServer server = Host.server();
        server.removeContext(AccountServer.BUY_PATH);
        server.createContext(AccountServer.BUY_PATH, AccountServer.BUY);
    }

    /** A signed-in user plays the album's first episode up to the try-see time: the paywall shows. */
    private VideoMainActivity paywall(int albumId) {
        TestCharge.signIn();
        guideSeen();
        VideoMainActivity activity = launch(albumId);
        assertTrue(Host.idleUntil(() -> activity.videoPlayer.isPlaying(), 10_000));
        // 31 s of playback goes past the try-see time, at which point the member overlay appears.
        idle(31_000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vp_member).getVisibility());
        // Started last, so the paywall's own setup leaves nothing in notified.
        listen();
        return activity;
    }

    private static void installWallet() {
        ComponentName wallet = new ComponentName("com.jx.wallet", "com.jx.wallet.PayActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering an activity with a VIEW filter for the jx scheme and the wallet's authority
        // makes intents to that wallet resolve, so the app sees it as installed.
        pm.addActivityIfNotPresent(wallet);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("jx");
        filter.addDataAuthority("com.jx.wallet", null);
        pm.addIntentFilterForActivity(wallet, filter);
    }

    private static void walletAnswers(String action, int code, String errMsg) {
        // Answers as the wallet does, with a broadcast carrying code and err_msg. idle(0) then
        // runs the queued main-looper work, so receivers act before the test asserts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("code", code).putExtra("err_msg", errMsg));
        idle(0);
    }

    private static boolean toasted(String text) {
        // Polled for up to 5 s, because these toasts follow a network reply.
        return Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5_000);
    }

    @Test
    public void vipButtonWithoutWalletOpensQrScreen() {
        // No wallet is installed, so the VIP button falls back to the QR screen.
        VideoMainActivity activity = paywall(102);
        activity.findViewById(R.id.vp_vip_btn).performClick();
        BrowseLists.started(activity, QRCodeActivity.class);
    }

    @Test
    public void vipButtonBuysThroughTheWallet() {
        installWallet();
        VideoMainActivity activity = paywall(102);
        activity.findViewById(R.id.vp_vip_btn).performClick();
        // For VIP, the wallet URI carries payType 2 and buyItem vip_001, along with the app name
        // and package.
        assertEquals("jx://com.jx.wallet?payType=2&appName=儿童视频&buyItem=vip_001&packageName=com.renvovia.fm",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Code 1 gives the success toast and a check_vip notice to the observers.
        walletAnswers("buy_vip_result", 1, "");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(notified.contains("check_vip"));
    }

    @Test
    public void albumButtonWithoutBalanceOpensTopUpCode() {
        VideoMainActivity activity = paywall(103);
        activity.findViewById(R.id.vp_vip_btn).performClick();
        assertTrue(toasted("余额不足,请充值"));
        Intent next = BrowseLists.started(activity, QRCodeActivity.class);
        // chargeType 1 on this QR screen; the category list's VIP path uses 2.
        assertEquals(1, next.getIntExtra("chargeType", 0));
    }

    @Test
    public void episodeButtonToastsTheServersAnswer() throws IOException {
        // Kept mutable so the same handler can give the second click a different answer.
        AtomicReference<String> reply = new AtomicReference<>("{\"result\":1,\"err_msg\":\"\"}");
        AtomicReference<JSONObject> asked = new AtomicReference<>();
        HttpServer server = Host.server();
        server.removeContext(AccountServer.BUY_PATH);
        server.createContext(AccountServer.BUY_PATH, exchange -> {
            // Records the parsed JSON body of each buy request, then replies with whatever reply
            // currently holds.
            asked.set(JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            byte[] body = reply.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        VideoMainActivity activity = paywall(103);
        activity.findViewById(R.id.vp_vip_btn2).performClick();
        assertTrue(toasted("购买成功"));
        assertTrue(notified.contains("check_vip"));
        // The episode purchase names album_episode 103_10301, costs 2 diamonds and is tied to the
        // signed-in user.
        assertEquals("103_10301", asked.get().getString("buyitem"));
        assertEquals(2, asked.get().getIntValue("diamond"));
        assertEquals(Host.USER_ID, asked.get().getIntValue("watch_userid"));

        // result 0: the toast shows the server's err_msg and no screen is opened.
        reply.set("{\"result\":0,\"err_msg\":\"商品已下架\"}");
        activity.findViewById(R.id.vp_vip_btn2).performClick();
        assertTrue(toasted("商品已下架"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void albumButtonBuysThroughTheWalletAndReportsFailure() {
        installWallet();
        VideoMainActivity activity = paywall(103);
        activity.findViewById(R.id.vp_vip_btn).performClick();
        // For an album, the URI carries payType 1, the price in diamonds and the album id as
        // buyItem.
        assertEquals("jx://com.jx.wallet?payType=1&diamond=10&appName=海底探险队&buyItem=103&packageName=com.renvovia.fm",
                shadowOf(activity).getNextStartedActivity().getDataString());
        walletAnswers("buy_app_result", 0, "用户取消");
        // A failed result prefixes err_msg with the failure text, and no check_vip is sent.
        assertEquals("购买失败:用户取消", ShadowToast.getTextOfLatestToast());
        assertFalse(notified.contains("check_vip"));
    }

    @Test
    @Config(shadows = TestCharge.class)
    public void albumBoughtMeanwhilePlaysOn() {
        VideoMainActivity activity = paywall(103);
        // Set after the paywall is up, so only the purchase check made at the tap sees the album
        // as bought.
        TestCharge.bought = true;
        activity.findViewById(R.id.vp_vip_btn).performClick();
        assertTrue(activity.videoPlayer.isPlaying());
        // With the album owned, the tap hides the overlay and playback goes on without opening any
        // screen.
        assertEquals(View.GONE, activity.findViewById(R.id.vp_member).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
