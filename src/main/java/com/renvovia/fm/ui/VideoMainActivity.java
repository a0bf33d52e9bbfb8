/*
 * Full-screen video player screen for one album. It loads the album's episode list and resumes at
 * the episode index last stored in the local recents table. For each episode it builds a player
 * controller, then checkVideoPlay decides from the episode's see type, the user's membership and
 * purchase checks whether the episode plays in full or as a trial with purchase buttons.
 * curPlayIndex is the shared state: the initial load, list taps and auto-advance set it, then go
 * through initInfo, initAdPlayer and initVideoPlayer, each time clearing isUpLoad so one play
 * record is reported per episode. Purchases use the wallet or a server request, and observer
 * messages re-run the access check.
 */
package com.renvovia.fm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.jx.chargelib.Charge;
import com.jx.chargelib.ChargeCallback;
import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.R;
import com.renvovia.fm.bean.LocalAlbum_Video;
import com.renvovia.fm.handler.HideControl;
import com.renvovia.fm.observer.ObserverListener;
import com.renvovia.fm.observer.ObserverManager;
import com.renvovia.fm.opensdk.constants.TransferConstants.SeeType;
import com.renvovia.fm.opensdk.datatrasfer.CommonRequest;
import com.renvovia.fm.opensdk.datatrasfer.IDataCallBack;
import com.renvovia.fm.opensdk.entity.AlbumData;
import com.renvovia.fm.opensdk.entity.BuyAppData;
import com.renvovia.fm.opensdk.entity.TrackData;
import com.renvovia.fm.opensdk.entity.VideoData;
import com.renvovia.fm.opensdk.entity.VideoWrapper;
import com.renvovia.fm.sqlit.DataDao_Video;
import com.renvovia.fm.utils.DeviceUtils;
import com.renvovia.fm.utils.ToolsUtils;
import com.ralnono.videoplayerlib.controller.AdPlayerController;
import com.ralnono.videoplayerlib.controller.VideoPlayerController;
import com.ralnono.videoplayerlib.dialog.VideoClarity;
import com.ralnono.videoplayerlib.inter.listener.OnChangePostionListener;
import com.ralnono.videoplayerlib.inter.listener.OnCompletedListener;
import com.ralnono.videoplayerlib.inter.listener.OnMemberClickListener;
import com.ralnono.videoplayerlib.inter.listener.OnPlayerTypeListener;
import com.ralnono.videoplayerlib.inter.listener.OnVideoBackListener;
import com.ralnono.videoplayerlib.inter.listener.OnVideoControlListener;
import com.ralnono.videoplayerlib.inter.listener.OnVideoListBtnClickListener;
import com.ralnono.videoplayerlib.manager.VideoPlayerManager;
import com.ralnono.videoplayerlib.player.VideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with ObserverManager in onCreate and removes itself in onDestroy, so
 * observerUpData only receives messages while the activity is alive.
 */
