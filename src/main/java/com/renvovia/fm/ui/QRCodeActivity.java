/*
 * Shows a QR code that encodes a request URL built from device and account identifiers. The code
 * is for VIP access by default, or for a diamond balance when chargeType is 1. onCreate reads the
 * album, track and charge type from the intent extras, builds the URL with getQrCode or
 * getQrCode2, and renders it through generateBitmap and deleteWhite. The activity registers with
 * ObserverManager so that a "reload_userdata" message refreshes the status line; in the VIP case
 * it also closes the screen once package_vip is positive. onDestroy unregisters and then
 * broadcasts "check_vip".
 */
package com.renvovia.fm.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.R;
import com.renvovia.fm.observer.ObserverListener;
import com.renvovia.fm.observer.ObserverManager;
import com.renvovia.fm.opensdk.entity.UserData;
import com.renvovia.fm.utils.DeviceUtils;
import com.renvovia.fm.utils.MobclickAgentUtil;

import java.util.HashMap;
import java.util.Map;

public class QRCodeActivity extends BaseActivity implements   ObserverListener{
    ImageView mVipIv;
    ImageView mQrIv;
    TextView mQrtext1;
    TextView mQrtext2;
    Context mContext;
    /**
     * Filled from the intent extras in onCreate; only the VIP URL from getQrCode carries albumid
     * and trackid.
     */
    int albumid=0;
    int trackid=0;
    View mTimeOut;
    MediaPlayer mPlayer;
    boolean isTimeout;
    /**
     * 1 selects the diamond-balance code and text. Any other value selects the VIP path, including
     * the default 0 that a missing extra gives.
     */
    int chargeType = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        mContext = this;

        // getInt returns 0 for a key that is absent, so a missing album, track or charge extra
        // yields 0 rather than an error.
        albumid = getIntent().getExtras().getInt("album_id");
        trackid = getIntent().getExtras().getInt("track_id");
        chargeType = getIntent().getExtras().getInt("chargeType");

        // The prompt sound is created and played only when isVipUser() is false; otherwise mPlayer
        // stays null, which onDestroy checks for.
        if (!isVipUser()){
            mPlayer = MediaPlayer.create(this, R.raw.buyitunlock);
            mPlayer.start();
        }

