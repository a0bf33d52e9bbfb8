/*
 * Full-screen update prompt shown as a PopupWindow over the activity, created and displayed by its
 * constructor. Pressing the update button swaps to a progress layout and downloads the package
 * through Proxy into a folder named after the app's package on external storage, writing a .tmp
 * file first. On success the .tmp replaces any old .apk and the system installer is opened; on
 * error the popup closes. The type value decides whether the user may dismiss it.
 */
package com.evletix.zmappupdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvovia.fm.R;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.zhy.base.fileprovider.FileProvider7;
import com.evletix.zmappupdate.utils.ToastUtil;

import java.io.File;

/**
 * 升级 UpdateDialog
 */
public class UpdateDialog {
    private static final String TAG = UpdateDialog.class.getSimpleName();
    /**
     * Read once when the class loads, so the path is fixed for the process.
     */
    public static final String EXT_ROOT = Environment
            .getExternalStorageDirectory().getPath();//sdcard根目录

    private PopupWindow mDialog;
    private String mUrl;
    private Activity mActivity;
    /**
     * Fallback file name used when the constructor gets a null app name.
     */
    private String mAppName = "sampleapp";
    private String mTips;
    private int mType;

    /**
     * Constructing the object shows the popup at once, so callers only need new.
     */
    protected UpdateDialog(Activity context, String appName, String url, String tips, int type) {
        super();
        this.mActivity = context;
        mUrl = url;
        if (appName != null) {
            mAppName = appName;
        }
        mTips = tips;
        mType = type;
        showDialog();
    }

    /**
     * 显示
     */
    public void showDialog() {
        // Does nothing if the activity is finishing; any exception from building or showing the
        // popup is swallowed.
        if (mActivity.isFinishing()) {
            return;
        }
        try {
            initDialog();
            if (mDialog != null && !mDialog.isShowing()) {
                // Anchored to the decor view at the center; focus is turned on only after showing.
                mDialog.showAtLocation(mActivity.getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
                mDialog.setFocusable(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 初始化UI
     */
    public void initDialog() {
        // A popup that is still showing is dismissed first so only one instance stays on screen.
        if (mDialog != null) {
            hideDialog();
        }
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_update, null);
        // The popup fills the window and cannot be closed by touching outside it.
        mDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mDialog.setOutsideTouchable(false);
        mDialog.setFocusable(false);
        initView(view);
    }

    /**
     * 隐藏
     */
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.setFocusable(false);
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void initView(View view) {
        final View updateLayout = view.findViewById(R.id.update_layout);
        final View downloadLayout = view.findViewById(R.id.download_layout);
        final View sure = view.findViewById(R.id.update);
        final View cancel = view.findViewById(R.id.cancel);
        final TextView tips = view.findViewById(R.id.tips);
        final ProgressBar progressBar = view.findViewById(R.id.progress);
        final TextView progressText = view.findViewById(R.id.progress_text);
        final TextView downloadTip = view.findViewById(R.id.download_tip);
        // Empty or null tips hide the tips view entirely.
        if (mTips != null && !mTips.equals("")) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(mTips);
        } else {
            tips.setVisibility(View.GONE);
        }
        // Type 2 removes the cancel button, leaving only the update button.
        if (mType == 2) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);

                // Example: package com.example.app and name sampleapp give
                // <sdcard>/com.example.app/sampleapp.tmp, later renamed to sampleapp.apk.
                final String app_path = UpdateDialog.EXT_ROOT + File.separator + mActivity.getPackageName() + File.separator;
                FileCallback fileCallback = new FileCallback(app_path, mAppName + ".tmp") {

                    @Override
                    public void onSuccess(Response<File> response) {
                        ToastUtil.showMessage("下载完成");
                        File file = new File(app_path + mAppName + ".tmp");
                        final File toFile = new File(app_path + mAppName + ".apk");

                        // An older .apk is removed first so the rename does not meet an existing
                        // file.
                        if (toFile.exists()) {
                            toFile.delete();
                        }

                        // Install is started right away and the tip becomes a button to start it
                        // again; if the rename fails nothing more happens.
                        if (file.renameTo(toFile)) {
                            downloadTip.setText("点击安装");
                            downloadTip.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    installAPK(toFile.getAbsolutePath());
                                }
                            });
                            installAPK(toFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Fraction runs from 0 to 1; 0.457 becomes 45 after truncation.
                        int p = (int) (progress.fraction * 100);
                        Log.i(TAG, "" + p);
                        progressBar.setProgress(p);
                        progressText.setText(p + "%");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        Log.i(TAG, "err" + response.getException());
                        ToastUtil.showMessage("下载出错");
                        // A failed download closes the popup, so the user must start the check
                        // again to retry.
                        hideDialog();
                    }
                };
                Proxy.download(fileCallback, mUrl);
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
    }

    /**
     * 安装apk
     *
     * @param path apk地址
     */
    private void installAPK(String path) {
        try {
            Intent intent = null;
            File file = new File(path);
            // From Android N, FileProvider7 sets a content URI and type on the intent; older
            // versions pass a file URI and start a new task.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra("EXTRA_SOURCE_FROM", "jxmarket");
                FileProvider7.setIntentDataAndType(mActivity,
                        intent,
                        "application/vnd.android.package-archive",
                        file,
                        true);
                mActivity.startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("EXTRA_SOURCE_FROM", "jxmarket");
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                mActivity.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures, such as no activity to handle the intent, are only printed.
            e.printStackTrace();
        }
    }

}
