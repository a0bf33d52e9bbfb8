/*
 * Application subclass that acts as a process-wide holder. onCreate sets up the database helper,
 * an external storage folder, the request layer, the Kalle HTTP client, analytics, FUtils and the
 * update utility. Through getApplication, the instance then exposes channel, index, user data,
 * user mode and a first-launch flag to the rest of the app.
 */
package com.renvovia.fm;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.renvovia.fm.opensdk.JsonConverter;
import com.renvovia.fm.opensdk.datatrasfer.CommonRequest;
import com.renvovia.fm.opensdk.entity.UserData;
import com.renvovia.fm.sqlit.SqliteUtils;
import com.renvovia.fm.ui.UserMode;
import com.renvovia.fm.utils.FUtils;
import com.renvovia.fm.utils.GlideHelper;
import com.renvovia.fm.utils.MobclickAgentUtil;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.OkHttpConnectFactory;
import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.cookie.DBCookieStore;
import com.yanzhenjie.kalle.util.IOUtils;
import com.evletix.zmappupdate.EvletixUpdateUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class BaseApplication extends Application {

    private SqliteUtils sqliteUtils;

    /**
     * Set in onCreate and read through getApplication, so it is null until onCreate has run.
     */
    private static BaseApplication mInstance;

    /**
     * Player state codes 0 to 4, and PlayState starts at PlayStateIdle.
     */
    public static final int       PlayStateIdle     = 0;
    public static final int       PlayStateBuffing  = 1;
    public static final int       PlayStatePlaying  = 2;
    public static final int       PlayStatePause    = 3;
    public static final int       PlayStateEnded    = 4;
    private static int       PlayState         = PlayStateIdle;

    private int              mChannelId;
    private int              mIndex;
    /**
     * Starts true on each process start and is not persisted here; callers change it with
     * setFirstIn.
     */
    private boolean isFirst = true;

    private UserData   user = new UserData ();
    private Context   mContext;

    /**
     * Every process starts as VISITOR until setUserMode changes it.
     */
    private UserMode  mUserMode = UserMode.VISITOR;
    public static String ACTION_PRE = "ACTION_PRE";
    public static String ACTION_NEXT = "ACTION_NEXT";
    public static String ACTION_PLAY_OR_PAUSE = "ACTION_PLAY_OR_PAUSE";
    public static String ACTION_LYRICS = "ACTION_LYRICS";
    public static String ACTION_FAVORITE = "ACTION_FAVORITE";

    public static BaseApplication getApplication() {
        return mInstance;
    }
    @Override
    public void onCreate() {
        super.onCreate ();
        // The guard keeps the first instance if onCreate were ever run again.
        if (mInstance == null) {
            mInstance = this;
        }
        mContext = getApplicationContext ();
        sqliteUtils =  SqliteUtils.getInstance(mContext);
        // Creates <external storage root>/jxvideo through Kalle's IOUtils before the network
        // setup.
        createFile ();
        CommonRequest.init (getApplicationContext ());
        // Kalle uses OkHttp for connections, keeps cookies in a database, watches the network by
        // broadcast and converts responses with JsonConverter; both timeouts are 30 * 1000 = 30000
        // ms.
        Kalle.setConfig(KalleConfig.newBuilder()
                .connectFactory(OkHttpConnectFactory.newBuilder().build())
                .cookieStore(DBCookieStore.newBuilder(this).build()) // 设置使用DB的Cookie。
                .network(new BroadcastNetwork(this)) // 要使用广播网络监听。
                .converter(new JsonConverter(this))  // 设置自己写的转化操作
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS) // 读超时时间。
                .connectionTimeout(30 * 1000, TimeUnit.MILLISECONDS) // 链接超时时间。
                .build());
        MobclickAgentUtil.init (getApplicationContext ());
        MobclickAgentUtil.setScenarioType (getApplicationContext ());
        FUtils.init (this);
        // 热更新方法封装
        EvletixUpdateUtil.getInstance().init(this);

    }

    public void setFirstIn(boolean isFirst){
        this.isFirst = isFirst;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public SqliteUtils getSqliteUtils() {
        return sqliteUtils;
    }

    @Override
    public void onTerminate() {
        super.onTerminate ();
        GlideHelper.PauseRequests ();
        CommonRequest.destory (getApplicationContext ());
    }
    private void createFile() {
        File file = new File (Environment.getExternalStorageDirectory ().getAbsolutePath () + "/jxvideo");
        IOUtils.createFolder(file.getAbsolutePath ());
    }
    public Context getContext() {
        return mContext;
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public void startPlayer() {

    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int mChannelId) {
        this.mChannelId = mChannelId;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }
    public UserData getUserData() {
        return user;
    }

    public void setUser(UserData user) {
        this.user = user;
    }

    public UserMode getUserMode() {
        return mUserMode;
    }

    public void setUserMode(UserMode tUserMode) {
        mUserMode = tUserMode;
    }

}
