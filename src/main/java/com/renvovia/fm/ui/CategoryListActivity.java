/*
 * Shows the paged list of video categories with pull-to-refresh and load-more, and a tap on a
 * category opens AlbumListActivity with that category's id and name. mNextPageIndex carries paging
 * state between requests. A refresh resets it to 0, each successful response replaces it with the
 * server's next page, and a response to page 0 clears the adapter before the new rows are
 * appended. The knob encoder scrolls the list and expands or collapses the app bar.
 */
package com.renvovia.fm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.jx.knobencoder.KnobEventEncoder;
import com.renvovia.fm.R;
import com.renvovia.fm.opensdk.datatrasfer.CommonRequest;
import com.renvovia.fm.opensdk.datatrasfer.IDataCallBack;
import com.renvovia.fm.opensdk.entity.CustomCategoryData;
import com.renvovia.fm.opensdk.entity.CustomCategoryWrapper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryListActivity extends BaseActivity {
	Context mContext;
	SwipeMenuRecyclerView mRecyclerView;
	SwipeRefreshLayout refreshLayout;
	CategpryAdapterV2 listAdapter;
	int type = 0;
	/**
	 * Page to request next; 0 means the first page, and a 0 received back from the server means
	 * there are no further pages.
	 */
	int mNextPageIndex = 0;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		mContext = this;
		type = getIntent().getIntExtra("type", 0);
		mRecyclerView = findViewById(R.id.recycler_view);
		listAdapter = new CategpryAdapterV2();
		mRecyclerView.setAdapter(listAdapter);
		setHeader(mRecyclerView);
		mRecyclerView.useDefaultLoadMore();
		// Load-more requests whatever page mNextPageIndex currently holds, so it depends on the
		// previous response having advanced it.
		mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				requestList();
			}
		});
		refreshLayout = findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 0 makes the next successful response clear the old rows.
				mNextPageIndex = 0;
				requestList();
			}
		});
		listAdapter.setOnItemClickListener(new CategpryAdapterV2.OnItemClickListener() {

			@Override
			public void onItemClick(int position, CustomCategoryData item) {
				if (item != null) {
					Intent intent = new Intent(CategoryListActivity.this, AlbumListActivity.class);
					intent.putExtra("cate_id", item.getId());
					intent.putExtra("cate_name", item.getName());
					startActivity(intent);
				}
			}
		});
		requestList();
		initKnobEventEncoder();
	}

	/**
	 * Direction 2 expands the app bar and any other direction collapses it; the null check skips
	 * the event if the layout has no such bar.
	 */
	void initKnobEventEncoder() {
		// 设置 RecyclerView
		knobEventEncoder.setScrollView(mRecyclerView);
		// 设置监听器
		knobEventEncoder.setEventListener(new KnobEventEncoder.KnobEventListener() {
			@Override
			public void dispatchEvent(int direction, long duration, float[] channelValues) {
				Log.d("KnobEventEncoder", "dispatchEvent()...direction=" + direction);
				AppBarLayout appBarLayout = findViewById(R.id.story_cate_appBarLayout);
				Log.d("KnobEventEncoder", "dispatchEvent()...appBarLayout=" + appBarLayout);
				// 按方向展开或收起AppBarLayout
				if (appBarLayout != null)
					appBarLayout.setExpanded(direction == KnobEventEncoder.MOTION_DIRECTION_DOWN);
			}
		});
	}

	private void setHeader(RecyclerView view) {
			View headerView = LayoutInflater.from(this).inflate(R.layout.category_head, view, false);
			listAdapter.setHeaderView(headerView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void setRefresh(boolean isRefresh) {
		refreshLayout.setRefreshing(isRefresh);
	}

	private void requestList() {
		Map<String, Object> map = new HashMap<>();
		map.put("kind", "video");
		// The page number is sent as a string, next to kind "video".
		map.put("page", String.valueOf(mNextPageIndex));
		CommonRequest.getCustomAlbumCategory(map, new IDataCallBack<CustomCategoryWrapper>() {
			@Override
			public void onSuccess(CustomCategoryWrapper wrapper) {
				List<CustomCategoryData> dataList = wrapper.getDataList();
				if (dataList != null && !dataList.isEmpty()) {
					// The old rows are cleared only when page 0 brings back data, so an empty
					// refresh keeps the list it had.
					if (mNextPageIndex == 0) {
						listAdapter.clearData();
					}
					listAdapter.addDatas(dataList);
					listAdapter.notifyDataSetChanged();
				}
				boolean isEmpty = dataList == null || dataList.isEmpty();
				if (wrapper.getPage() != null) {
					mNextPageIndex = wrapper.getPage().getNextPage();
				}
				// Example: page 0 returns 10 rows with next page 1, which gives
				// loadMoreFinish(false, true) and leaves more to load; a next page of 0 gives
				// hasMore false.
				mRecyclerView.loadMoreFinish(isEmpty, mNextPageIndex != 0);
				setRefresh(false);
			}

			@Override
			public void onError(int code, String message) {
				// A failure stops the spinner and ends the load-more; the page index keeps its
				// value, so the next load-more asks the same page again.
				mRecyclerView.loadMoreFinish(false, true);
				setRefresh(false);
			}
		});
	}

}
