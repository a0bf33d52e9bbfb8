/*
 * Base activity for the app's screens: onCreate makes the window full screen, caches the
 * application's user and user mode, opens a private preferences file, builds a loading dialog and
 * creates a knob event encoder. The encoder then receives every lifecycle call and key event
 * forwarded from the matching activity callbacks. The loading dialog is only shown or hidden
 * through uiHandler messages. The purchase flow runs from checkBuy, which reports purchase status
 * to an OnCheckClickListener, through checkBuyDialog, which asks for confirmation and calls
 * buyItem. getUseInfo refreshes the application's user data and tells observers to reload.
 */
package com.renvovia.fm.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jx.chargelib.Charge;
import com.jx.chargelib.ChargeCallback;
import com.jx.knobencoder.KnobEventEncoder;
import com.jx.knobencoder.helper.KnobEventEncoderHelper;
import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.R;
import com.renvovia.fm.observer.ObserverManager;
import com.renvovia.fm.opensdk.datatrasfer.CommonRequest;
import com.renvovia.fm.opensdk.datatrasfer.IDataCallBack;
import com.renvovia.fm.opensdk.entity.AlbumData;
import com.renvovia.fm.opensdk.entity.BuyAppData;
import com.renvovia.fm.opensdk.entity.CheckBuyData;
import com.renvovia.fm.opensdk.entity.TrackData;
import com.renvovia.fm.opensdk.entity.UserData;
import com.renvovia.fm.opensdk.entity.VideoData;
import com.renvovia.fm.utils.DeviceUtils;
import com.renvovia.fm.utils.MobclickAgentUtil;
import com.renvovia.fm.utils.ToolsUtils;
import com.renvovia.fm.view.CommomDialog;
import com.renvovia.fm.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity implements View.OnTouchListener {

    /**
     * Keys for values in the preferences file opened in onCreate; this class never reads or writes
     * them, so subclasses own their meaning.
     */
    protected static final String USER_PRIVACY_STATUS = "main.user_privacy";
    protected static final String USER_FIRST_IN = "main.user_first_in";
    public static final String SHARED_PREFERENCES_KEY = "com.jx.media.prefs";


    /**
     * Built once in onCreate and only shown or hidden from uiHandler, which checks it for null and
     * for whether it is already showing.
     */
    private LoadingDialog mDialog;
    /**
     * The application context, used for the content resolver, device ids and the toasts raised
     * from purchase callbacks.
     */
    private Context mContext;

    protected KnobEventEncoder knobEventEncoder;
    protected UserMode userMode;

    /**
     * Snapshot taken in onCreate; isVipUser and getUserData read the application's current user
     * instead, so they see a user replaced by getUseInfo while this field keeps the old one.
     */
    protected UserData user;
    protected SharedPreferences mSharedPrefs;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = this.getApplicationContext();
        user = BaseApplication.getApplication().getUserData();
        userMode = BaseApplication.getApplication().getUserMode();
        mSharedPrefs = getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        builderLoadDialog();
        // Obtained after super.onCreate and before any other lifecycle callback, which matters
        // because onPause, onResume, onDestroy and dispatchKeyEvent all call the encoder without a
        // null check.
        knobEventEncoder = KnobEventEncoderHelper.getEncoder(this);
        knobEventEncoder.onCreate();
    }

    private void builderLoadDialog() {
        mDialog = new LoadingDialog.Builder(this)
                .setMessage("准备中...")
                .setCancelable(false)
                .setCancelOutside(true)
                .create();
    }

    protected void showLoadingDialog() {
        // The message is queued rather than handled inline, so calls from any thread end up
        // touching the dialog on the handler's thread.
        uiHandler.sendEmptyMessage(1);
    }

    protected void hideLoadingDialog() {
        uiHandler.sendEmptyMessage(0);
    }

    private Handler mainHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    // what 0 hides the loading dialog, what 1 shows it
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Skips the hide when the activity is finishing, because the dialog's window
                // belongs to this activity.
                if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
                    mDialog.hide();
                }
            } else if (msg.what == 1) {
                if (mDialog != null && !mDialog.isShowing() && !isFinishing()) {
                    mDialog.show();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queued hide runs after onDestroy returns and is filtered by the isFinishing check in
        // uiHandler, so the dialog is dismissed here, before its window goes with the activity.
        hideLoadingDialog();
        if (mDialog != null) mDialog.dismiss();
        knobEventEncoder.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgentUtil.onPause(this);

        knobEventEncoder.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgentUtil.onResume(this);

        knobEventEncoder.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The encoder sees every key event first, but its return value is ignored, so normal
        // dispatch always continues.
        knobEventEncoder.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shows the visitor-mode toast and returns true when the cached mode is VISITOR, so callers
     * can stop at once; any other mode returns false silently.
     */
    protected boolean checkUserModeAndShow() {
        if (userMode == UserMode.VISITOR) {
            Toast.makeText(this, R.string.is_visitor_mode, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the application's user on every call and treats a package_vip value of exactly 1 as
     * VIP.
     */
    protected boolean isVipUser() {
        return BaseApplication.getApplication().getUserData().getPackage_vip()==1;
    }

    protected UserData getUserData() {
        return BaseApplication.getApplication().getUserData();
    }

    /**
     * Runs on the UI thread: it reads the user id from the global setting watch_userId, where 0 is
     * the default when it is absent, and queries Charge synchronously with the device ids and
     * package name. It then parses the JSON into UserData. On success it replaces the
     * application's user, switches the application's mode to ZTOS_USER and notifies observers with
     * reload_userdata. An empty reply or a parse exception leaves everything unchanged. The
     * userMode field of this activity is not updated.
     */
    protected void getUseInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int user_id = Settings.Global.getInt(mContext.getContentResolver(), "watch_userId", 0);
                Log.d("zf", "userId:" + user_id);
                String userInfo = Charge.getInstance().getUserInfo(user_id,
                        DeviceUtils.getIMEI(mContext),
                        DeviceUtils.getIMSI(mContext),
                        getPackageName());
                if (!TextUtils.isEmpty(userInfo)) {
                    try {
                        UserData userData = JSON.parseObject(userInfo, UserData.class);
                        if (userData != null) {
                            Log.d("zf", "UserData:" + userData.toString());
                            BaseApplication.getApplication().setUser(userData);
                            BaseApplication.getApplication().setUserMode(UserMode.ZTOS_USER);
                            ObserverManager.getInstance().notifyObserver("reload_userdata");
                        }
                    } catch (Exception e) {
                    }

                }
            }
        });
    }

    /**
     * True when either of the two listed packages is installed on the device.
     */
    protected boolean isFwatch() {
        return DeviceUtils.checkAppInstalled(this, "com.evletix.watch") || DeviceUtils.checkAppInstalled(this, "com.jx.launcher");
    }

    /**
     * Builds the purchase key and asks Charge synchronously on the UI thread whether it is bought.
     * An AlbumData gives its album id, a TrackData its id, and a VideoData gives albumid_id, so
     * album 12 with id 5 gives 12_5. A String or any other object gives String.valueOf(item). The
     * listener gets the activate value when result is 1, and 0 for any other result or a parse
     * exception. An empty reply or a null parse never calls it.
     */
    protected void checkBuy(Object item, OnCheckClickListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String buyItem = "" + String.valueOf(item);
                if (item instanceof AlbumData) {
                    buyItem = "" + ((AlbumData) item).getAlbumid();
                } else if (item instanceof TrackData) {
                    buyItem = "" + ((TrackData) item).getId();
                } else if (item instanceof VideoData) {
                    buyItem = "" + ((VideoData) item).getAlbumid()+"_"+((VideoData) item).getId();
                } else if (item instanceof String) {
                    buyItem = "" + String.valueOf(item);
                }
                Log.d("zf", "CheckBuyData buyitem :" + buyItem);
                String result = Charge.getInstance().checkBuy(getUserData().getWatch_userid(),
                        buyItem,
                        getPackageName());
                if (!TextUtils.isEmpty(result)) {
                    try {
                        CheckBuyData checkBuyData = JSON.parseObject(result, CheckBuyData.class);
                        if (checkBuyData != null) {
                            Log.d("zf", "CheckBuyData:" + checkBuyData.toString());
                            if (checkBuyData.getResult() == 1) {
                                if (listener != null) {
                                    listener.onCheckCallBack(checkBuyData.getActivate(), item);
                                }

                            } else {
                                if (listener != null) {
                                    listener.onCheckCallBack(0, item);
                                }

                            }
                        }
                    } catch (Exception e) {
                        Log.d("zf", "checkBuy=" + e.getMessage());
                        if (listener != null) {
                            listener.onCheckCallBack(0, item);
                        }

                    }

                }
            }
        });
    }

    /**
     * Pays for an item in one of two ways. With a wallet available it calls Charge.buyApp and
     * toasts success when the callback code is 1. Otherwise it shows the loading dialog and sends
     * watch_userid, buyitem, diamond, appname and package through CommonRequest.getBuyApp. A
     * result of 1 toasts success, -1 opens QRCodeActivity with chargeType 1, and any other result
     * toasts err_msg. For an item of another type, a null key and name and a cost of 0 are passed
     * on unchanged.
     */
    private void buyItem(Object item) {
        if (ToolsUtils.isAvilibleWallet(mContext)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String buyItem = null;
                    String appName = null;
                    int cost = 0;
                    if (item instanceof AlbumData) {
                        buyItem = "" + ((AlbumData) item).getAlbumid();
                        // This is integer division, so a cost of 250 becomes 2 and anything below
                        // 100 becomes 0.
                        cost = ((AlbumData) item).getCost() / 100;
                        appName = "" + ((AlbumData) item).getAlbum_title();
                    } else if (item instanceof TrackData) {
                        buyItem = ((AlbumData) item).getAlbumid() + "_" + ((TrackData) item).getId();
                        cost = ((TrackData) item).getPrice() / 100;
                        appName = "" + ((TrackData) item).getTrack_title();
                    } else if (item instanceof VideoData) {
                        buyItem = ((VideoData) item).getAlbumid() + "_" + ((VideoData) item).getId();
                        cost = ((VideoData) item).getPrice() / 100;
                        appName = "" + ((VideoData) item).getVideoname();
                    }

                    Charge.getInstance().buyApp(mContext, cost, appName, buyItem, getPackageName(), new ChargeCallback() {
                        @Override
                        public void callBack(int code, String msg) {
                            if (code == 1) {
                                Toast.makeText(mContext, "购买成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "购买失败：" + msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });

        } else {
            showLoadingDialog();
            // A raw Map is used because the values mix strings and ints.
            Map params = new HashMap<>();
            params.put("watch_userid", user.getWatch_userid());
            if (item instanceof AlbumData) {
                AlbumData albumData = (AlbumData) item;
                params.put("buyitem", "" + albumData.getAlbumid());
                params.put("diamond", albumData.getCost() / 100);
                params.put("appname", "" + albumData.getAlbum_title());
            } else if (item instanceof TrackData) {
                TrackData trackData = (TrackData) item;
                params.put("buyitem", ((AlbumData) item).getAlbumid() + "_" + trackData.getId());
                params.put("diamond", trackData.getPrice() / 100);
                params.put("appname", "" + trackData.getTrack_title());
            } else if (item instanceof VideoData) {
                VideoData videoData = (VideoData) item;
                params.put("buyitem", videoData.getAlbumid() + "_" + videoData.getId());
                params.put("diamond", videoData.getPrice() / 100);
                params.put("appname", "" + videoData.getVideoname());
            }
            params.put("package", getPackageName() + "");
            CommonRequest.getBuyApp(params, new IDataCallBack<BuyAppData>() {
                @Override
                public void onSuccess(BuyAppData buyAppData) {
                    // A null response shows no toast but still falls through to hide the dialog,
                    // as does onError, so the dialog is never left showing after a reply.
                    if (buyAppData != null) {
                        if (buyAppData.getResult() == 1) {
                            Toast.makeText(mContext, "购买成功", Toast.LENGTH_SHORT).show();
                        } else if (buyAppData.getResult() == -1) {
                            Toast.makeText(mContext, "余额不足,请充值", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(mContext, QRCodeActivity.class);
                            i.putExtra("chargeType", 1);
                            startActivity(i);
                        } else {
                            Toast.makeText(mContext, buyAppData.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onError(int i, String s) {
                    Toast.makeText(mContext, "" + i + "_" + s, Toast.LENGTH_SHORT).show();
                    hideLoadingDialog();
                }
            });
        }
    }

    /**
     * Only a confirm buys and dismisses the dialog; any other tap does nothing here. The item
     * reaches buyItem unchanged, so it must be one of the types buyItem recognises.
     */
    protected void checkBuyDialog(String title, String message, String positive, final Object item) {

        new CommomDialog(this, R.style.dialog, message, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    buyItem(item);
                    dialog.dismiss();
                }
            }
        }).setTitle(title).setPositiveButton(positive).show();
    }

    /**
     * result is the activate value from a successful check, or 0 when the item is not confirmed
     * bought.
     */
    interface OnCheckClickListener {
        public void onCheckCallBack(int result, Object item);
    }

    protected void showBindApp() {
        Toast.makeText(mContext, "请用手机App扫码绑定手表后再试。", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returning false never consumes the touch, so views using this listener still handle their
     * own events.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