        // Refresh only calls the inherited getUseInfo(). The status text changes only when a
        // "reload_userdata" message later arrives in observerUpData.
        findViewById(R.id.qr_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUseInfo();
            }
        });
        mTimeOut = findViewById(R.id.qr_time_out_cl);
        mTimeOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getQrCode();
            }
        });
        mTimeOut.setVisibility(View.GONE);

        mQrIv = findViewById(R.id.qr_iv);

        mQrtext1 = findViewById(R.id.qr_text1);
        mQrtext2 = findViewById(R.id.qr_text2);
        mQrtext1.setText("请家长使用微信扫码");
        Bitmap bitmap = null;
        // Both codes are requested at 180x180, but the bitmap ends up at the trimmed size that
        // deleteWhite returns, not at 180x180.
        if (chargeType == 1) {
            bitmap = generateBitmap(getQrCode2(), 180, 180);
        } else {
            bitmap = generateBitmap(getQrCode(), 180, 180);
        }
        mQrIv.setImageBitmap(bitmap);
        // The buy-VIP analytics event is logged on every creation, including the diamond path.
        MobclickAgentUtil.onEventBuyVip(this);
        // Registration comes after the labels are found, because observerUpData writes to
        // mQrtext2.
        ObserverManager.getInstance().add(this);
        showUserInfo();
    }

    /**
     * Fills the second label from the application's cached user: the balance in diamonds for
     * chargeType 1, otherwise whether package_vip is positive. It does nothing if there is no user
     * yet.
     */
    private void showUserInfo() {
        UserData userData = BaseApplication.getApplication().getUserData();
        if (userData != null && mQrtext2 != null) {
            if (chargeType == 1) {
                mQrtext2.setText("余额：" + userData.getDiamond()+"钻石");
            } else {
                if (userData.getPackage_vip() > 0) {
                    mQrtext2.setText("已获得VIP特权");
                } else {
                    mQrtext2.setText("尚未获得VIP特权");
                }
            }
        }
    }

    /**
     * Encodes content as a UTF-8 QR code and trims the quiet zone with deleteWhite. Each set
     * module becomes opaque black and each clear one opaque white, so RGB_565 is enough because no
     * pixel is transparent. Returns null if encoding fails, which leaves the image view empty.
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        // The charset hint lets the writer encode non-ASCII characters in the content.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            encode = deleteWhite(encode);
            // The size is read again because deleteWhite changes it; the pixel array and the
            // stride passed to createBitmap must match the trimmed matrix.
            width = encode.getWidth();
            height = encode.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (encode.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Crops to the enclosing rectangle of set modules (left, top, width, height) and adds 4 to
     * each dimension. Reading starts one column left of and one row above the rectangle, so the
     * code lands at offset 1, with a 1-pixel white edge at the top and left and 3 pixels at the
     * bottom and right. Example: rec = [20, 20, 140, 140] gives 144x144; source (19, 19) maps to
     * (0, 0), and the code fills 1..140.
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 4;
        int resHeight = rec[3] + 4;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0] - 1, j + rec[1] - 1))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void checkVip() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the prompt sound only if it was started; the field is then nulled.
        if (mPlayer != null){
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        // Removal happens before the broadcast, so this activity does not receive its own
        // "check_vip" message.
        ObserverManager.getInstance().remove(this);
        ObserverManager.getInstance().notifyObserver("check_vip");
    }

    /**
     * Builds the VIP request URL in a fixed parameter order: device identifiers from DeviceUtils,
     * the package name, a fixed sdkver, the album and track ids, the watch user id and isfwatch as
     * 1 or 0. Values are appended exactly as returned, and the full URL is logged under the tag
     * "jx".
     */
    private String getQrCode() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://pay.example/weixin/Account/WatchPay/vip");
        buffer.append("?");
        buffer.append("imei="+ DeviceUtils.getIMEI(mContext));
        buffer.append("&");
        buffer.append("package="+DeviceUtils.getPackageName(mContext));
        buffer.append("&");
        buffer.append("android="+DeviceUtils.getAndroidId(mContext));
        buffer.append("&");
        buffer.append("sdkver=103");
        buffer.append("&");
        buffer.append("album="+ albumid);
        buffer.append("&");
        buffer.append("track=" + trackid);
        buffer.append("&");
        buffer.append("watchid="+user.getWatch_userid());
        buffer.append("&");
        buffer.append("imsi=" + DeviceUtils.getIMSI(mContext));
        buffer.append("&");
        buffer.append("isfwatch=" + (isFwatch() ? 1 : 0));
        Log.d("jx" , "getQrCode:" + buffer.toString());
        return buffer.toString();
    }

    /**
     * Uses a different path for the diamond charge. It drops package, sdkver, album and track, so
     * only the device ids, the watch user id and isfwatch go into the URL.
     */
    private String getQrCode2() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://pay.example/weixin/Account/WatchPay");
        buffer.append("?");
        buffer.append("imei="+ DeviceUtils.getIMEI(mContext));
        buffer.append("&");
        buffer.append("watchid="+user.getWatch_userid());
        buffer.append("&");
        buffer.append("imsi=" + DeviceUtils.getIMSI(mContext));
        buffer.append("&");
        buffer.append("isfwatch=" + (isFwatch() ? 1 : 0));
        Log.d("jx" , "getQrCode:" + buffer.toString());
        return buffer.toString();
    }

    /**
     * Reacts to any String containing "reload_userdata" and ignores other arguments. For
     * chargeType 1 it only refreshes the balance. Otherwise a positive package_vip shows a toast
     * and finishes the activity, which runs onDestroy and its "check_vip" broadcast; a zero or
     * negative value shows a toast and keeps the screen open.
     */
    @Override
    public void observerUpData(Object arg) {
        if (arg instanceof String){
            String msg = (String) arg;
            if (msg.contains("reload_userdata")){
                if (chargeType == 1) {
                    mQrtext2.setText("余额：" + getUserData().getDiamond()+"钻石");
                } else {
                    if (getUserData().getPackage_vip() > 0){
                        mQrtext2.setText("已获得VIP特权");
                        Toast.makeText(QRCodeActivity.this, "已获得VIP特权", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        mQrtext2.setText("尚未获得VIP特权");
                        Toast.makeText(QRCodeActivity.this, "尚未获得VIP特权", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
