/*
 * Lists the albums the current user has bought. A page request to getAlreadyBuyAlbum sends the
 * package name, page_index and the inherited user's watch_userid and returns purchase entries.
 * Plain numeric ids from those entries are collected into albumIds without duplicates.
 * getAlbumInfo then fetches each album the page added with its own getAlbum call and appends
 * each result as its callback arrives. Refresh resets the page to 0 and load-more keeps it, and
 * tapping an album opens VideoMainActivity just as in the category list.
 */
package com.renvovia.fm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovia.fm.R;
import com.renvovia.fm.opensdk.datatrasfer.CommonRequest;
import com.renvovia.fm.opensdk.datatrasfer.IDataCallBack;
import com.renvovia.fm.opensdk.entity.AlbumData;
import com.renvovia.fm.opensdk.entity.AlreadyBuyData;
import com.renvovia.fm.opensdk.entity.AlreadyBuyItem;
import com.renvovia.fm.utils.MobclickAgentUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlreadyBuyAlbumListActivity extends BaseActivity {
    AlbumListAdapter listAdapter;
    Context mContext;
    SwipeRefreshLayout refreshLayout;
    TextView mTextView;
    int mCateId = 0;

    SwipeMenuRecyclerView mRecyclerView;
    int mNextPageIndex = 0;
    /**
     * Distinct album ids gathered from purchase entries; getAlbumInfo requests one album per
     * entry, and its size decides when the page index advances.
     */
    List<Integer> albumIds = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list_layout);
        mContext = this;
        mCateId = getIntent().getIntExtra("cate_id", 0);

        mTextView = findViewById(R.id.clsname_tv);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTextView.setText("已购买专辑");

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
                mNextPageIndex = 0;
                requestList();
            }
        });

        listAdapter.setOnItemClickListener(new AlbumListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, AlbumData data) {
                if(data != null) {
                    Intent intent = new Intent(AlreadyBuyAlbumListActivity.this, VideoMainActivity.class);
                    intent.putExtra("album_id", data.getAlbumid());
                    intent.putExtra("album_url", data.getCover_url_large());
                    startActivity(intent);
                    MobclickAgentUtil.onEventClickAlbums(mContext,data.getAlbum_title());
                }
            }
        });

        requestList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Integer is unboxed for the comparison, so equal values match; e.g. adding 42 twice leaves a
     * single 42.
     */
    private void addAlbumIds(int albumId) {
        for (Integer id : albumIds) {
            if(id==albumId){
                return;
            }
        }
        albumIds.add(albumId);
    }

    /**
     * Fetches the ids from index from on, those this page added. Shows the loading dialog once per
     * id and hides it in each response, so it is shown and hidden once for every request.
     */
    private void getAlbumInfo(int from) {
        for (Integer id : albumIds.subList(from, albumIds.size())) {
            showLoadingDialog();
            Map<String, Object> mapCommon = new HashMap<String, Object>();
            mapCommon.put("albumid", id);

            CommonRequest.getAlbum(mapCommon, new IDataCallBack<AlbumData>() {

                @Override
                public void onSuccess(AlbumData albumData) {
                    hideLoadingDialog();
                    if (albumData != null) {
                        listAdapter.addData(albumData);
                        listAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    hideLoadingDialog();
                }

            });
        }
    }

    private void getAlbumList() {
        Log.d("jx", "requestList: " + mNextPageIndex);
        // Builds and sends the request on the UI thread; if the caller is already on it, the
        // runnable runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> mapCommon = new HashMap<String, Object>();
                mapCommon.put("package", getPackageName());
                mapCommon.put("page_index", mNextPageIndex);
                mapCommon.put("watch_userid", user.getWatch_userid());

                CommonRequest.getAlreadyBuyAlbum(mapCommon, new IDataCallBack<AlreadyBuyData>() {

                    @Override
                    public void onSuccess(AlreadyBuyData wrapper) {
                        hideLoadingDialog();
                        List<AlreadyBuyItem> list = wrapper.getItem_list();
                        boolean hasComplete = list == null || list.isEmpty();
                        // Page 0 clears the adapter and the collected ids even when the response
                        // is empty, so a refresh with no purchases leaves the grid blank.
                        if (mNextPageIndex == 0) {
                            listAdapter.clearData();
                            albumIds.clear();
                        }
                        if (!hasComplete) {
                            int from = albumIds.size();
                            for (AlreadyBuyItem buyItem : list) {
                                String albumId = buyItem.getBuyitem();
                                // Only plain album ids are kept; ids containing "_" are skipped
                                String[] items = albumId.split("_");
                                if(items.length>1){
                                    continue;
                                }
                                // The entry must be numeric, otherwise Integer.valueOf throws
                                // NumberFormatException.
                                addAlbumIds(Integer.valueOf(albumId));
                            }
                            getAlbumInfo(from);
                        }
                        // A page shorter than page_count is treated as the last one; e.g. 12
                        // entries against 20 stop load-more. Only a full page moves the index on.
                        boolean noMorePages = list == null || list.size() < wrapper.getPage_count();
                        if (!noMorePages) {
                            mNextPageIndex++;
                        }
                        mRecyclerView.loadMoreFinish(hasComplete, !noMorePages);
                        setRefresh(false);
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.e("jx", "getAlbumList error:" + message);
                        Toast.makeText(mContext, message + "_" + code, Toast.LENGTH_SHORT).show();
                        // The index is not touched here, so the next attempt repeats the same
                        // page; load-more is ready to make it.
                        mRecyclerView.loadMoreFinish(false, true);
                        setRefresh(false);
                        hideLoadingDialog();
                    }
                });
            }
        });
    }

    private void setRefresh(boolean isRefresh) {
        refreshLayout.setRefreshing(isRefresh);
    }

    private void requestList() {
        getAlbumList();
    }

}
