// Stand-in for ijkplayer: decodes nothing, but runs a clock: prepared, playing with the position advancing, paused, seek, completed, all through the listeners on the main thread.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_ERROR = 6;

    /** Length of every simulated medium; a stand-in setting, not an ijkplayer one. */
    private static long sSimulatedDurationMs = 60000;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4, PAUSED = 5,
            COMPLETED = 6, STOPPED = 7, END = 8;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = IDLE;
    private String mDataSource;
    private long mDuration;
    private long mPosition;
    private long mStartedAt;
    private boolean mLooping;
    private boolean mRenderingReported;

    private OnPreparedListener mOnPrepared;
    private OnCompletionListener mOnCompletion;
    private OnBufferingUpdateListener mOnBuffering;
    private OnSeekCompleteListener mOnSeekComplete;
    private OnVideoSizeChangedListener mOnVideoSize;
    private OnErrorListener mOnError;
    private OnInfoListener mOnInfo;

    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            if (mState != STARTED) {
                return;
            }
            if (mLooping) {
                mPosition = 0;
                mStartedAt = SystemClock.uptimeMillis();
                mHandler.postDelayed(this, mDuration);
                return;
            }
            mPosition = mDuration;
            mState = COMPLETED;
            if (mOnCompletion != null) {
                mOnCompletion.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public IjkMediaPlayer() {
    }

    public static void setSimulatedDuration(long ms) {
        sSimulatedDurationMs = ms > 0 ? ms : 1;
    }

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(uri == null ? null : uri.toString());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(context, uri);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mDataSource = path;
        mState = INITIALIZED;
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    /** Prepared on the next main-loop turn; an empty source is reported as an error instead. */
    @Override
    public void prepareAsync() throws IllegalStateException {
        if (mState != INITIALIZED && mState != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + mState);
        }
        mState = PREPARING;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != PREPARING) {
                    return;
                }
                if (TextUtils.isEmpty(mDataSource)) {
                    mState = IDLE;
                    if (mOnError != null) {
                        mOnError.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                    return;
                }
                mState = PREPARED;
                mDuration = sSimulatedDurationMs;
                mPosition = 0;
                if (mOnVideoSize != null) {
                    mOnVideoSize.onVideoSizeChanged(IjkMediaPlayer.this, getVideoWidth(), getVideoHeight(), 1, 1);
                }
                if (mOnPrepared != null) {
                    mOnPrepared.onPrepared(IjkMediaPlayer.this);
                }
                if (mOnBuffering != null) {
                    mOnBuffering.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (mState == STARTED) {
            return;
        }
        if (mState != PREPARED && mState != PAUSED && mState != COMPLETED) {
            return;
        }
        if (mState == COMPLETED) {
            mPosition = 0;
        }
        mState = STARTED;
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mComplete);
        mHandler.postDelayed(mComplete, Math.max(0, mDuration - mPosition));
        if (!mRenderingReported) {
            mRenderingReported = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnInfo != null && mState != END) {
                        mOnInfo.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mState == STARTED) {
            mPosition = getCurrentPosition();
            mState = PAUSED;
            mHandler.removeCallbacks(mComplete);
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (mState == STARTED) {
            mPosition = getCurrentPosition();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mState != IDLE && mState != END) {
            mState = STOPPED;
        }
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (mState < PREPARED || mState > COMPLETED) {
            return;
        }
        mPosition = Math.max(0, Math.min(msec, mDuration));
        if (mState == COMPLETED) {
            mState = PAUSED;
        }
        if (mState == STARTED) {
            mStartedAt = SystemClock.uptimeMillis();
            mHandler.removeCallbacks(mComplete);
            mHandler.postDelayed(mComplete, mDuration - mPosition);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekComplete != null && mState != END) {
                    mOnSeekComplete.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return mState == STARTED;
    }

    @Override
    public long getCurrentPosition() {
        if (mState == STARTED) {
            return Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mStartedAt);
        }
        return mPosition;
    }

    @Override
    public long getDuration() {
        return mState >= PREPARED && mState <= STOPPED ? mDuration : 0;
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mState = END;
        mOnPrepared = null;
        mOnCompletion = null;
        mOnBuffering = null;
        mOnSeekComplete = null;
        mOnVideoSize = null;
        mOnError = null;
        mOnInfo = null;
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mState = IDLE;
        mDataSource = null;
        mPosition = 0;
        mDuration = 0;
        mRenderingReported = false;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public int getVideoWidth() {
        return mState >= PREPARED && mState <= STOPPED ? 640 : 0;
    }

    @Override
    public int getVideoHeight() {
        return mState >= PREPARED && mState <= STOPPED ? 360 : 0;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    @Override
    public boolean isLooping() {
        return mLooping;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletion = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBuffering = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekComplete = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSize = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnError = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfo = listener;
    }
}