public class VideoMainActivity extends BaseActivity implements ObserverListener {

    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.video_list_layout)
    View videoListLayout;
    @BindView(R.id.video_list_content)
    RecyclerView recyclerView;
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.video_desc)
    TextView videoDesc;
    VideoItemAdapter videoItemAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Album whose episodes are listed, read from the "album_id" intent extra. It is sent in the
     * list request and used to look up the resume index in localAlbums.
     */
    int albumid = 0;
    /**
     * Icon URL from the "album_url" intent extra. It is only stored with each recents entry
     * written by insertRecent.
     */
    String albumIcon = "";
    /**
     * Index into videoItemAdapter of the episode being played. The adapter highlight, the recents
     * entry and observer reloads all read this one value, so it must be set before initInfo or
     * initAdPlayer is called.
     */
    int curPlayIndex = 0;

    Context mContext;

    VideoPlayerController controller;
    AdPlayerController adPlayerController;
    @BindView(R.id.yindao)
    ImageView mIvYidao;

    /**
     * Position threshold compared with the value passed to onChangePostion. Once playback passes
     * it, one play record is uploaded for the episode.
     */
    static final int UPLOAD_TIME = 20 * 1000;//上报播放记录

    /**
     * Set once the play record for the current episode has been uploaded. Every episode switch
     * sets it back to false so the next episode can report too.
     */
    boolean isUpLoad = false;
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Recent albums read once in onCreate. getRecentsIndex scans this list, so entries written
     * later by insertRecent are not seen until the activity is recreated.
     */
    List<LocalAlbum_Video> localAlbums = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer_fullscreen);
        // Views must be bound before any of the listeners below touch recyclerView or mIvYidao.
        ButterKnife.bind(this);
        DataDao_Video daoVideo = new DataDao_Video(BaseApplication.getApplication().getSqliteUtils());
        // Loaded before requestList so that its success callback can resume at the stored index.
        localAlbums = daoVideo.queryRecents();
        // Reads the extras without a null check, so the starting intent must carry them. A missing
        // "album_id" reads as 0.
        albumid = getIntent().getExtras().getInt("album_id");
        albumIcon = getIntent().getExtras().getString("album_url");
        mContext = this;
        videoItemAdapter = new VideoItemAdapter();
        recyclerView.setAdapter(videoItemAdapter);
        // Tapping an episode toggles the list off, then switches episodes only while the player is
        // in its normal, non-full-screen mode. A tap in any other mode just toggles the list.
        videoItemAdapter.setOnItemClickListener(new VideoItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, VideoData videoData) {
                if (videoData != null) {
                    setVideoListView();
                    if (videoPlayer != null && videoPlayer.isNormal()) {
                        if (videoPlayer == VideoPlayerManager.instance().getCurrentVideoPlayer()) {
                            // The shared player is released before initAdPlayer calls setUp again
                            // for the new episode source.
                            VideoPlayerManager.instance().releaseVideoPlayer();
                        }
                        curPlayIndex = index;
                        initInfo();
                        isUpLoad = false;
                    }
                }

            }
        });
        // Any scroll of the episode list restarts the auto-hide countdown, so the list stays
        // visible while the user browses it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (hideControl != null) {
                    hideControl.resetHideTimer();
                }
            }
        });
        mIvYidao.setVisibility(View.GONE);
        mIvYidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the guide stores the flag so it never shows again, then resumes the
                // playback that the STATE_PLAYING handler paused.
                SharedPreferences.Editor editor = mSharedPrefs.edit();
                editor.putInt("main.user_first_in", 1);
                editor.apply();
                mIvYidao.setVisibility(View.GONE);
                if (videoPlayer != null) {
                    if (videoPlayer.isPaused() || videoPlayer.isBufferingPaused()) {
                        videoPlayer.restart();
                    }
                }

            }
        });
        // Observer registration happens before the list request, so "reload_userdata" messages are
        // handled as soon as an episode is loaded.
        ObserverManager.getInstance().add(this);
        //加载视频数据
        requestList();
        knobEventEncoder.setScrollView(recyclerView);
    }

    //滚动到指定位置
    private void moveToPosition(LinearLayoutManager linearLayoutManager, RecyclerView mRecyclerView, int n) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Returns the episode index last saved for this album, or 0 when the album has no recents
     * entry.
     */
    private int getRecentsIndex(int albumid) {
        for (LocalAlbum_Video localAlbum : localAlbums) {
            if (localAlbum.getAlbumId() == albumid) {
                return localAlbum.getCurIndex();
            }
        }
        return 0;
    }

    /**
     * Moves the adapter highlight to curPlayIndex before configuring the player for that episode.
     */
    private void initInfo() {
        if (videoItemAdapter != null)
            videoItemAdapter.setCurPlayIndex(curPlayIndex);
        initAdPlayer();
    }

    //视频列表
    private void requestList() {
        // Requests the first page of up to 200 episodes. Any episodes beyond that are never listed
        // or played.
        Map<String, Object> map = new HashMap<>();
        map.put("albumid", albumid);
        map.put("count", 200);
        map.put("page", 1);
        CommonRequest.getVideoList(map, new IDataCallBack<VideoWrapper>() {
            @Override
            public void onSuccess(VideoWrapper videoWrapper) {
                List<VideoData> dataList = videoWrapper.getDataList();
                if (dataList != null && !dataList.isEmpty()) {
                    videoItemAdapter.addDatas(dataList);
                    videoItemAdapter.notifyDataSetChanged();
                    // A stored index past the end is clamped to the last episode. For example, a
                    // stored index 7 with 5 episodes gives 4. An empty or missing list leaves
                    // nothing playing.
                    curPlayIndex = getRecentsIndex(albumid);
                    if (curPlayIndex >= dataList.size()) {//当前集数超出范围
                        curPlayIndex = dataList.size() - 1;
                    }
                    initInfo();
                    isUpLoad = false;
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.e("jx", "getVideoList" + " error:" + message);
                // On failure the list stays empty and no player is set up.
                Toast.makeText(mContext, message + "_" + code, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //插入播放历史记录
    private void insertRecent(VideoData videoData) {
        // Writes the album, its name, icon and curPlayIndex as the latest recent entry.
        // getRecentsIndex reads that index back on the next visit.
        DataDao_Video daoVideo = new DataDao_Video(BaseApplication.getApplication().getSqliteUtils());
        daoVideo.insertRecent(videoData.getAlbumid(), videoData.getAlbumname(), albumIcon, curPlayIndex);
    }

    /**
     * When curPlayIndex has no item in the adapter, the screen shows a toast and closes rather
     * than playing nothing.
     */
    private void initAdPlayer() {
        VideoData videoData = videoItemAdapter.getItem(curPlayIndex);
        if (videoData != null) {
            initVideoPlayer(videoData);
        } else {
            Toast.makeText(this, "当前播放内容异常，请退出再试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Builds a fresh controller for one episode, wires all its listeners and then hands off to
     * checkVideoPlay to decide between full play and trial play. If a JSONException is thrown, the
     * remaining steps are skipped and the stack trace is printed.
     */
    private void initVideoPlayer(VideoData videoData) {
        //正常播放
        try {
            // getClarityurl must be a JSON array of objects, each with "grade", "p" and "url"
            // strings. Text that is not valid JSON, or an entry missing one of the keys, throws
            // into the catch below.
            JSONArray clarityList = new JSONArray(videoData.getClarityurl());
            Log.d("jx", "onVideoControlClick getClarityurl:" + videoData.getClarityurl());
            // The first clarity entry becomes the starting source. This matches index 0 selected
            // in setClarity below. With an empty array, setUp is not called.
            if (clarityList.length() > 0) {
                JSONObject clarityOne = clarityList.getJSONObject(0);
                String path = clarityOne.getString("url");
                videoPlayer.setUp(path, null);
            }
            videoPlayer.setPlayerType(VideoPlayer.TYPE_NATIVE);
            /* * 从上一次的位置继续播放
             * @param continueFromLastPosition true:从上一次的位置继续播放
             *                                 false:从头开始播放*/
            videoPlayer.continueFromLastPosition(true);
            controller = new VideoPlayerController(this);
            controller.setTitle(videoData.getVideoname());
            // Every clarity entry is copied, in array order, into the list the controller offers
            // for switching.
            List<VideoClarity> clarities = new ArrayList<>();
            for (int i = 0; i < clarityList.length(); i++) {
                String grade = clarityList.getJSONObject(i).getString("grade");
                String p = clarityList.getJSONObject(i).getString("p");
                String url = clarityList.getJSONObject(i).getString("url");
                clarities.add(new VideoClarity(grade, p, url));
            }
            if (clarities.size() > 0) {
                controller.setClarity(clarities, 0);
            }
            controller.setOnVideoBackListener(new OnVideoBackListener() {
                @Override
                public void onBackClick() {
                    VideoMainActivity.this.onBackPressed();
                }
            });
            // The episode's membercontent text is the only entry in the member prompt list shown
            // in full screen.
            ArrayList<String> membercontentList = new ArrayList<>();
            membercontentList.add(videoData.getMembercontent());
            controller.setMemberContent(membercontentList);//全屏会员提示
            controller.setMemberType(false, videoData.getSeetype());
            // The purchase buttons shown during trial play. onClick receives a buy type and
            // handles the membership or whole-album purchase, while onClick2 handles buying the
            // single episode.
            controller.setOnMemberClickListener(new OnMemberClickListener() {
                @Override
                public void onClick(int buyType) {//单集/全集
                    // When checkUserModeAndShow returns true, no purchase is attempted.
                    if (checkUserModeAndShow()) return;
                    if (buyType == SeeType.VIP_FREE) {//开通会员
                        if (ToolsUtils.isAvilibleWallet(mContext)) {
                            // With a wallet available, membership is bought through Charge with
                            // product "vip_001". On success, a "check_vip" message goes to all
                            // observers.
                            Charge.getInstance().buyVip(mContext, new ChargeCallback() {
                                @Override
                                public void callBack(int result, String msg) {
                                    Log.d("zt", "buyVip callBack [" + result + "," + msg + "]");
                                    if (result == 1) {//1成功
                                        Toast.makeText(mContext, "购买成功", Toast.LENGTH_SHORT).show();
                                        //刷新页面
                                        ObserverManager.getInstance().notifyObserver("check_vip");
                                    } else {
                                        Toast.makeText(mContext, "购买失败:" + msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, getString(R.string.app_name), "vip_001", getPackageName());
                        } else {
                            // Without a wallet, the screen opens QRCodeActivity, passing the
                            // episode id as "album_id".
                            Intent intent = new Intent(VideoMainActivity.this, QRCodeActivity.class);
                            intent.putExtra("album_id", videoData.getId());
                            startActivity(intent);
                        }
                    } else if (buyType == SeeType.NO_FREE) {//全集购买
                        // The whole-album purchase key is the album id alone. For example, album
                        // 12 gives "12". When the check reports access, trial limits are cleared
                        // and playback starts instead of buying again.
                        checkBuy(videoData.getAlbumid() + "", new OnCheckClickListener() {
                            @Override
                            public void onCheckCallBack(int callbackType, Object object) {
                                if (callbackType == 0) {//没权限播放,购买
                                    buyItem(videoData.getAlbumid() + "", videoData.getAlbumplayprice(), videoData.getAlbumname());
                                } else {
                                    controller.setTrySeeTime(false, 0);
                                    videoPlayer.continueFromLastPosition(true);
                                    startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                                }
                            }
                        });

                    }
                }

                @Override
                public void onClick2(int buyType) {//单集购买
                    if (checkUserModeAndShow()) return;
                    // The single-episode key joins album id and episode id with an underscore. For
                    // example, album 12 and episode 345 give "12_345". The same key is passed to
                    // buyItem.
                    checkBuy(videoData.getAlbumid() + "_" + videoData.getId(), new OnCheckClickListener() {
                        @Override
                        public void onCheckCallBack(int callbackType, Object object) {
                            if (callbackType == 0) {//没权限播放,购买
                                buyItem(videoData.getAlbumid() + "_" + videoData.getId(), videoData.getPrice(), videoData.getAlbumname() + "_" + videoData.getVideoname());
                            } else {
                                controller.setTrySeeTime(false, 0);
                                videoPlayer.continueFromLastPosition(true);
                                startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                            }
                        }
                    });
                }
            });
            controller.setTopVisibility(true);

            controller.setOnVideoControlListener(new OnVideoControlListener() {
                @Override
                public void onVideoControlClick(int what) {
                    Log.d("jx", "onVideoControlClick type:" + what);
                }
            });

            // Auto-advances to the next episode and wraps around. For example, finishing index 4
            // of 5 episodes gives 5, which wraps to 0.
            controller.setOnCompletedListener(new OnCompletedListener() {
                //auto play next one
                @Override
                public void onCompleted() {
                    Log.d("jx", "onCompleted curPlayIndex:" + curPlayIndex);
                    curPlayIndex++;
                    if (curPlayIndex >= videoItemAdapter.getCount()) {
                        curPlayIndex = 0;
                    }
                    VideoData videoData = videoItemAdapter.getItem(curPlayIndex);
                    if (videoData != null) {
                        // The finished player is released before initAdPlayer sets it up again for
                        // the next episode.
                        if (videoPlayer == VideoPlayerManager.instance().getCurrentVideoPlayer()) {
                            VideoPlayerManager.instance().releaseVideoPlayer();
                        }
                        videoItemAdapter.setCurPlayIndex(curPlayIndex);
                        initAdPlayer();
                        isUpLoad = false;
                    }
                }
            });
            // The first position report at or past UPLOAD_TIME sends a single upload. isUpLoad
            // blocks any further upload until an episode switch clears it.
            controller.setOnChangePostionListener(new OnChangePostionListener() {

                @Override
                public void onChangePostion(long postion) {//20s上报视频记录
                    if (postion < UPLOAD_TIME || isUpLoad) return;
                    UploadMediadata(videoData.getId(), videoData.getAlbumid());
                    isUpLoad = true;
                }
            });
            controller.setOnPlayerTypeListener(new OnPlayerTypeListener() {
                @Override
                public void onNormal() {//小屏
                }

                @Override
                public void onFullScreen() {//全屏
                }

                @Override
                public void onTinyWindow() {//小窗
                }

                @Override
                public void onPlayingState(int playingState) {//播放状态回调
                    Log.d("jx", "onPlayingState: " + playingState);
                    // STATE_PREPARED records the episode and index as the most recent one for this
                    // album. That stored index is what getRecentsIndex resumes from next time.
                    if (playingState == VideoPlayer.STATE_PREPARED) {
                        //视频开始播放时，记录播放历史
                        insertRecent(videoData);
                    }
                    // On STATE_PLAYING, until the guide overlay has been dismissed once
                    // ("main.user_first_in" still 0), the overlay is shown and playback paused.
                    if (playingState == VideoPlayer.STATE_PLAYING) {
                        if (mSharedPrefs.getInt("main.user_first_in", 0) == 0) {
                            if (mIvYidao != null) {
                                mIvYidao.setVisibility(View.VISIBLE);
                            }
                            videoPlayer.pause();
                        }
                    }
                }
            });
            // Pressing the list button starts the auto-hide timer, whose ShowView and HideView
            // callbacks below toggle the episode list.
            controller.setOnVideoListBtnClickListener(new OnVideoListBtnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hideControl != null) {
                        hideControl.startHideTimer();
                    }
                }
            });
            // Controller chrome hides after 5000 milliseconds without interaction.
            controller.setHideTime(5 * 1000);
            controller.setLoadingType(2);
            videoPlayer.setController(controller);
            videoPlayer.setSpeed(1f);
            // isNotify false means the access check may call startPlay itself, because this is a
            // fresh setup.
            checkVideoPlay(videoData, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is forwarded to the controller's startPlay. Playback starts only on Wi-Fi. On
     * any other network, only the controller's network tip is shown.
     */
    private void startPlay(boolean isSystemPlayer) {
        if (controller != null) {
            if (DeviceUtils.isWifiConnected(mContext)) {
                controller.startPlay(isSystemPlayer);
            } else {
                controller.setNetTip(0);
            }
        }
    }

    /**
     * Decides how the episode may play. When access is granted, the trial limit is turned off and
     * the player resumes from its last position. When access is denied, the player starts from the
     * beginning, a buy type and buttons are set, and the trial length is applied. isNotify false
     * starts playback through startPlay. isNotify true comes from observerUpData and calls
     * restartVideoBeforeTrySee on granted paths, while denied paths do not start anything.
     */
    private void checkVideoPlay(VideoData videoData, boolean isNotify) {
        // When checkUserModeAndShow returns true, only ALL_FREE episodes may play. For any other
        // see type, the screen shows a toast and closes. The method returns here either way, so no
        // purchase checks run.
        if (checkUserModeAndShow()) {
            if (videoData.getSeetype() == SeeType.ALL_FREE) {
                controller.setTrySeeTime(false, 0);
                videoPlayer.continueFromLastPosition(true);
                if (!isNotify) {
                    startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                } else {
                    if (videoPlayer != null) {
                        videoPlayer.continueFromLastPosition(true);
                    }
                    if (controller != null) {
                        Log.d("zf", "restartVideoBeforeTrySee11111111");
                        controller.restartVideoBeforeTrySee();
                    }
                }
            } else {
                Toast.makeText(this, R.string.cannot_see_vip_content, Toast.LENGTH_SHORT).show();
                finish();
            }
            return;
        }
        Log.d("zf", "checkVideoPlay======");
        if (videoData.getSeetype() == SeeType.VIP_FREE) {
            // With getPackage_vip 0 and a positive price, access depends on the whole-album
            // purchase check under the album id key. With a price of 0 or less, the episode always
            // plays as a trial.
            if (getUserData().getPackage_vip() == 0) {
                int price = videoData.getPrice();
                if (price > 0) {
                    //全集鉴权
                    checkBuy(String.valueOf(videoData.getAlbumid()), new OnCheckClickListener() {
                        @Override
                        public void onCheckCallBack(int callbackType, Object object) {
                            if (callbackType == 1) {
                                controller.setTrySeeTime(false, 0);
                                videoPlayer.continueFromLastPosition(true);
                                if (!isNotify) {
                                    startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                                } else {
                                    if (videoPlayer != null) {
                                        videoPlayer.continueFromLastPosition(true);
                                    }
                                    if (controller != null) {
                                        Log.d("zf", "restartVideoBeforeTrySee5555555");
                                        controller.restartVideoBeforeTrySee();
                                    }
                                }
                            } else {
                                videoPlayer.continueFromLastPosition(false);
                                controller.setBuyType(4);
                                if (getUserData().getVip() > 0) {
                                    controller.setVipBtn("<strong>升级会员</strong>");
                                } else {
                                    controller.setVipBtn("<strong>成为会员</strong>");
                                }
                                // Prices are divided by 100 using integer division before display.
                                // For example, a price of 1550 shows as 15.
                                controller.setVipBtn2("<strong>单集</strong>(" + price / 100 + "钻)");
                                controller.setTrySeeTime(true, videoData.getTryseetime());
                                if (!isNotify) {
                                    startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                                }
                            }
                        }
                    });
                } else {
                    // This path has no purchase check: the trial length is applied and the player
                    // starts from the beginning.
                    controller.setTrySeeTime(true, videoData.getTryseetime());
                    videoPlayer.continueFromLastPosition(false);
                    if (getUserData().getVip() > 0) {
                        controller.setVipBtn("<strong>升级会员</strong>");
                    } else {
                        controller.setVipBtn("<strong>成为会员</strong>");
                    }
                    if (!isNotify) {
                        startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                    }
                }
            } else {
                // With getPackage_vip not 0, a VIP_FREE episode plays in full.
                controller.setTrySeeTime(false, 0);
                videoPlayer.continueFromLastPosition(true);
                if (!isNotify) {
                    startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                } else {
                    if (videoPlayer != null) {
                        videoPlayer.continueFromLastPosition(true);
                    }
                    if (controller != null) {
                        Log.d("zf", "restartVideoBeforeTrySee11111111");
                        controller.restartVideoBeforeTrySee();
                    }
                }
            }
        } else if (videoData.getSeetype() == SeeType.NO_FREE) {
            int albumPlayPrice = videoData.getAlbumplayprice();
            // The album is checked first when getAlbumplaytype is non-zero and the album price is
            // positive. Otherwise the episode is only sold on its own.
            if (videoData.getAlbumplaytype() != 0 && albumPlayPrice > 0) {
                //全集鉴权
                checkBuy(String.valueOf(videoData.getAlbumid()), new OnCheckClickListener() {
                    @Override
                    public void onCheckCallBack(int callbackType, Object object) {
                        if (callbackType == 1) {
                            controller.setTrySeeTime(false, 0);
                            videoPlayer.continueFromLastPosition(true);
                            if (!isNotify) {
                                startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                            } else {
                                if (videoPlayer != null) {
                                    videoPlayer.continueFromLastPosition(true);
                                }
                                if (controller != null) {
                                    Log.d("zf", "restartVideoBeforeTrySee444444");
                                    controller.restartVideoBeforeTrySee();
                                }
                            }
                        } else {
                            int priceBuyOne = videoData.getPrice();
                            if (priceBuyOne > 0) {//单点
                                //单点鉴权
                                Log.d("zf", "checkBuy333333");
                                // The album is not owned, so the episode is checked on its own
                                // under the "albumId_episodeId" key before falling back to trial
                                // play.
                                checkBuy(String.valueOf(videoData.getAlbumid()) + "_" + videoData.getId(), new OnCheckClickListener() {
                                    @Override
                                    public void onCheckCallBack(int callbackType1, Object object) {
                                        if (callbackType1 == 1) {
                                            controller.setTrySeeTime(false, 0);
                                            videoPlayer.continueFromLastPosition(true);
                                            if (!isNotify) {
                                                startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                                            } else {
                                                if (videoPlayer != null) {
                                                    videoPlayer.continueFromLastPosition(true);
                                                }
                                                if (controller != null) {
                                                    Log.d("zf", "restartVideoBeforeTrySee333333");
                                                    controller.restartVideoBeforeTrySee();
                                                }
                                            }
                                        } else {
                                            // Buy type 4 offers both buttons: the album at
                                            // albumPlayPrice and the episode at priceBuyOne, each
                                            // divided by 100.
                                            videoPlayer.continueFromLastPosition(false);
                                            controller.setBuyType(4);
                                            controller.setVipBtn("<strong>全集</strong>(" + albumPlayPrice / 100 + "钻)");
                                            controller.setVipBtn2("<strong>单集</strong>(" + priceBuyOne / 100 + "钻)");
                                            controller.setTrySeeTime(true, videoData.getTryseetime());
                                            if (!isNotify) {
                                                startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                                            }
                                        }
                                    }
                                });
                            } else {
                                // The episode has no price of its own, so buy type 2 offers only
                                // the whole-album button and leaves the second button empty.
                                videoPlayer.continueFromLastPosition(false);
                                controller.setBuyType(2);
                                controller.setVipBtn("<strong>购买全集</strong>(" + albumPlayPrice / 100 + "钻)");
                                controller.setVipBtn2("");
                                controller.setTrySeeTime(true, videoData.getTryseetime());
                                if (!isNotify) {
                                    startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                                }
                            }
                        }
                    }
                });
            } else {
                //单集购买
                int price = videoData.getPrice();
                // When the episode price is 0 or less on this path, no controller settings are
                // changed and startPlay is not called.
                if (price > 0) {
                    //单点鉴权
                    checkBuy(String.valueOf(videoData.getAlbumid()) + "_" + videoData.getId(), new OnCheckClickListener() {
                        @Override
                        public void onCheckCallBack(int callbackType, Object object) {
                            if (callbackType == 1) {
                                controller.setTrySeeTime(false, 0);
                                videoPlayer.continueFromLastPosition(true);
                                if (!isNotify) {
                                    startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                                } else {
                                    if (videoPlayer != null) {
                                        videoPlayer.continueFromLastPosition(true);
                                    }
                                    if (controller != null) {
                                        Log.d("zf", "restartVideoBeforeTrySee22222222222222");
                                        controller.restartVideoBeforeTrySee();
                                    }
                                }
                            } else {
                                // Buy type 3 offers only the single-episode button and leaves the
                                // first button empty.
                                videoPlayer.continueFromLastPosition(false);
                                controller.setBuyType(3);
                                controller.setVipBtn("");
                                controller.setVipBtn2("<strong>购买单集</strong>(" + price / 100 + "钻)");
                                controller.setTrySeeTime(true, videoData.getTryseetime());
                                if (!isNotify) {
                                    startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
                                }
                            }
                        }
                    });
                }
            }
        } else {//免费
            // Episodes of any other see type play in full, with no trial limit.
            controller.setTrySeeTime(false, 0);
            videoPlayer.continueFromLastPosition(true);
            if (!isNotify) {
                startPlay(videoData.getSeetype() != SeeType.ALL_FREE);
            } else {
                if (videoPlayer != null) {
                    videoPlayer.continueFromLastPosition(true);
                }
                if (controller != null) {
                    Log.d("zf", "restartVideoBeforeTrySee11111111");
                    controller.restartVideoBeforeTrySee();
                }
            }
        }
    }

    /**
     * Flips the episode list between visible and gone. Nothing changes while the view is not
     * bound.
     */
    private void setVideoListView() {
        if (videoListLayout != null && videoListLayout.getVisibility() == View.VISIBLE) {
            videoListLayout.setVisibility(View.GONE);
        } else if (videoListLayout != null && videoListLayout.getVisibility() != View.VISIBLE) {
            videoListLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startSingleThreadPool() {
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("demo-pool-%d").build();
        //Common Thread Pool
        ExecutorService pool = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        pool.execute(() -> getUseInfo());
        pool.shutdown();
    }

    /**
     * Reports a video play record, marked with type 2, for the given episode and album. No
     * response is handled.
     */
    private void UploadMediadata(int contentId, int albumId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);  //视频打点
        map.put("contentid", contentId);
        map.put("albumid", albumId);
        CommonRequest.UpdateLoad(map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses when this activity's player is the manager's current player. Otherwise the
        // manager's current player is released.
        if (videoPlayer != null && videoPlayer == VideoPlayerManager.instance().getCurrentVideoPlayer()) {
            videoPlayer.pause();
        } else {
            VideoPlayerManager.instance().releaseVideoPlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed before release so that an observer message cannot re-run checkVideoPlay on a
        // released player.
        ObserverManager.getInstance().remove(this);
        VideoPlayerManager.instance().releaseVideoPlayer();
        if (hideControl != null) {
            hideControl.endHideTimer();
        }
    }

    /**
     * The first back press only closes a visible episode list. The next one leaves the screen.
     */
    @Override
    public void onBackPressed() {//点击了返回键
        if (videoListLayout != null && videoListLayout.getVisibility() == View.VISIBLE) {
            videoListLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Buys one item. The id, price and name come from a data object, or from the explicit buyPrice
     * and buyItem when object is a String key. The price is sent divided by 100, so 990 becomes 9.
     * Success either way sends "check_vip" to observers.
     */
    private void buyItem(Object object, int buyPrice, String buyItem) {
        // With a wallet available, the purchase runs through Charge.buyApp. Otherwise it is a
        // server request on behalf of the user's watch_userid.
        if (ToolsUtils.isAvilibleWallet(this)) {
            String itemId = null, itemName = null;
            int priceD = 0;
            if (object instanceof AlbumData) {
                itemId = "" + ((AlbumData) object).getAlbumid();
                priceD = ((AlbumData) object).getCost() / 100;
                itemName = "" + ((AlbumData) object).getAlbum_title();
            } else if (object instanceof TrackData) {
                itemId = "" + ((TrackData) object).getId();
                priceD = ((TrackData) object).getPrice() / 100;
                itemName = "" + ((TrackData) object).getTrack_title();
            } else if (object instanceof VideoData) {
                itemId = "" + ((VideoData) object).getId();
                priceD = ((VideoData) object).getPrice() / 100;
                itemName = "" + ((VideoData) object).getVideoname();
            } else if (object instanceof String) {
                itemId = "" + object;
                priceD = buyPrice / 100;
                itemName = "" + buyItem;
            }

            Charge.getInstance().buyApp(mContext, priceD, itemName, itemId, getPackageName(), new ChargeCallback() {
                @Override
                public void callBack(int result, String msg) {
                    if (result == 1) {//1成功
                        Toast.makeText(mContext, "购买成功", Toast.LENGTH_SHORT).show();
                        //刷新页面
                        ObserverManager.getInstance().notifyObserver("check_vip");
                    } else {
                        Toast.makeText(mContext, "购买失败:" + msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {//服务端购买
            // The loading dialog is hidden in both onSuccess and onError, so every server reply
            // closes it.
            showLoadingDialog();
            Map<String, Object> buyMap = new HashMap<>();
            buyMap.put("watch_userid", getUserData().getWatch_userid());
            if (object instanceof AlbumData) {
                buyMap.put("buyitem", "" + ((AlbumData) object).getAlbumid());
                buyMap.put("diamond", ((AlbumData) object).getCost() / 100);
                buyMap.put("appname", "" + ((AlbumData) object).getAlbum_title());
            } else if (object instanceof VideoData) {
                buyMap.put("buyitem", ((VideoData) object).getAlbumid() + "_" + ((VideoData) object).getId());
                buyMap.put("diamond", ((VideoData) object).getPrice() / 100);
                buyMap.put("appname", ((VideoData) object).getAlbumname() + "_" + ((VideoData) object).getVideoname());
            } else if (object instanceof String) {
                buyMap.put("buyitem", "" + object);
                buyMap.put("diamond", buyPrice / 100);
                buyMap.put("appname", "" + buyItem);
            }
            buyMap.put("package", getPackageName());
            CommonRequest.getBuyApp(buyMap, new IDataCallBack<BuyAppData>() {
                @Override
                public void onSuccess(BuyAppData buyAppData) {
                    if (buyAppData != null) {
                        if (buyAppData.getResult() == 1) {
                            Toast.makeText(mContext, "购买成功", Toast.LENGTH_SHORT).show();
                            //刷新页面
                            ObserverManager.getInstance().notifyObserver("check_vip");
                        } else if (buyAppData.getResult() == -1) {
                            Toast.makeText(mContext, "余额不足,请充值", Toast.LENGTH_SHORT).show();
                            //去充值并显示充值码
                            Intent intent = new Intent(mContext, QRCodeActivity.class);
                            intent.putExtra("chargeType", 1);
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, buyAppData.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onError(int i, String s) {
                    Toast.makeText(mContext, i + "_" + s, Toast.LENGTH_SHORT).show();
                    hideLoadingDialog();
                }
            });
        }
    }

    /**
     * Auto-hide behaviour for the episode list. The list button starts the timer, scrolling resets
     * it, and onDestroy ends it. ShowView and HideView only change visibility when the current
     * state differs.
     */
    private HideControl hideControl = new HideControl() {
        @Override
        public void InitView() {

        }

        @Override
        public void ShowView() {
            if (videoListLayout != null && videoListLayout.getVisibility() == View.GONE) {
                videoListLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void HideView() {
            if (videoListLayout != null && videoListLayout.getVisibility() == View.VISIBLE) {
                videoListLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Reacts only to String messages containing "reload_userdata". It re-checks access for the
     * episode at curPlayIndex, for example after the user data changes.
     */
    @Override
    public void observerUpData(Object object) {
        if (object instanceof String) {
            String msg = (String) object;
            if (msg.contains("reload_userdata")) {
                VideoData videoData = videoItemAdapter.getItem(curPlayIndex);
                Log.d("zf", "observerUpData=" + videoData);
                if (videoData != null) {
                    // isNotify true keeps the check from calling startPlay. Granted access instead
                    // restarts through restartVideoBeforeTrySee.
                    checkVideoPlay(videoData, true);
                }
            }
        }
    }
}
