/*
 * Shows the albums stored on the device: favourites for extra "type" 1, recently watched for
 * type 2 (the player writes those as it starts playing). Rows come from DataDao_Video and show in
 * a grid through LocalCateAdapterV2, each with the episode it was watched to. The rows are read
 * again on every resume and on pull-to-refresh, so a return from the player shows the new
 * position. Tapping a cover opens VideoMainActivity with the album's id and cover url, like the
 * other lists.
 */
package com.renvovia.fm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.R;
import com.renvovia.fm.bean.LocalAlbum_Video;
import com.renvovia.fm.sqlit.DataDao_Video;
import com.renvovia.fm.utils.MobclickAgentUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FavListActivity extends BaseActivity {
    static final int TYPE_FAV = 1;
    static final int TYPE_RECENT = 2;

    Context mContext;
    LocalCateAdapterV2 listAdapter;
    SwipeMenuRecyclerView mRecyclerView;
    SwipeRefreshLayout refreshLayout;
    TextView mTextView;
    DataDao_Video mDataDao;
    int type = TYPE_FAV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list_layout);
        mContext = this;
        type = getIntent().getIntExtra("type", TYPE_FAV);
        mDataDao = new DataDao_Video(BaseApplication.getApplication().getSqliteUtils());

        mTextView = findViewById(R.id.clsname_tv);
        mTextView.setText(type == TYPE_RECENT ? "最近观看" : "我的收藏");
        mRecyclerView = findViewById(R.id.recycler_view);
        listAdapter = new LocalCateAdapterV2();
        mRecyclerView.setAdapter(listAdapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList();
                refreshLayout.setRefreshing(false);
            }
        });

        listAdapter.setOnItemClickListener(new LocalCateAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LocalAlbum_Video item) {
                if (item != null) {
                    Intent intent = new Intent(FavListActivity.this, VideoMainActivity.class);
                    intent.putExtra("album_id", item.getAlbumId());
                    intent.putExtra("album_url", item.getAlbumIcon());
                    startActivity(intent);
                    MobclickAgentUtil.onEventClickAlbums(mContext, item.getAlbumName());
                }
            }
        });
        knobEventEncoder.setScrollView(mRecyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadList();
    }

    /**
     * Replaces the rows with the table's current content.
     */
    private void loadList() {
        listAdapter.removeAll();
        listAdapter.addDatas(type == TYPE_RECENT ? mDataDao.queryRecents() : mDataDao.queryFavs());
    }
}
