/*
 * Shows an overlay on top of an advertisement video: a countdown label, a detail link, mute,
 * fullscreen and back buttons. Clicks go either to the host's ad listener or straight to the
 * inherited mVideoPlayer. The player reports each state through onPlayStateChanged. The prepared
 * state starts the inherited progress timer, whose ticks reach updateProgress and rewrite the
 * countdown; completion goes to the completed listener, and every state is passed on to the
 * player-type listener. mVideoPlayer must be attached before any click or timer tick, since those
 * paths dereference it without a null check.
 */
package com.ralnono.videoplayerlib.controller;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnono.videoplayerlib.R;
import com.ralnono.videoplayerlib.inter.listener.OnAdControllerListener;
import com.ralnono.videoplayerlib.inter.listener.OnCompletedListener;
import com.ralnono.videoplayerlib.inter.listener.OnPlayerTypeListener;
import com.ralnono.videoplayerlib.inter.listener.OnVideoBackListener;
import com.ralnono.videoplayerlib.player.VideoPlayer;
import com.ralnono.videoplayerlib.utils.DeviceUtils;
import com.ralnono.videoplayerlib.utils.VideoLogUtil;

import java.util.ArrayList;

public class AdPlayerController extends AbsVideoPlayerController implements View.OnClickListener {
    protected TextView adTime;
    protected TextView adDetail;
    protected ImageView playButton;
    protected ImageView back;
    protected ImageView volume;
    protected ImageView fullScreen;
    private Context mContext;
    protected OnAdControllerListener listener;
    private OnPlayerTypeListener mOnPlayerTypeListener;

    public void setOnPlayerTypeListener(OnPlayerTypeListener onPlayerTypeListener) {
        mOnPlayerTypeListener = onPlayerTypeListener;
    }

    private OnVideoBackListener mBackListener;

    public void setOnVideoBackListener(OnVideoBackListener backListener) {
        mBackListener = backListener;
    }

    private OnCompletedListener mOnCompletedListener;

    public void setOnCompletedListener(OnCompletedListener completedListener) {
        mOnCompletedListener = completedListener;
    }

    public AdPlayerController(Context context) {
        super(context);
        this.mContext = context;
        init();
    }


    /**
     * The layout must be inflated into this view before initFindViewById runs, otherwise every
     * findViewById returns null and initListener throws.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.custom_ad_controller, this, true);
        initFindViewById();
        initListener();
    }

    private void initFindViewById() {
        adTime = findViewById(R.id.ad_time);
        adDetail = findViewById(R.id.ad_detail);
        // The back and play buttons start hidden, so their click branches only fire if something
        // later makes them visible again.
        adDetail.setText("了解详情>");
        back = findViewById(R.id.back);
        back.setVisibility(GONE);
        volume = findViewById(R.id.iv_volume);
        fullScreen = findViewById(R.id.fullscreen);
        playButton = findViewById(R.id.iv_play);
        playButton.setVisibility(GONE);
    }

    private void initListener() {
        playButton.setOnClickListener(this);
        adTime.setOnClickListener(this);
        adDetail.setOnClickListener(this);
        back.setOnClickListener(this);
        volume.setOnClickListener(this);
        fullScreen.setOnClickListener(this);
        // A click on any empty part of the overlay counts as an ad click. Child views that have
        // their own listeners handle their own clicks instead.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }

    /**
     * Only reached from the completed state. With no listener registered, the end of the ad is
     * silently ignored.
     */
    private void stateCompleted() {
        if (mOnCompletedListener != null) {
            mOnCompletedListener.onCompleted();
        }
    }

    public void setOnAdControllerListener(OnAdControllerListener listener) {
        this.listener = listener;
    }

    /**
     * This controller gives no feedback for gestures or network speed, and the content setters
     * below ignore their arguments.
     */
    @Override
    protected void updateNetSpeedProgress() {

    }

    @Override
    protected void hideChangePosition() {

    }

    @Override
    protected void hideChangeBrightness() {

    }

    @Override
    protected void hideChangeVolume() {

    }

    /**
     * Always reporting unlocked means the lock never blocks anything while the ad plays.
     */
    @Override
    public boolean getLock() {
        return false;
    }

    @Override
    protected void showChangeVolume(int newVolume) {
    }

