/*
 * Singleton entry point for the in-app update check. After init has stored a context,
 * startCheckUpdate records the activity and app name, checks that external storage is mounted, and
 * posts the channel to the update server through Proxy. A nonzero result in the reply opens an
 * UpdateDialog with the download URL, tips and result type. An unmounted card instead shows a
 * dialog whose only button closes the activity.
 */
package com.evletix.zmappupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.renvovia.fm.R;
import com.lzy.okgo.model.Response;
import com.evletix.zmappupdate.bean.CheckVersionRsp;
import com.evletix.zmappupdate.utils.ChannelUtil;

public class EvletixUpdateUtil {

    private static final String TAG = EvletixUpdateUtil.class.getSimpleName();
    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and once, with JVM class initialisation making that thread-safe.
     */
    private static class EvletixUpdateHolder {
        private static EvletixUpdateUtil holder = new EvletixUpdateUtil();
    }

    private EvletixUpdateUtil () {
    }

    public static EvletixUpdateUtil getInstance() {
        return EvletixUpdateHolder.holder;
    }

    /**
     * Only checked for null here; startCheckUpdate does nothing until init has set it.
     */
    public Context mContext;
    public void init(Context context) {
        mContext = context;
    }

    private Activity mActivity;
    private String mAppName;
    /**
     * 用来开始调用检查更新的动作
     * @param appName 应用名称，会用这个名称作为存储更新包的名字
     */
    public void startCheckUpdate(Activity act, String appName) {
        if(null == mContext){
            return ;
        }

        mActivity = act;
        mAppName = appName;
        initData();
    }

    /**
     * 获取升级数据，启动升级页面
     */
    private void initData() {
        if (!judgeSdcardAvailable()) {
            return;
        }
        checkUpdate();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // Both the channel lookup and any dialog opened from the reply use the activity passed to
        // startCheckUpdate.
        String umengChannel = ChannelUtil.getUmengChannel(mActivity);
        Proxy.checkUpdate(new BaseCallBack<CheckVersionRsp>(CheckVersionRsp.class) {

            @Override
            public void onSuccess(Response<CheckVersionRsp> response) {
                CheckVersionRsp data = response.body();
                if (data != null) {
                    Log.i(TAG, data.toString());
                    // Result 0 means no dialog; otherwise the value is passed on as the dialog
                    // type, where 2 hides the cancel button.
                    if (data.getResult() != 0) {
                        String url = data.getUrl();
                        new UpdateDialog(mActivity, mAppName, url, data.getUpdateTips(), data.getResult());
                    }
                }
            }

            @Override
            public void onError(Response<CheckVersionRsp> response) {
                // Errors are only logged; the user sees nothing.
                super.onError(response);
                if(null != response){
                    Log.i(TAG, "err:" + response.getException());
                }

            }
        }, umengChannel);
    }

    /**
     * 检查sd卡是否有效
     *
     * @return true 有效，false 无效
     */
    private boolean judgeSdcardAvailable() {

        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            showSdcardNotAvailable();
            return false;
        }
        return true;
    }

    /**
     * sd卡不可用提示
     */
    private void showSdcardNotAvailable() {
        // Nothing is shown for a finishing activity; the dialog has a single Quit button that
        // finishes the activity, so storage must be mounted to go on.
        if (!mActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            TextView head = new TextView(mActivity);
            head.setGravity(Gravity.CENTER);
            head.setText(R.string.kindly_reminder);
            head.setTextSize(20);
            head.setPadding(0, 2, 0, 2);
            builder.setMessage(R.string.sdcard_not_available_start_app);
            builder.setCustomTitle(head);

            builder.setNegativeButton(R.string.quit,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mActivity.finish();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
