/*
 * Lets the user search albums by keyword and open a result. Each non-empty edit of the search
 * field calls requestList, which asks CommonRequest for "album_video" matches; the callback
 * replaces the adapter's contents and shows or hides the empty layout. Tapping a result starts
 * VideoMainActivity with the album id and large cover URL, and records an analytics event with the
 * album title. The list has a header row inflated from search_head.
 */
package com.renvovia.fm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.renvovia.fm.R;
import com.renvovia.fm.opensdk.datatrasfer.CommonRequest;
import com.renvovia.fm.opensdk.datatrasfer.IDataCallBack;
import com.renvovia.fm.opensdk.entity.AlbumData;
import com.renvovia.fm.opensdk.entity.AlbumWrapper;
import com.renvovia.fm.opensdk.entity.CategoryData;
import com.renvovia.fm.utils.MobclickAgentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchListActivity extends BaseActivity {

    Context mContext;
    RecyclerView mRecyclerView;
    View mEmptyView;
    EditText mSearchView;
    CateAdapter listAdapter;
    int type = 0;
    List<CategoryData> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mContext = this;
        type = getIntent().getIntExtra("type" , 0);
        mSearchView = findViewById(R.id.et_search);
        mRecyclerView = findViewById(R.id.recycler_view);
        mEmptyView = findViewById(R.id.empty_layout);


        listAdapter = new CateAdapter();
        mRecyclerView.setAdapter(listAdapter);
        // The header must be set after listAdapter is created, because setHeader passes the view
        // to that field.
        setHeader(mRecyclerView);

        listAdapter.setOnItemClickListener(new CateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, AlbumData albumData) {
                // A null album makes the tap do nothing, with no navigation and no event.
                if (albumData != null){
                    Intent intent = new Intent(SearchListActivity.this, VideoMainActivity.class);
                    intent.putExtra("album_id",albumData.getAlbumid());
                    intent.putExtra("album_url",albumData.getCover_url_large());
                    startActivity(intent);
                    MobclickAgentUtil.onEventClickAlbums(mContext,albumData.getAlbum_title());
                }
            }
        });


        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every non-empty change sends its own request, so typing "abc" sends three
                // requests, for "a", "ab" and "abc". Clearing the field sends none, so the last
                // results stay on screen.
                if (!TextUtils.isEmpty(charSequence.toString())){
                    requestList(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        knobEventEncoder.setScrollView(mRecyclerView);
    }

    /**
     * 弹出软键盘
     * @param mActivity 上下文
     * @param editText  编辑对象
     */
    public static void showSoftInputFromWindow(Activity mActivity, EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Focus is requested first so that the always-visible soft-input mode raises the keyboard
        // for this field.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void setHeader(RecyclerView recyclerView) {
        // Inflating with attachToRoot false gives the header layout params from the list without
        // adding it as a child; the adapter places it.
        View header =      LayoutInflater.from(this).inflate(R.layout.search_head,recyclerView,false);
        listAdapter.setHeaderView(header);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void requestList(String key){
        Map<String,Object> params = new HashMap<>();
        params.put("keyword" , key);
        params.put("type" , "album_video");
        CommonRequest.getSearchAlbumList(params, new IDataCallBack<AlbumWrapper>() {
            @Override
            public void onSuccess(AlbumWrapper albumWrapper) {
                // An answer for a word no longer in the field, e.g. "a" after "ab" was typed, is
                // dropped.
                if (!key.equals(mSearchView.getText().toString())) return;
                List<AlbumData> albumDataList = albumWrapper.getDataList();
                // Old results are cleared before the new list is checked, so a search with no
                // matches leaves the adapter empty and shows the empty layout instead of earlier
                // rows.
                listAdapter.removeAll();
                if (albumDataList != null && !albumDataList.isEmpty()){
                    mEmptyView.setVisibility(View.GONE);
                    listAdapter.addDatas(albumDataList);
                    listAdapter.notifyDataSetChanged();
                }else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.e("jx", "getAlbumList error:" + message);
                // The toast joins the message and the code with an underscore; for example,
                // message "timeout" with code 1 shows "timeout_1".
                Toast.makeText(mContext, message + "_" + code, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
