/*
 * Shows a paged grid of albums for one category named in the launching intent, fetching 20 at a
 * time through CommonRequest.getCustomAlbum. Pull-to-refresh resets mNextPageIndex to 0, while
 * load-more keeps it, and both go through requestList into getAlbumList. The success callback
 * replaces the list on page 0 and appends otherwise, then stores the next page the server reports
 * and tells the recycler view whether more can load. Tapping an album opens VideoMainActivity with
 * its id and cover url. The inherited knobEventEncoder drives the recycler view and expands or
 * collapses the app bar.
 */
package com.renvovia.fm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.knobencoder.KnobEventEncoder;
import com.renvovia.fm.R;
import com.renvovia.fm.opensdk.constants.TransferConstants;
import com.renvovia.fm.opensdk.datatrasfer.CommonRequest;
import com.renvovia.fm.opensdk.datatrasfer.IDataCallBack;
import com.renvovia.fm.opensdk.entity.AlbumData;
import com.renvovia.fm.opensdk.entity.AlbumWrapper;
import com.renvovia.fm.utils.MobclickAgentUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumListActivity extends BaseActivity {
    AlbumListAdapter listAdapter;
    Context mContext;
    SwipeRefreshLayout refreshLayout;
    TextView mTextView;
    String mCateName = "";
    int mCateId = 0;

    SwipeMenuRecyclerView mRecyclerView;
    /**
     * Page sent with the next request, shared by refresh, load-more and the response callback; 0
     * also makes the response replace the list rather than extend it.
     */
    int mNextPageIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album_list_layout);
        mContext = this;
        mCateName = getIntent().getStringExtra("cate_name");
        // A missing cate_id extra falls back to 0, which is then sent as the category.
        mCateId = getIntent().getIntExtra("cate_id",0);

        mTextView = findViewById(R.id.clsname_tv);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTextView.setText(mCateName);

        listAdapter = new AlbumListAdapter();
        mRecyclerView.setAdapter(listAdapter);
        mRecyclerView.useDefaultLoadMore();

        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestList();
            }
        });

        // SwipeRefreshLayout.
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 before requesting makes the response clear the old rows before
                // adding the new ones.
                mNextPageIndex = 0;
                requestList();
            }
        });

        listAdapter.setOnItemClickListener(new AlbumListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, AlbumData data) {
                if(data != null) {
                    Intent intent = new Intent(AlbumListActivity.this, VideoMainActivity.class);
                    intent.putExtra("album_id", data.getAlbumid());
                    intent.putExtra("album_url", data.getCover_url_large());
                    startActivity(intent);
                    MobclickAgentUtil.onEventClickAlbums(mContext,data.getAlbum_title());
                }
            }
        });

        // First load runs with mNextPageIndex still 0, so it fills an empty adapter.
        requestList();
        initKnobEventEncoder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void initKnobEventEncoder(){
        // Hands the recycler view to the encoder, which must happen before events arrive.
        knobEventEncoder.setScrollView(mRecyclerView);
        knobEventEncoder.setEventListener(new KnobEventEncoder.KnobEventListener() {
            @Override
            public void dispatchEvent(int direction, long timespan, float[] values) {
                Log.d("KnobEventEncoder", "dispatchEvent()...direction=" + direction);
                // Looked up on each event rather than cached; a layout without this id leaves the
                // null check to skip the event.
                AppBarLayout appBarLayout = findViewById(R.id.story_cate_appBarLayout);
                Log.d("KnobEventEncoder", "dispatchEvent()...appBarLayout=" + appBarLayout);
                if(appBarLayout!=null){
                    // Direction 2 expands the app bar, any other direction collapses it
                    appBarLayout.setExpanded(direction == KnobEventEncoder.MOTION_DIRECTION_DOWN);
                }
            }
        });
    }

    private void getAlbumList() {
        Log.d("jx", "requestList: " + mCateId);
        Map<String, Object> mapCommon = new HashMap<String, Object>();
        mapCommon.put("cateid", mCateId);
        mapCommon.put("page", mNextPageIndex);
        mapCommon.put("count", TransferConstants.DEFAULT_PAGE_SIZE);

        CommonRequest.getCustomAlbum(mapCommon, new IDataCallBack<AlbumWrapper>() {

            @Override
            public void onSuccess(AlbumWrapper object) {
                List<AlbumData> albumDataList = object.getDataList();
                if (albumDataList != null && !albumDataList.isEmpty()) {
                    // Only page 0 clears; e.g. after a refresh the first 20 albums replace
                    // everything, while a load-more of page 1 appends 20 more.
                    if (mNextPageIndex == 0) {
                        listAdapter.clearData();
                    }
                    listAdapter.addDatas(albumDataList);
                    listAdapter.notifyDataSetChanged();
                }

                // An empty or null page counts as the end of the data.
                boolean hasComplete = albumDataList == null || albumDataList.isEmpty();
                // With no page info the index stays as it was, so the next load-more asks for the
                // same page again.
                if (object.getPage() != null) {
                    mNextPageIndex = object.getPage().getNextPage();
                }

                // More loading is allowed only when the server gives a nonzero next page; a next
                // page of 0 stops load-more.
                mRecyclerView.loadMoreFinish(hasComplete, mNextPageIndex != 0);
                setRefresh(false);
            }

            @Override
            public void onError(int code, String message) {
                // mNextPageIndex is left unchanged here, so a retry requests the same page.
                Log.e("jx", "getAlbumList error:" + message);
                Toast.makeText(mContext, message + "_" + code, Toast.LENGTH_SHORT).show();
                mRecyclerView.loadMoreFinish(false, true);
                setRefresh(false);
            }
        });
    }

    private void setRefresh(boolean isRefresh) {
        refreshLayout.setRefreshing(isRefresh);
    }

    /**
     * Single entry point shared by the initial load, refresh and load-more.
     */
    private void requestList() {
        getAlbumList();
    }

}
