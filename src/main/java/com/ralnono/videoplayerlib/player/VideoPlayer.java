/*
 * Plays one url with MediaPlayer onto a TextureView's surface and keeps the play state the
 * controller is told about. start builds a fresh MediaPlayer, registers this player with
 * VideoPlayerManager, which releases any other current player, and prepares asynchronously.
 * onPrepared then seeks and either plays or stays paused, and onInfo moves between the playing or
 * paused states and their buffering twins. release frees the MediaPlayer, saves the position under
 * the url, returns to normal mode and calls the controller's reset instead of reporting a state.
 * Full screen moves the inner container, holding texture and controller, into the activity's
 * content view and back.
 */
package com.ralnono.videoplayerlib.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnono.videoplayerlib.controller.AbsVideoPlayerController;
import com.ralnono.videoplayerlib.manager.VideoPlayerManager;
import com.ralnono.videoplayerlib.utils.VideoLogUtil;

import java.util.Map;

/**
 * Plays one url with android.media.MediaPlayer on a TextureView, under its controller. Every state
 * change goes to the controller's onPlayStateChanged and every mode change to onPlayModeChanged.
 * The position where a url was left is kept in SharedPreferences, for continueFromLastPosition.
 */
public class VideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    /**
     * A normal run goes IDLE, PREPARING, PREPARED, PLAYING, with PAUSED and the buffering states
     * in between, and ends in COMPLETED or ERROR. PREPARED lasts only inside onPrepared, and
     * release brings any state back to IDLE.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PAUSED = 5;
    public static final int STATE_BUFFERING_PLAYING = 6;
    public static final int STATE_COMPLETED = 7;

    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;

    /** The system MediaPlayer. */
    public static final int TYPE_NATIVE = 111;

    /**
     * SharedPreferences file mapping each url to its last position in milliseconds.
     */
    private static final String PREFS_POSITIONS = "video_player_positions";

    /**
     * Holds the texture view and the controller. In full screen, this container moves between this
     * view and the activity content.
     */
    private FrameLayout mContainer;
    /**
     * Null before the texture is available and after it is destroyed.
     */
    private Surface mSurface;
    /**
     * Built anew by each start and set to null by release.
     */
    private MediaPlayer mMediaPlayer;
    private AbsVideoPlayerController mController;
    private String mUrl;
    private Map<String, String> mHeaders;
    private int mState = STATE_IDLE;
    private int mMode = MODE_NORMAL;
    private int mPlayerType = TYPE_NATIVE;
    /**
     * On by default, so a plain start() goes on where the url was left.
     */
    private boolean mContinueFromLastPosition = true;
    /**
     * Kept apart from the MediaPlayer so it outlives release and start applies it to the next one.
     */
    private boolean mMute;
    private float mSpeed = 1f;
    /**
     * onPrepared seeks here. A value of 0 means no seek.
     */
    private long mStartPosition;
    /**
     * pause sets this while preparing, and onPrepared then stays paused instead of playing. Each
     * start clears it.
     */
    private boolean mPauseOnPrepared;
    /** The activity's requested orientation before enterFullScreen turned it; null when not turned. */
    private Integer mOrientationBefore;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(context);
        // The listener methods below tell of the surface's arrival and loss asynchronously.
        textureView.setSurfaceTextureListener(this);
        mContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(AbsVideoPlayerController controller) {
        if (mController != null) {
            mContainer.removeView(mController);
            // controller must not be null. It is added after the texture view, so it draws above
            // the picture.
            mController.setVideoPlayer(null); // its timers stop
        }
        mController = controller;
        mController.setVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Both types play through MediaPlayer here; the type is only recorded. */
    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    /** true: the next start goes on where this url was last left; false: from the beginning. */
    public void continueFromLastPosition(boolean continueFromLastPosition) {
        mContinueFromLastPosition = continueFromLastPosition;
    }

    /** Applied when the next start has prepared. */
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public void start() {
        // The saved position defaults to 0 when none exists: a url left at 42000 ms starts again
        // there.
        start(mContinueFromLastPosition ? getSharedPreferences().getLong(mUrl, 0) : 0);
    }

    /** Starts an idle player at the given position in milliseconds. */
    public void start(long position) {
        mStartPosition = position;
        mPauseOnPrepared = false;
        // Another player that was current is released here. The same player registering again is
        // left alone.
        VideoPlayerManager.instance().setCurrentVideoPlayer(this);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        // Mute is applied to each new MediaPlayer, since setMute only reaches the one that exists.
        if (mMute) {
            mMediaPlayer.setVolume(0f, 0f);
        }
        // The surface is set whenever it becomes available; preparing does not wait for it.
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl), mHeaders);
            // PREPARING is reported before prepareAsync, so the controller shows loading first. An
            // exception from either call ends in STATE_ERROR.
            setState(STATE_PREPARING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            VideoLogUtil.d("打开播放器出错: " + e);
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        // Only playing states are paused now. While preparing, the pause waits for onPrepared.
        // Other states are left alone.
        if (mState == STATE_PLAYING || mState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            // Saved while the state is still playing, so savePosition finds a prepared
            // MediaPlayer.
            savePosition();
            setState(mState == STATE_PLAYING ? STATE_PAUSED : STATE_BUFFERING_PAUSED);
        } else if (mState == STATE_PREPARING) {
            mPauseOnPrepared = true;
        }
    }

    /** Resumes a paused player. */
    public void restart() {
        mMediaPlayer.start();
        // PAUSED goes to PLAYING and any other state to BUFFERING_PLAYING, so this is meant for
        // the two paused states.
        setState(mState == STATE_PAUSED ? STATE_PLAYING : STATE_BUFFERING_PLAYING);
    }

    /** Stops and frees the MediaPlayer, keeping the position of this url; the player is idle again. */
    public void release() {
        if (mMediaPlayer != null) {
            // Saved before the MediaPlayer goes and while the old state still counts as prepared.
            savePosition();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mMode != MODE_NORMAL) {
            // The container returns to this view before the controller resets.
            backToNormal();
        }
        // Set directly, not through setState, so the controller gets reset() rather than an IDLE
        // state change.
        mState = STATE_IDLE;
        if (mController != null) {
            mController.reset();
        }
    }

    public long getCurrentPosition() {
        // Before preparing, during it and after an error this returns 0.
        return hasMedia() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return hasMedia() ? mMediaPlayer.getDuration() : 0;
    }

    public boolean isMute() {
        return mMute;
    }

    public void setMute(boolean mute) {
        mMute = mute;
        if (mMediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isIdle() {
        return mState == STATE_IDLE;
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mState == STATE_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return mState == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return mState == STATE_BUFFERING_PAUSED;
    }

    public boolean isCompleted() {
        return mState == STATE_COMPLETED;
    }

    public boolean isError() {
        return mState == STATE_ERROR;
    }

    public boolean isNormal() {
        return mMode == MODE_NORMAL;
    }

    public boolean isFullScreen() {
        return mMode == MODE_FULL_SCREEN;
    }

    /** Nothing puts the player in a tiny window. */
    public boolean isTinyWindow() {
        return false;
    }

    /** Full screen turned to landscape, for screens that are not square. */
    public void enterFullScreen() {
        Activity activity = findActivity();
        if (mMode == MODE_FULL_SCREEN || activity == null) {
            return;
        }
        // A second call while full screen returns above, so the first saved orientation is kept.
        mOrientationBefore = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        enterVerticalScreenScreen();
    }

    /** Full screen without turning the screen: the picture and its controller fill the activity. */
    public void enterVerticalScreenScreen() {
        Activity activity = findActivity();
        ViewGroup content = activity == null ? null : activity.findViewById(android.R.id.content);
        if (mMode == MODE_FULL_SCREEN || content == null) {
            return;
        }
        // The container, with picture and controller, now fills the activity's content view, and
        // this view stays in its layout, empty.
        removeView(mContainer);
        content.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_FULL_SCREEN);
    }

    public void exitFullScreen() {
        if (mMode == MODE_FULL_SCREEN) {
            backToNormal();
        }
    }

    public void exitTinyWindow() {
    }

    private void backToNormal() {
        ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mOrientationBefore != null) {
            // enterVerticalScreenScreen leaves mOrientationBefore null, so only the landscape path
            // restores an orientation.
            findActivity().setRequestedOrientation(mOrientationBefore);
            mOrientationBefore = null;
        }
        setMode(MODE_NORMAL);
    }

    private Activity findActivity() {
        Context context = getContext();
        // Unwraps contexts down to the first Activity, such as one inside a ContextThemeWrapper.
        // An application context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void setMode(int mode) {
        mMode = mode;
        if (mController != null) {
            mController.onPlayModeChanged(mode);
        }
    }

    private void setState(int state) {
        mState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    /** MediaPlayer answers position and duration only once prepared. */
    private boolean hasMedia() {
        // True from PREPARED through COMPLETED while a MediaPlayer exists.
        return mMediaPlayer != null && mState != STATE_IDLE && mState != STATE_PREPARING && mState != STATE_ERROR;
    }

    private void applySpeed() {
        // Speed 1 needs no call. Below Android 6.0, where setPlaybackParams does not exist, the
        // speed is not applied.
        if (mSpeed != 1f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        }
    }

    private SharedPreferences getSharedPreferences() {
        return getContext().getSharedPreferences(PREFS_POSITIONS, Context.MODE_PRIVATE);
    }

    private void savePosition() {
        // Nothing is saved after completion, so release cannot overwrite onCompletion's removal of
        // the url.
        if (hasMedia() && mState != STATE_COMPLETED) {
            getSharedPreferences().edit().putLong(mUrl, getCurrentPosition()).apply();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setState(STATE_PREPARED);
        if (mStartPosition > 0) {
            // seekTo takes milliseconds as int, so the long is cast.
            mp.seekTo((int) mStartPosition);
        }
        if (mPauseOnPrepared) {
            setState(STATE_PAUSED);
            return;
        }
        mp.start();
        // Speed is applied after start. The controller then hears PLAYING and starts its progress
        // timer.
        applySpeed();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Watched to the end: the next start of this url begins again.
        getSharedPreferences().edit().remove(mUrl).apply();
        setState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        VideoLogUtil.d("播放出错: what=" + what + " extra=" + extra);
        setState(STATE_ERROR);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Buffering start turns PLAYING into BUFFERING_PLAYING and PAUSED into
            // BUFFERING_PAUSED, and buffering end maps back. Other states ignore both.
            if (mState == STATE_PLAYING) {
                setState(STATE_BUFFERING_PLAYING);
            } else if (mState == STATE_PAUSED) {
                setState(STATE_BUFFERING_PAUSED);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (mState == STATE_BUFFERING_PLAYING) {
                setState(STATE_PLAYING);
            } else if (mState == STATE_BUFFERING_PAUSED) {
                setState(STATE_PAUSED);
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            // A MediaPlayer started before the texture was ready gets the surface now.
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            // The MediaPlayer drops the surface before it is released. Returning true lets the
            // TextureView release the SurfaceTexture.
            mMediaPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