    @Override
    protected void showChangeBrightness(int newBrightness) {
    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setLength(long length) {
    }

    @Override
    public void setMemberType(boolean isMemberVideo, int memberType) {

    }

    @Override
    public void setLoadingType(int type) {

    }

    @Override
    public void setImage(int resId) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setLength(String length) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        Log.d("jx", "onPlayStateChanged:" + playState);
        // Only the prepared state starts the progress timer that drives the countdown. Only
        // buffering while playing starts the net-speed timer, and prepared to buffering while
        // paused cancel it.
        switch (playState) {
            case VideoPlayer.STATE_PREPARED:
                startUpdateProgressTimer();
                cancelUpdateNetSpeedTimer();
                break;
            case VideoPlayer.STATE_PLAYING:
                cancelUpdateNetSpeedTimer();
                break;
            case VideoPlayer.STATE_PAUSED:
                cancelUpdateNetSpeedTimer();
                break;
            case VideoPlayer.STATE_BUFFERING_PAUSED:
                cancelUpdateNetSpeedTimer();
                break;
            case VideoPlayer.STATE_BUFFERING_PLAYING:
                startUpdateNetSpeedTimer();
                break;
            case VideoPlayer.STATE_COMPLETED:
                stateCompleted();
                break;
            default:
                break;
        }
        // Runs after the switch for every state, including ones the switch ignores, so the
        // listener sees each transition exactly once.
        if (mOnPlayerTypeListener != null) {
            mOnPlayerTypeListener.onPlayingState(playState);
        }
    }

    @Override
    public void setHideTime(long hideTime) {

    }

    @Override
    public void setTopVisibility(boolean isShow) {
    }

    @Override
    public ImageView imageView() {
        // Callers get no cover image view from this controller and must handle null.
        return null;
    }

    @Override
    public void onPlayModeChanged(int playMode) {
    }

    @Override
    protected void updateProgress() {
        // Called on each tick of the progress timer started in the prepared state.
        long position = mVideoPlayer.getCurrentPosition();
        long duration = mVideoPlayer.getDuration();
        if (adTime != null) {
            // Integer division truncates the remaining time, so with duration 15000 ms and
            // position 3400 ms the label shows 11.
            adTime.setText(String.format("%s秒|VIP会员跳过", (duration - position) / 1000));
        }
    }

    @Override
    public void setTopPadding(float topPadding) {

    }

    /**
     * Toggles playback from the player's current state: an idle player is started, a playing or
     * buffering-playing one is paused, and a paused or buffering-paused one is restarted. Any
     * other state leaves playback alone, but the volume icon is still refreshed.
     */
    public void startPlay() {
        if (mVideoPlayer.isIdle()) {
            mVideoPlayer.start();
        } else if (mVideoPlayer.isPlaying()
                || mVideoPlayer.isBufferingPlaying()) {
            mVideoPlayer.pause();
        } else if (mVideoPlayer.isPaused()
                || mVideoPlayer.isBufferingPaused()) {
            mVideoPlayer.restart();
        }
        volume
                .setImageResource(mVideoPlayer.isMute() ? R.drawable.dkplayer_ic_action_volume_up
                        : R.drawable.dkplayer_ic_action_volume_off);
    }

    /**
     * Flips the player's mute flag, then reads it back, so the icon always matches the player's
     * actual state.
     */
    private void doMute() {
        mVideoPlayer.setMute(!mVideoPlayer.isMute());
        volume
                .setImageResource(mVideoPlayer.isMute() ? R.drawable.dkplayer_ic_action_volume_up
                        : R.drawable.dkplayer_ic_action_volume_off);
    }

    @Override
    public void setMemberContent(ArrayList<String> contentList) {

    }

    @Override
    public void setTvAndAudioVisibility(boolean isFreeVideo, boolean isSlideVideo) {

    }

    @Override
    public void setCenterPlayer(boolean isMemberVideo, int memberType) {

    }

    @Override
    public void setTrySeeTime(boolean useCharge, long trySeeTime) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            // Back first leaves fullscreen, then the tiny window. Only in normal mode is the
            // host's back listener called, and without one the click only writes a log line.
            if (mVideoPlayer.isFullScreen()) {
                mVideoPlayer.exitFullScreen();
            } else if (mVideoPlayer.isTinyWindow()) {
                mVideoPlayer.exitTinyWindow();
            } else {
                if (mBackListener != null) {
                    mBackListener.onBackClick();
                } else {
                    VideoLogUtil.d("返回键逻辑，如果是全屏，则先退出全屏；如果是小窗口，则退出小窗口；如果两种情况都不是，执行逻辑交给使用者自己实现");
                }
            }
        } else if (id == R.id.fullscreen) {
            // From normal or tiny-window mode, a screen whose width equals its height enters
            // vertical mode instead of regular fullscreen. From fullscreen the same button exits.
            if (mVideoPlayer.isNormal() || mVideoPlayer.isTinyWindow()) {
                if (DeviceUtils.getScreenWidth(mContext) == DeviceUtils.getScreenHeight(mContext)) {
                    mVideoPlayer.enterVerticalScreenScreen();
                } else {
                    mVideoPlayer.enterFullScreen();
                }
            } else if (mVideoPlayer.isFullScreen()) {
                mVideoPlayer.exitFullScreen();
            }
        } else if (id == R.id.iv_volume) {
            doMute();
        } else if (id == R.id.ad_detail) {
            if (listener != null) {
                listener.onAdClick();
            }
        } else if (id == R.id.ad_time) {
            if (listener != null) {
                listener.onSkipAd();
            }
        }
    }

    /**
     * Nothing is released here, and the timers are left to whatever the base class does with them.
     */
    @Override
    public void destroy() {

    }
}
