/*
 * Shows recommended video albums in a paged, pull-to-refresh list topped by a header of shortcut
 * buttons, and opens an album's video screen when one is tapped. requestList fetches the page in
 * mNextPageIndex, replaces the rows when that index is 0 and appends otherwise, then stores the
 * next index from the response. Pull-to-refresh resets the index to 0, and load-more reuses
 * whatever the last response set. The activity registers with ObserverManager for its lifetime,
 * and a "check_vip" notification runs getUseInfo on a one-off worker thread. uiHandler turns what
 * codes 0, 1 and 2 into VIP status text, and knob events expand or collapse the app bar.
 */
package com.renvovia.fm.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.jx.knobencoder.KnobEventEncoder;
import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.R;
import com.renvovia.fm.observer.ObserverListener;
import com.renvovia.fm.observer.ObserverManager;
import com.renvovia.fm.opensdk.datatrasfer.CommonRequest;
import com.renvovia.fm.opensdk.datatrasfer.IDataCallBack;
import com.renvovia.fm.opensdk.entity.AlbumData;
import com.renvovia.fm.opensdk.entity.AlbumWrapper;
import com.renvovia.fm.sqlit.DataDao;
import com.renvovia.fm.utils.MobclickAgentUtil;
import com.renvovia.fm.view.LoadingDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.evletix.zmappupdate.EvletixUpdateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MainListActivity extends BaseActivity implements ObserverListener{
    private static final int INTERVAL = 2000;//第二次与第一次按下的时间差
    private static final String TAG = "CateListActivity";
    SwipeMenuRecyclerView recyclerView;
    CateAdapter listAdapter;
    Context mContext;
    int mCateId = 12;
    int mCurPage = 1;

    SwipeRefreshLayout refreshLayout;//下拉刷新控件

    ImageView mPlayIv;
    ImageView mIcon;
    TextView mTitle;
    private LoadingDialog dialog;

    boolean isFirstIn = false;


    /**
     * Holds the first instance created; onCreate assigns it only while it is still null, so later
     * instances don't replace it.
     */
    private static MainListActivity mInstance;
    public static MainListActivity getInstance()
    {
        return mInstance;
    }

    @Override
    @TargetApi(23)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("jx", "onCreate");

        setContentView(R.layout.activity_cate_layout);
        if (mInstance == null) mInstance = this;
        mContext = this;

        EvletixUpdateUtil.getInstance().startCheckUpdate(this, "videoplayer");

        // mDataDao is built on the application's shared SQLite helper.
        mDataDao = new DataDao(BaseApplication.getApplication().getSqliteUtils());

        mPlayIv = findViewById(R.id.story_cate_playing);

        mIcon = findViewById(R.id.story_cate_avatar);
        mTitle = findViewById(R.id.story_cate_username_tv);

        recyclerView = findViewById(R.id.recycler_view);
        listAdapter = new CateAdapter();
        recyclerView.setAdapter(listAdapter);

        // 设置底部加载更多监听。
        recyclerView.useDefaultLoadMore();
        // Load-more requests the page that the previous successful response stored in
        // mNextPageIndex.
        recyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestList();
            }
        });

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the index back to 0 makes onSuccess clear the existing rows before
                // adding the new first page.
                mNextPageIndex = 0;
                requestList();
            }
        });

        // Must run after listAdapter is created, because setHeader passes the header view to it.
        setHeader(recyclerView);

        listAdapter.setOnItemClickListener(new CateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AlbumData item) {
                if (item != null) {
                    Log.d("jx", "getAlbum :" + item.toString());
                    Intent intent = new Intent(MainListActivity.this, VideoMainActivity.class);
                    // Passes the album id and large cover URL under the keys album_id and
                    // album_url.
                    intent.putExtra("album_id", item.getAlbumid());
                    intent.putExtra("album_url", item.getCover_url_large());
                    startActivity(intent);
                    MobclickAgentUtil.onEventClickAlbums(mContext, item.getAlbum_title());
                }
            }
        });
        findViewById(R.id.story_cate_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mPlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainListActivity.this, SearchListActivity.class);
                startActivity(intent);
            }
        });
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainListActivity.this, SearchListActivity.class);
                startActivity(intent);
            }
        });

        // The first load uses mNextPageIndex 0, so its result replaces any rows.
        requestList();

        Log.d("jx", "user:" + user.toString());
        Log.d("jx", "userMode:" + userMode);
        initPay();

        // Paired with the remove in onDestroy; while registered, notifications arrive in
        // observerUpData.
        ObserverManager.getInstance().add(this);

        initKnobEventEncoder();
    }

    void initKnobEventEncoder() {
        knobEventEncoder.setScrollView(recyclerView);
        knobEventEncoder.setEventListener(new KnobEventEncoder.KnobEventListener() {
            @Override
            public void dispatchEvent(int direction, long delayMillis, float [] matrix) {
                Log.d("KnobEventEncoder", "dispatchEvent()...direction=" + direction);
                AppBarLayout appBarLayout = findViewById(R.id.story_cate_appBarLayout);
                Log.d("KnobEventEncoder", "dispatchEvent()...appBarLayout=" + appBarLayout);
                // Direction 2 expands the app bar, and any other direction collapses it.
                if (appBarLayout != null) appBarLayout.setExpanded(direction == KnobEventEncoder.MOTION_DIRECTION_DOWN);
            }
        });
    }

    private void initPay() {
    }

    public void buyVip()
    {
        Intent intent = new Intent(MainListActivity.this, QRCodeActivity.class);
        // Called from uiHandler on the first expiry message, with album_id 0 and chargeType 2.
        intent.putExtra("album_id", 0);
        intent.putExtra("chargeType", 2);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }


    private void setHeader(RecyclerView recyclerView)
    {
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_story_cate_head, recyclerView, false);
        headerView.findViewById(R.id.like_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // When checkUserModeAndShow returns true, the tap ends without opening the
                // purchased-albums list.
                if(checkUserModeAndShow()) return;
                Intent intent = new Intent(MainListActivity.this, AlreadyBuyAlbumListActivity.class);
                startActivity(intent);
            }
        });
        headerView.findViewById(R.id.recent_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainListActivity.this, FavListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        mTvMore = headerView.findViewById(R.id.more_iv);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainListActivity.this, CategoryListActivity.class);
                startActivity(intent);
            }
        });



        listAdapter.setHeaderView(headerView);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Redraws the rows each time the activity returns to the foreground.
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("jx", "onDestroy");
        ObserverManager.getInstance().remove(this);
        if (mInstance == this) mInstance = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("jx", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("jx", "onStop");
    }



    private long mExitTime;
    @Override
    public void onBackPressed() {
        Log.d("jx", "onBackPressed");
        // Presses at 0 ms and 1500 ms exit, because 1500 is not over 2000. Presses at 0 ms and
        // 2500 ms only show the toast again and restart the window.
        if ((System.currentTimeMillis() - mExitTime) > INTERVAL) {//如果第二次按下的时间减去第一次按下的时间大于2秒
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            // 更新mExitTime
            mExitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }


    /// 加载出错时，最多重新加载3次
    private final int MAX_RETRY_TIMES = 3;
    /**
     * Incremented on each retry in onError; once it reaches MAX_RETRY_TIMES, errors are shown as a
     * toast.
     */
    private int retryTimes = 0;

    @Override
    public void observerUpData(Object obj) {
        // Only String notifications containing "check_vip" start a status check; all others are
        // ignored.
        if (obj instanceof String && ((String) obj).contains("check_vip")){
            startSingleThreadPool();
        }
    }

    private void requestList()
    {

        Map<String, Object> condition = new HashMap<>();

        condition.put("kind", "video");
        // The page index is sent as a string under "page", with "kind" fixed to "video".
        condition.put("page", String.valueOf(mNextPageIndex));
        CommonRequest.getRecommondAlbum(condition, new IDataCallBack<AlbumWrapper>() {
            @Override
            public void onSuccess(AlbumWrapper wrapper)
            {
                List<AlbumData> array = wrapper.getDataList();
                retryTimes = 0;
                // A null or empty page leaves the current rows untouched, even on a refresh.
                if(array!=null&&!array.isEmpty())
                {
                    // Index 0 means a refresh or first load, so the old rows are dropped before
                    // the new ones are added.
                    if (0 == mNextPageIndex) listAdapter.clearData();
                    listAdapter.addDatas(array);
                    listAdapter.notifyDataSetChanged();
                }
                // An empty page is treated as the end of the list.
                boolean isLastPage = (array==null||array.isEmpty());
                if (null != wrapper.getPage())
                {
                    // If the response has no page info, the index stays as it was, and the next
                    // load-more asks for the same page again.
                    mNextPageIndex = wrapper.getPage().getNextPage();
                }
                // The second argument is true for every next index except 0.
                recyclerView.loadMoreFinish(isLastPage, mNextPageIndex != 0);
                MainListActivity.this.setRefresh(false);
            }

            @Override
            public void onError(int code, String message) {
                Log.e("jx", "getAlbumList error:" + message);
                // Stops the refresh spinner on failure too, so it is never left running.
                MainListActivity.this.setRefresh(false);
                // Only error code 0 is retried, immediately and with the same page index, up to
                // three times in a row; other codes, or retries after the limit, show the message and
                // code as a toast and end the load-more.
                if (code == 0 && retryTimes < MAX_RETRY_TIMES)
                {
                    retryTimes++;
                    requestList();
                }
                else
                {
                    Toast.makeText(mContext, message+ "_" + code, Toast.LENGTH_SHORT).show();
                    recyclerView.loadMoreFinish(false, true);
                }
            }
        });

    }

    private DataDao mDataDao;
    TextView mTvMore;
    int mNextPageIndex = 0;

    private void setRefresh(boolean isRefresh)
    {
        refreshLayout.setRefreshing(isRefresh);
    }

    /**
     * 创建一个单一线程的线程池
     */
    private void startSingleThreadPool() {
        // Builds a fresh pool on every check: one thread, a queue of 1024 and the abort policy.
        // shutdown after the single submit lets that thread end once getUseInfo returns.
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("demo-pool-%d").build();
        ThreadPoolExecutor singleThreadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        singleThreadPool.execute(() -> {
           getUseInfo();
        });
        singleThreadPool.shutdown();
    }
    boolean isShowVipPage = true;

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, here the main
     * thread that creates the activity, so mTitle is updated on the UI thread.
     */
    Handler uiHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){//非vip
                mTitle.setText("非VIP用户");
            }else if(msg.what==0){//vip
                mTitle.setText("VIP用户");
            }else if (msg.what == 2) {//过期
                mTitle.setText("VIP已到期");
            }

            // isShowVipPage limits the purchase screen to the first expiry message for this
            // activity instance.
            if(isShowVipPage&&msg.what==2)
            {
                buyVip();
                isShowVipPage= false;
            }

        }
    };

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true for a first, non-repeated back key event tells the dialog the key was
            // handled, so back doesn't dismiss it.
            return (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.getRepeatCount() == 0);
        }
    };




}
