/*
 * Turns VideoPlayer state changes into overlay visibility and button icons, and turns taps into
 * player calls or listener callbacks. The player reports each state through onPlayStateChanged.
 * The playing states start the base class's one-second progress timer, whose updateProgress
 * refreshes the times, reports the position and, at the try-see limit, pauses the player and
 * raises the paywall. showBars is the one place that shows or hides the bars and schedules their
 * auto-hide. A clarity switch releases the player and starts it again on another url at the same
 * position.
 */
package com.ralnono.videoplayerlib.controller;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnono.videoplayerlib.R;
import com.ralnono.videoplayerlib.dialog.VideoClarity;
import com.ralnono.videoplayerlib.inter.listener.OnChangePostionListener;
import com.ralnono.videoplayerlib.inter.listener.OnCompletedListener;
import com.ralnono.videoplayerlib.inter.listener.OnMemberClickListener;
import com.ralnono.videoplayerlib.inter.listener.OnPlayerTypeListener;
import com.ralnono.videoplayerlib.inter.listener.OnVideoBackListener;
import com.ralnono.videoplayerlib.inter.listener.OnVideoControlListener;
import com.ralnono.videoplayerlib.inter.listener.OnVideoListBtnClickListener;
import com.ralnono.videoplayerlib.player.VideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The player's overlay: top bar (back, title, clarity, episode list), bottom bar (play/pause,
 * position, duration), a loading view, a network tip and the paywall (member content text with
 * up to two buy buttons), shown when the try-see time is reached. A tap on the overlay shows or
 * hides the bars; while playing they hide by themselves after the hide time.
 */
public class VideoPlayerController extends AbsVideoPlayerController implements View.OnClickListener {

    private View mTop;
    private View mBottom;
    private View mLoading;
    private View mMember;
    private ImageView mPlay;
    private TextView mTitle;
    private TextView mClarity;
    private TextView mPosition;
    private TextView mDuration;
    private TextView mLoadingText;
    private TextView mNetTip;
    private TextView mMemberContent;
    private TextView mVipBtn;
    private TextView mVipBtn2;

    private List<VideoClarity> mClarities;
    private int mClarityIndex;
    /**
     * The caller's wish for the top bar. The top bar shows only when this is true and the bars are
     * up.
     */
    private boolean mTopVisible = true;
    /**
     * Delay in milliseconds for the auto-hide. It is 0 until setHideTime is called, so bars shown
     * while playing are hidden on the next turn of the main loop.
     */
    private long mHideTime;
    private int mMemberType;
    private boolean mTrySee;
    /**
     * Limit in seconds, compared with positions in milliseconds: a limit of 30 stops the video at
     * a position of 30000 or more.
     */
    private long mTrySeeTime;

    private OnVideoBackListener mBackListener;
    private OnMemberClickListener mMemberClickListener;
    private OnVideoControlListener mVideoControlListener;
    private OnCompletedListener mCompletedListener;
    private OnChangePostionListener mChangePostionListener;
    private OnPlayerTypeListener mPlayerTypeListener;
    private OnVideoListBtnClickListener mVideoListBtnClickListener;

    /**
     * showBars posts this on this view and removes it first, so at most one hide is pending.
     */
    private final Runnable mHideBars = new Runnable() {
        @Override
        public void run() {
            showBars(false);
        }
    };

