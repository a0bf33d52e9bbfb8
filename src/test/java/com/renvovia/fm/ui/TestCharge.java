package com.renvovia.fm.ui;

import com.jx.chargelib.Charge;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.function.IntFunction;

import stubs.billing.ShadowCharge;

/**
 * The billing library as a test sets it: the user info reply (null: the stand-in's unpaid user),
 * whether purchase checks answer bought, and the purchase history by page (null: the stand-in's none). Used with @Config(shadows = TestCharge.class).
 */
@Implements(Charge.class)
public class TestCharge extends ShadowCharge {
    static String userInfo;
    static boolean bought;
    static IntFunction<String> history;

    public static void reset() {
        userInfo = null;
        bought = false;
        history = null;
    }

    @Implementation
    @Override
    protected String checkBuy(int watchUserId, String buyItem, String packageName) {
        return bought ? "{\"result\":1,\"activate\":1,\"err_msg\":\"\"}" : super.checkBuy(watchUserId, buyItem, packageName);
    }

    @Implementation
    @Override
    protected String getUserInfo(int watchUserId, String imei, String imsi, String packageName) {
        return userInfo != null ? userInfo : super.getUserInfo(watchUserId, imei, imsi, packageName);
    }

    @Implementation
    @Override
    protected String getUserBuyHistory(int watchUserId, int pageIndex, String packageName) {
        return history != null ? history.apply(pageIndex) : super.getUserBuyHistory(watchUserId, pageIndex, packageName);
    }

    /** Signs the watch user in as the app does, through BaseActivity.getUseInfo. */
    static void signIn() {
        Robolectric.buildActivity(BabyAgeActivity.class).setup().get().getUseInfo();
    }
}
