package com.jx.chargelib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;

public class Charge {
    private static final String TAG = Charge.class.getSimpleName();

    /**
     * Both actions feed the same callback, so the callback cannot tell an app result from a VIP
     * result.
     */
    private static final String ACTION_BUYAPP_RESULT = "buy_app_result";
    private static final String ACTION_BUYVIP_RESULT = "buy_vip_result";

    /**
     * Replaced on every buy call, and register, release and the receiver all use it to register or
     * unregister.
     */
    public Context mContext;
    private MyReceiver mReceiver;
    /**
     * Only the latest callback is kept, so a purchase started before the previous result arrives
     * replaces it.
     */
    private ChargeCallback chargeCallback;

    static {
        // Catching Throwable covers UnsatisfiedLinkError, so a missing library is only logged here
        // and the failure shows up when a native method is called.
        try {
            System.loadLibrary("curl");
            System.loadLibrary("diamond");
        } catch (Throwable e) {
            Log.d("jx", "加载xx库异常 ：" + e.toString());
        }
    }

    private Charge() {
    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and
     * class initialisation makes that thread-safe.
     */
    private static class ChargeHolder {
        private static Charge holder = new Charge();
    }

    public static Charge getInstance() {
        return ChargeHolder.holder;
    }

    /**
     * @param costDiamond 钻石数量
     * @param appName     当前调用应用的名字
     * @param buyItem     购买项
     * @param packageName 购买项的包名
     */
    public void buyApp(Context context, int costDiamond,String appName, String buyItem, String packageName, ChargeCallback callback) {
        mContext = context;
        if (mContext == null) {
            Log.i(TAG, "mContext is null");
            return;
        }
        chargeCallback = callback;
        register();

        try {
            String url = "jx://com.jx.wallet?payType=1&diamond=" + costDiamond + "&appName=" + appName + "&buyItem=" + buyItem + "&packageName=" + packageName;

            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            // 声明为新的task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The new-task flag lets a non-Activity context start the wallet screen.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Unregisters when startActivity fails, for instance when nothing handles the jx
            // scheme, so no receiver waits for a result that cannot arrive.
            release();
        }
    }

    /**
     * 购买vip
     *
     * @param packageName 购买项的包名
     */
    public void buyVip(Context context, ChargeCallback callback,String appName, String buyItem, String packageName) {
        mContext = context;
        if (mContext == null) {
            Log.i(TAG, "mContext is null");
            return;
        }
        chargeCallback = callback;
        register();

        try {
            // payType 2 marks a VIP purchase and carries no diamond parameter.
            String url = "jx://com.jx.wallet?payType=2&appName=" + appName +
                    "&buyItem=" + buyItem + "&packageName=" + packageName;

            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            // 声明为新的task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    private void register() {
        // Registers at most one receiver, so a call made while one is pending keeps the existing
        // receiver.
        if (mReceiver == null) {
            mReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter(ACTION_BUYAPP_RESULT);
            filter.addAction(ACTION_BUYVIP_RESULT);
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    public void release() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * @param payType       购买类型：1，应用购买； 其他，开通vip
     * @param appName       当前应用的名字
     * @param buyPackName   待购买应用的包名
     */
    public native String checkBuy(int payType,String appName, String buyPackName);

    /**
     * @param payType       购买类型：1，应用购买； 其他，开通vip
     * @param type          加载数据的方式（刷新 or 加载更多）
     * @param accountInfo   json串 accountid、token
     * @return              购买历史列表的json字符串
     */
    public native String getUserBuyHistory(int payType, int type, String accountInfo);

    /**
     * 获取用户账户信息
     * @param payType     购买类型：1，应用购买； 其他，开通vip
     * @param accountId   用户accountid
     * @param appName     应用的名字
     * @param accountType 账号类型（3，jy-id；2，wx；1，qq）
     * @return            账户信息 , 余额数值<0 时，mes 字段为错误信息（表示获取信息失败）
     */
    public native String getUserInfo(int payType, String accountId, String appName, String accountType);

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(ACTION_BUYAPP_RESULT) || action.equals(ACTION_BUYVIP_RESULT)) {
                    // A missing code extra becomes -1, which ChargeCallback treats as failure
                    // (<=0).
                    int reqstate = intent.getIntExtra("code", -1);
                    String errMsg = intent.getStringExtra("err_msg");

                    if (chargeCallback != null) {
                        chargeCallback.callBack(reqstate, errMsg);
                    }
                }
                // Unregistering here makes the receiver one-shot: a later result reaches no
                // callback until the next buy call registers again.
                if (mReceiver != null) {
                    mContext.unregisterReceiver(mReceiver);
                    mReceiver = null;
                }
            }

        }
    }
}