    public VideoPlayerController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_player_controller, this, true);
        mTop = findViewById(R.id.vp_top);
        mBottom = findViewById(R.id.vp_bottom);
        mLoading = findViewById(R.id.vp_loading);
        mMember = findViewById(R.id.vp_member);
        mPlay = findViewById(R.id.vp_play);
        mTitle = findViewById(R.id.vp_title);
        mClarity = findViewById(R.id.vp_clarity);
        mPosition = findViewById(R.id.vp_position);
        mDuration = findViewById(R.id.vp_duration);
        mLoadingText = findViewById(R.id.vp_loading_text);
        mNetTip = findViewById(R.id.vp_net_tip);
        mMemberContent = findViewById(R.id.vp_member_content);
        mVipBtn = findViewById(R.id.vp_vip_btn);
        mVipBtn2 = findViewById(R.id.vp_vip_btn2);
        // The overlay itself is clickable. onClick tells it from its children by v == this and
        // toggles the bars.
        setOnClickListener(this);
        findViewById(R.id.vp_back).setOnClickListener(this);
        findViewById(R.id.vp_list).setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mClarity.setOnClickListener(this);
        mVipBtn.setOnClickListener(this);
        mVipBtn2.setOnClickListener(this);
        // Buy type 1 shows only the first buy button until the caller sets another type.
        setBuyType(1);
    }

    public void setOnVideoBackListener(OnVideoBackListener listener) {
        mBackListener = listener;
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        mMemberClickListener = listener;
    }

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        mVideoControlListener = listener;
    }

    public void setOnCompletedListener(OnCompletedListener listener) {
        mCompletedListener = listener;
    }

    public void setOnChangePostionListener(OnChangePostionListener listener) {
        mChangePostionListener = listener;
    }

    public void setOnPlayerTypeListener(OnPlayerTypeListener listener) {
        mPlayerTypeListener = listener;
    }

    public void setOnVideoListBtnClickListener(OnVideoListBtnClickListener listener) {
        mVideoListBtnClickListener = listener;
    }

    /** Clarities of this video and the one whose url the player was set up with. */
    public void setClarity(List<VideoClarity> clarities, int index) {
        mClarities = clarities;
        mClarityIndex = index;
        // index must lie within clarities. An empty list or an out-of-range index throws here.
        mClarity.setText(clarities.get(index).grade);
        mClarity.setVisibility(VISIBLE);
    }

    /**
     * Starts the player (or resumes it when paused) and lifts the paywall and the network tip.
     * Both player types play through MediaPlayer here, so isSystemPlayer changes nothing.
     */
    public void startPlay(boolean isSystemPlayer) {
        mNetTip.setVisibility(GONE);
        mMember.setVisibility(GONE);
        // An idle player starts, reading the saved position if continuing is on. A paused one
        // resumes. Playing or preparing players are left alone.
        if (mVideoPlayer.isIdle()) {
            mVideoPlayer.start();
        } else if (mVideoPlayer.isPaused() || mVideoPlayer.isBufferingPaused()) {
            mVideoPlayer.restart();
        }
    }

    /** 0: not on Wi-Fi, nothing is played. */
    public void setNetTip(int type) {
        mNetTip.setText(R.string.video_net_tip_not_wifi);
        // Any type other than 0 hides the tip. The text is set again each time because STATE_ERROR
        // puts its error text into this same view.
        mNetTip.setVisibility(type == 0 ? VISIBLE : GONE);
    }

    /** 1 VIP button only, 2 album button only, 3 episode button only, 4 album and episode. */
    public void setBuyType(int buyType) {
        // Worked cases: 3 hides the first button and shows the second, 4 shows both, and 1, 2 or
        // any other value show only the first.
        mVipBtn.setVisibility(buyType == 3 ? GONE : VISIBLE);
        mVipBtn2.setVisibility(buyType == 3 || buyType == 4 ? VISIBLE : GONE);
    }

    public void setVipBtn(String html) {
        // The string is parsed as HTML, so its tags become styled spans on the button.
        mVipBtn.setText(Html.fromHtml(html));
    }

    public void setVipBtn2(String html) {
        mVipBtn2.setText(Html.fromHtml(html));
    }

    /** After a purchase: the paywall goes and the video paused at the try-see time goes on. */
    public void restartVideoBeforeTrySee() {
        mMember.setVisibility(GONE);
        // The try-see pause leaves the player in STATE_PAUSED or STATE_BUFFERING_PAUSED, so these
        // are the states resumed here.
        if (mVideoPlayer.isPaused() || mVideoPlayer.isBufferingPaused()) {
            mVideoPlayer.restart();
        }
    }

    @Override
    public void setTrySeeTime(boolean useCharge, long trySeeTime) {
        // With useCharge false, updateProgress never raises the paywall, whatever the position.
        mTrySee = useCharge;
        mTrySeeTime = trySeeTime;
    }

    @Override
    public void setMemberType(boolean isMemberVideo, int memberType) {
        // Only the type is kept, and each buy-button click hands it back to the member listener.
        // isMemberVideo is not stored.
        mMemberType = memberType;
    }

    @Override
    public void setMemberContent(ArrayList<String> contentList) {
        // Null and empty entries are skipped and the rest are joined by newlines: ["a", "", "b"]
        // gives "a", a newline, then "b".
        StringBuilder content = new StringBuilder();
        for (String line : contentList) {
            if (!TextUtils.isEmpty(line)) {
                content.append(content.length() > 0 ? "\n" : "").append(line);
            }
        }
        mMemberContent.setText(content);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setHideTime(long hideTime) {
        mHideTime = hideTime;
    }

    @Override
    public void setTopVisibility(boolean isShow) {
        mTopVisible = isShow;
        // The top bar comes up now only if the bottom bar already shows, so this call alone never
        // brings the bars up. showBars reads mTopVisible later.
        mTop.setVisibility(isShow && mBottom.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    /** 1: the loading ring alone, 2: the ring with its text. */
    @Override
    public void setLoadingType(int type) {
        // Any type other than 2 hides the text and leaves the ring alone.
        mLoadingText.setVisibility(type == 2 ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoPlayer.STATE_PREPARING:
                // A new start clears an old network or error tip and shows the ring until playing
                // begins.
                mNetTip.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                break;
            case VideoPlayer.STATE_PLAYING:
                mLoading.setVisibility(GONE);
                mPlay.setImageResource(R.drawable.vp_ic_pause);
                // The player sets its state before calling here, so isPlaying is already true and
                // showBars schedules the auto-hide.
                startUpdateProgressTimer();
                showBars(true);
                break;
            case VideoPlayer.STATE_PAUSED:
                mPlay.setImageResource(R.drawable.vp_ic_play);
                // The state is no longer playing, so showBars schedules no hide and the bars stay
                // up while paused.
                cancelUpdateProgressTimer();
                showBars(true);
                break;
            case VideoPlayer.STATE_BUFFERING_PAUSED:
                // There is no showBars call here, so the bars keep whatever visibility they had.
                mLoading.setVisibility(VISIBLE);
                mPlay.setImageResource(R.drawable.vp_ic_play);
                cancelUpdateProgressTimer();
                break;
            case VideoPlayer.STATE_BUFFERING_PLAYING:
                mLoading.setVisibility(VISIBLE);
                mPlay.setImageResource(R.drawable.vp_ic_pause);
                // startUpdateProgressTimer removes any pending tick first, so re-entering a
                // playing state never runs two tick chains.
                startUpdateProgressTimer();
                break;
            case VideoPlayer.STATE_COMPLETED:
                // The base class's tick would also stop itself once the player is completed.
                // Cancelling here stops it at once.
                cancelUpdateProgressTimer();
                mPlay.setImageResource(R.drawable.vp_ic_play);
                showBars(true);
                if (mCompletedListener != null) {
                    mCompletedListener.onCompleted();
                }
                break;
            case VideoPlayer.STATE_ERROR:
                cancelUpdateProgressTimer();
                // The tip view is reused for the error text. setNetTip or the next preparing state
                // replaces or hides it.
                mLoading.setVisibility(GONE);
                mNetTip.setText(R.string.video_play_error);
                mNetTip.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
        // The listener hears every state passed in, including PREPARED, which the switch leaves
        // alone.
        if (mPlayerTypeListener != null) {
            mPlayerTypeListener.onPlayingState(playState);
        }
    }

    /** Once a second while playing: the times, the position listener and the try-see limit. */
    @Override
    protected void updateProgress() {
        // getCurrentPosition returns 0 until the player has prepared, so early ticks show 00:00.
        long position = mVideoPlayer.getCurrentPosition();
        mPosition.setText(formatTime(position));
        mDuration.setText(formatTime(mVideoPlayer.getDuration()));
        if (mChangePostionListener != null) {
            mChangePostionListener.onChangePostion(position);
        }
        // With a limit of 30, a position of 30000 or more pauses the video and shows the paywall.
        // The state check keeps pause from acting on a player that is already paused.
        if (mTrySee && position >= mTrySeeTime * 1000
                && (mVideoPlayer.isPlaying() || mVideoPlayer.isBufferingPlaying())) {
            mVideoPlayer.pause();
            mMember.setVisibility(VISIBLE);
        }
    }

    @Override
    public void reset() {
        // VideoPlayer.release calls this after setting the state to idle, so showBars schedules no
        // auto-hide here.
        cancelUpdateProgressTimer();
        mPosition.setText(formatTime(0));
        mDuration.setText(formatTime(0));
        mPlay.setImageResource(R.drawable.vp_ic_play);
        mLoading.setVisibility(GONE);
        mNetTip.setVisibility(GONE);
        mMember.setVisibility(GONE);
        showBars(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The control listener hears every tap, including taps on the overlay and on buttons that
        // the paywall blocks.
        if (mVideoControlListener != null) {
            mVideoControlListener.onVideoControlClick(id);
        }
        // While the paywall shows, play/pause and clarity taps do nothing. Back, list and both buy
        // buttons still work.
        boolean paywalled = mMember.getVisibility() == VISIBLE;
        if (v == this) {
            // The toggle goes by the bottom bar, because setTopVisibility can keep the top bar
            // hidden on its own.
            showBars(mBottom.getVisibility() != VISIBLE);
        } else if (id == R.id.vp_back) {
            if (mBackListener != null) {
                mBackListener.onBackClick();
            }
        } else if (id == R.id.vp_list) {
            if (mVideoListBtnClickListener != null) {
                mVideoListBtnClickListener.onClick(v);
            }
        } else if (id == R.id.vp_play && !paywalled) {
            // Idle starts, either playing state pauses, and either paused state resumes.
            // Preparing, completed and error states do nothing.
            if (mVideoPlayer.isIdle()) {
                mVideoPlayer.start();
            } else if (mVideoPlayer.isPlaying() || mVideoPlayer.isBufferingPlaying()) {
                mVideoPlayer.pause();
            } else if (mVideoPlayer.isPaused() || mVideoPlayer.isBufferingPaused()) {
                mVideoPlayer.restart();
            }
        } else if (id == R.id.vp_clarity && !paywalled) {
            nextClarity();
        } else if (id == R.id.vp_vip_btn) {
            if (mMemberClickListener != null) {
                // Both buttons pass the same stored member type. The listener tells them apart by
                // onClick versus onClick2.
                mMemberClickListener.onClick(mMemberType);
            }
        } else if (id == R.id.vp_vip_btn2) {
            if (mMemberClickListener != null) {
                mMemberClickListener.onClick2(mMemberType);
            }
        }
    }

    /** Picks the next clarity and plays its url from where the current one is. */
    private void nextClarity() {
        // mClarities is null until setClarity runs, so setClarity must come first. With fewer than
        // two clarities there is nothing to switch to.
        if (mClarities.size() < 2) {
            return;
        }
        // Wraps around: with three clarities at index 2, the next index is (2 + 1) % 3 = 0.
        mClarityIndex = (mClarityIndex + 1) % mClarities.size();
        VideoClarity clarity = mClarities.get(mClarityIndex);
        mClarity.setText(clarity.grade);
        // An idle player only gets the new url, which its next start will play.
        if (mVideoPlayer.isIdle()) {
            mVideoPlayer.setUp(clarity.url, null);
            return;
        }
        // The position is read before release, which saves it under the old url and resets the
        // overlay. start(position) then seeks there once prepared, ignoring any position saved for
        // the new url; 65000 ms resumes at 01:05.
        long position = mVideoPlayer.getCurrentPosition();
        mVideoPlayer.release();
        mVideoPlayer.setUp(clarity.url, null);
        mVideoPlayer.start(position);
    }

    private void showBars(boolean show) {
        // setTopVisibility(false) keeps the top bar hidden whenever the bars show.
        mTop.setVisibility(show && mTopVisible ? VISIBLE : GONE);
        mBottom.setVisibility(show ? VISIBLE : GONE);
        // Removing first leaves at most one pending hide, so each new show restarts the countdown.
        removeCallbacks(mHideBars);
        // Only STATE_PLAYING auto-hides. While buffering or paused the bars stay up.
        if (show && mVideoPlayer.isPlaying()) {
            postDelayed(mHideBars, mHideTime);
        }
    }

    private static String formatTime(long millis) {
        // Whole seconds, truncated: 3725000 ms is 3725 s, past an hour, giving 1:02:05, while
        // 65000 ms gives 01:05. Locale.US keeps the digits ASCII on any device locale.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
