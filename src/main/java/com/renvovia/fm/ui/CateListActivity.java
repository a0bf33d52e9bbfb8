/*
 * Shows one fixed category of albums in a list whose header row links to favourites, recently
 * played and the full category list. onCreate finds the views and builds the adapter, then
 * attaches the header and the click handlers, and then fires one album-list request whose results
 * go into the adapter. A tap on an album either opens the player screen or, for a paid album and a
 * user who is not VIP, opens the purchase screen. VIP status reaches the header icon and label in
 * two ways: observer notifications that mention "check_vip", and message codes handled by
 * uiHandler. The activity registers with ObserverManager in onCreate and removes itself in
 * onDestroy, so the manager only calls back while the activity exists.
 */
package com.renvovia.fm.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CateListActivity extends BaseActivity implements ObserverListener {
	private final static String TAG = CateListActivity.class.getSimpleName();
	Context mContext;
	RecyclerView mRecyclerView;
	CateAdapter listAdapter;
	/**
	 * Sent as "categoryid" in every request; nothing in this class changes it, so every request
	 * asks for the same category.
	 */
	int mCateId = 12;
	int mCurPage = 1;
	boolean isFirstIn = false;
	TextView mTvMore;
	ImageView mIcon;
	TextView mTitle;
	ImageView mPlayIv;

	/**
	 * Set only in onCreate and only while still null, so the first created instance stays here;
	 * getInstance returns null before any onCreate has run.
	 */
	private static CateListActivity mInstance = null;

	public static CateListActivity getInstance(){
		return mInstance;
	}

	private LoadingDialog dialog;
	private DataDao mDataDao;

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("jx", "onCreate");
		setContentView(R.layout.activity_cate_layout);
		if(mInstance == null){
			mInstance = this;
		}
		mContext = this;
		// The DAO wraps the application's shared SQLite helper rather than opening its own.
		mDataDao = new DataDao(BaseApplication.getApplication().getSqliteUtils());
		mPlayIv = findViewById(R.id.story_cate_playing);
		mIcon = findViewById(R.id.story_cate_avatar);
		mTitle = findViewById(R.id.story_cate_username_tv);
		mRecyclerView = findViewById(R.id.recycler_view);
		listAdapter = new CateAdapter();
		mRecyclerView.setAdapter(listAdapter);
		// Must run after listAdapter is assigned, because setHeader hands the inflated header to
		// the adapter.
		setHeader(mRecyclerView);

		listAdapter.setOnItemClickListener(new CateAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(int position, AlbumData item) {
				if (item != null) {
					Log.d("jx", "getAlbum :" + item.toString());
					// A nonzero is_paid plus a non-VIP user sends the album id and chargeType 2 to
					// the purchase screen, and the return keeps the player from opening.
					if(item.getIs_paid() != 0 && !isVipUser()){
						Toast.makeText(mContext, "VIP内容需微信扫码购买后才能听哦", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(CateListActivity.this, QRCodeActivity.class);
						intent.putExtra("album_id", item.getAlbumid());
						intent.putExtra("chargeType", 2);
						startActivity(intent);
						return;
					}
					// The player screen gets the album id and the large cover URL; the analytics
					// event is logged after the screen is started.
					Intent intent = new Intent(CateListActivity.this, VideoMainActivity.class);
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
		// The VIP icon and the VIP label both open the general purchase screen.
		mIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buyVip();
			}
		});
		mTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buyVip();
			}
		});
		getCateList();
		initPay();
		setPlayerListener();
		setUserInfo();
		ObserverManager.getInstance().add(this);
		initKnobEventEncoder();
	}

	boolean isShowVipPage = true;
	/**
	 * Created with no Looper argument during construction, so it runs on the thread that built the
	 * activity. Message code 0 means VIP, 1 means not VIP and 2 means expired; each code sets a
	 * matching icon and label, and any other code changes nothing.
	 */
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				mIcon.setImageResource(R.drawable.ic_vip_not);
				mTitle.setText("非VIP用户");
			}else if(msg.what == 0){
				mIcon.setImageResource(R.drawable.ic_vip);
				mTitle.setText("VIP用户");
			}else if(msg.what == 2){
				mIcon.setImageResource(R.drawable.ic_vip_not);
				mTitle.setText("VIP已到期");
			}
			// One-shot auto prompt: the first what==2 opens the purchase screen and clears
			// isShowVipPage, so later expired messages only update the label.
			if(isShowVipPage && msg.what == 2){
				buyVip();
				isShowVipPage = false;
			}

		}

	};

	/**
	 * Returning true consumes the first back press (repeat count 0), so a dialog using this
	 * listener is not dismissed by it; repeats and other keys return false and get the default
	 * handling.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
							 KeyEvent event) {

			// 拦截首次按下的返回键
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}

	};

	private void builderLoadDialog(){

	}

	/**
	 * A knob turn with direction 2 expands the app bar and any other direction collapses it. The
	 * bar is looked up on each event, and the null check skips layouts that lack it.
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

	private void initPlayer() {

	}

	/**
	 * Writes false under "isFirstIn" only when the isFirstIn field is true; commit writes
	 * synchronously. Because the field starts false, nothing is stored unless it was set first.
	 */
	private void saveFirstRun() {
		SharedPreferences preferences = getSharedPreferences("is_first_in_data", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if(isFirstIn){
			editor.putBoolean("isFirstIn", false);
			editor.commit();
		}
	}

	private void initPay() {

	}

	private void setUserInfo() {

	}

	/**
	 * Album id 0 with chargeType 2 is the same charge type that the per-album purchase path sends.
	 */
	public void buyVip() {
		Intent intent = new Intent(CateListActivity.this, QRCodeActivity.class);
		intent.putExtra("album_id", 0);
		intent.putExtra("chargeType", 2);
		startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setPlayerListener();
	}

	private void setEmptyView() {

	}

	private void setHeader(RecyclerView view) {
		// Inflated with the list as parent so it gets layout params, but not attached, because the
		// adapter places it as row 0.
		View headerView = LayoutInflater.from(this).inflate(R.layout.item_story_cate_head, view, false);
		headerView.findViewById(R.id.like_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CateListActivity.this, FavListActivity.class);
				// The favourites and recent buttons open the same screen and differ only by type 1
				// or 2.
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});
		headerView.findViewById(R.id.recent_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CateListActivity.this, FavListActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		});
		mTvMore = headerView.findViewById(R.id.more_iv);
		mTvMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CateListActivity.this, CategoryListActivity.class);
				startActivity(intent);
			}
		});
		listAdapter.setHeaderView(headerView);
	}


	private void setPlayerListener() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds every row on return to this screen; the null check covers a resume before the
		// adapter exists.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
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
		Log.d("jx", "onStart" );
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("jx", "onStop" );
	}
	@Override
	public void onBackPressed() {
		Log.d("jx", "onBackPressed" );
		super.onBackPressed();
	}

	/**
	 * Asks for a single page of up to 100 albums (page 1, count 100, calc_dimension 3). A null or
	 * empty list leaves the adapter untouched.
	 */
	private void requestList(final boolean isMoved) {
		Log.d("jx", "requestList: " + mCateId);
		Map<String, Object> map = new HashMap<>();
		map.put("categoryid", mCateId);
		map.put("calc_dimension", 3);
		map.put("count", 100);
		map.put("page", 1);
		CommonRequest.getAlbumList(map, new IDataCallBack<AlbumWrapper>() {
			@Override
			public void onSuccess(AlbumWrapper wrapper) {
				List<AlbumData> albums = wrapper.getDataList();
				if (albums != null && !albums.isEmpty()){
					listAdapter.addDatas(albums);
					listAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(int code, String message) {
				Log.e("jx", "getAlbumList error:" + message);
				// The toast shows the message and the code joined by an underscore, e.g. message
				// "x" with code 404 shows "x_404".
				Toast.makeText(mContext, message + "_" + code, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void getCateList() {
		mCurPage = 1;
		requestList(false);
	}

	/**
	 * Linear search of the adapter's current list that returns the first album whose id matches;
	 * it returns null when the adapter is absent or no album has that id.
	 */
	private AlbumData getAlbum(int albumId) {
		if (listAdapter == null) {
			return null;
		}
		List<AlbumData> models = listAdapter.getDataList();
		for (AlbumData model : models) {
			if (model.getAlbumid() == albumId) {
				return model;
			}
		}
		return null;
	}

	@Override
	public void observerUpData(Object object) {
		// Only a String containing "check_vip" triggers getUseInfo; any other notification object
		// is ignored.
		if(object instanceof String && ((String)object).contains("check_vip")){
			getUseInfo();
		}
	}
}
