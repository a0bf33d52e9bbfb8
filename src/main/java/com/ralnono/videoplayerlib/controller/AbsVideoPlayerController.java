package com.ralnono.videoplayerlib.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralnono.videoplayerlib.player.VideoPlayer;

import java.util.ArrayList;

/**
 * Base of the views laid over a VideoPlayer. The player sets itself here (setController) and tells
 * every state and mode change. The two timers run on the main thread: the progress timer calls
 * updateProgress() and the net-speed timer calls updateNetSpeedProgress(), each once a second
 * until it is cancelled or the player is idle, completed or in error.
 */
public abstract class AbsVideoPlayerController extends FrameLayout {

    private static final long TIMER_PERIOD = 1000;

    protected VideoPlayer mVideoPlayer;
    private final Handler mTimerHandler = new Handler(Looper.getMainLooper());

    private final Runnable mProgressTick = new Tick(true);
    private final Runnable mNetSpeedTick = new Tick(false);

    private class Tick implements Runnable {
        private final boolean mProgress;

        Tick(boolean progress) {
            mProgress = progress;
        }

        @Override
        public void run() {
            if (isStopped()) {
                return;
            }
            // Posted first, so that a cancel from inside the update holds.
            mTimerHandler.postDelayed(this, TIMER_PERIOD);
            if (mProgress) {
                updateProgress();
            } else {
                updateNetSpeedProgress();
            }
        }
    }

    private boolean isStopped() {
        return mVideoPlayer == null || mVideoPlayer.isIdle() || mVideoPlayer.isCompleted()
                || mVideoPlayer.isError();
    }

    public AbsVideoPlayerController(Context context) {
        super(context);
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    protected void startUpdateProgressTimer() {
        cancelUpdateProgressTimer();
        mTimerHandler.post(mProgressTick);
    }

    protected void cancelUpdateProgressTimer() {
        mTimerHandler.removeCallbacks(mProgressTick);
    }

    protected void startUpdateNetSpeedTimer() {
        cancelUpdateNetSpeedTimer();
        mTimerHandler.post(mNetSpeedTick);
    }

    protected void cancelUpdateNetSpeedTimer() {
        mTimerHandler.removeCallbacks(mNetSpeedTick);
    }

    // Hooks a controller may leave alone: by default they do nothing.
    protected void updateNetSpeedProgress() {
    }

    protected void hideChangePosition() {
    }

    protected void hideChangeBrightness() {
    }

    protected void hideChangeVolume() {
    }

    public boolean getLock() {
        return false;
    }

    protected void showChangeVolume(int newVolume) {
    }

    protected void showChangeBrightness(int newBrightness) {
    }

    protected void showChangePosition(long duration, int newPositionProgress) {
    }

    /** The player was released: back to the look before playing. */
    public abstract void reset();

    public void setLength(long length) {
    }

    public abstract void setMemberType(boolean isMemberVideo, int memberType);

    public abstract void setLoadingType(int type);

    public void setImage(int resId) {
    }

    public abstract void setTitle(String title);

    public void setLength(String length) {
    }

    public abstract void onPlayStateChanged(int playState);

    public abstract void setHideTime(long hideTime);

    public abstract void setTopVisibility(boolean isShow);

    public ImageView imageView() {
        return null;
    }

    public void onPlayModeChanged(int playMode) {
    }

    protected abstract void updateProgress();

    public void setTopPadding(float topPadding) {
    }

    public abstract void setMemberContent(ArrayList<String> contentList);

    public void setTvAndAudioVisibility(boolean isFreeVideo, boolean isSlideVideo) {
    }

    public void setCenterPlayer(boolean isMemberVideo, int memberType) {
    }

    public abstract void setTrySeeTime(boolean useCharge, long trySeeTime);

    public void destroy() {
    }
}
