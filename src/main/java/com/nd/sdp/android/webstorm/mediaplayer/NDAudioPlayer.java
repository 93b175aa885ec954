/*
 * Wraps one MediaPlayer, tracks its own mState and forwards events to an optional OnAudioListener.
 * open() stops anything current, resets the player, sets the data source and prepares
 * asynchronously. onPrepared starts playback only if the state is still PREPARING. While playing,
 * mProgress reposts itself on the main-thread handler every second to report position and
 * duration, and pause, stop, completion and error all remove it. release() frees the MediaPlayer
 * and nulls the field, after which open() creates a new one.
 */
package com.nd.sdp.android.webstorm.mediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Plays one audio file or URL at a time with MediaPlayer and reports its state to an
 * OnAudioListener. States: STATE_IDLE (1), STATE_PREPARING (8), STATE_PLAYING (16),
 * STATE_PAUSED (32).
 */
public class NDAudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private static final String TAG = "NDAudioPlayer";

    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 8;
    public static final int STATE_PLAYING = 16;
    public static final int STATE_PAUSED = 32;

    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * Null once released; callers check it to know whether a new player is needed.
     */
    public MediaPlayer mediaPlayer;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAudioListener mListener;
    /**
     * Holds one STATE_ value at a time; start() resumes only from PAUSED and pause() acts only in
     * PLAYING.
     */
    private int mState = STATE_IDLE;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            // This check also ends the loop on its own once the state leaves PLAYING or the player
            // is released.
            if (mState == STATE_PLAYING && mediaPlayer != null) {
                if (mListener != null) {
                    mListener.onPlaying(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public NDAudioPlayer(Context context) {
        // The application context is kept rather than the given one, so the player does not hold
        // on to an Activity.
        mContext = context == null ? null : context.getApplicationContext();
        mediaPlayer = newPlayer();
    }

    private MediaPlayer newPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        return player;
    }

    public void setListener(OnAudioListener listener) {
        mListener = listener;
    }

    public int getCurrentState() {
        return mState;
    }

    /**
     * Stops what is playing and starts the given file path or URL once it is prepared.
     */
    public void open(String path) {
        // stop() reports onStop when something was active, so the listener sees the old track end
        // before the new one prepares.
        stop();
        if (mediaPlayer == null) {
            mediaPlayer = newPlayer();
        }
        try {
            // reset() returns the MediaPlayer to its idle state, which setDataSource needs after
            // an earlier playback or stop.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mState = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "open failed: " + path, e);
            mState = STATE_IDLE;
            if (mListener != null) {
                mListener.onError();
            }
        }
    }

    public void start() {
        // Only resumes a paused track; playing from the beginning needs open().
        if (mediaPlayer != null && mState == STATE_PAUSED) {
            mediaPlayer.start();
            setPlaying();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mState == STATE_PLAYING) {
            mediaPlayer.pause();
            mState = STATE_PAUSED;
            mHandler.removeCallbacks(mProgress);
            if (mListener != null) {
                mListener.onPause();
            }
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mProgress);
        // Any IllegalStateException from MediaPlayer.stop is only logged, so the state still
        // becomes IDLE and the listener still gets onStop.
        if (mediaPlayer != null && (mState == STATE_PLAYING || mState == STATE_PAUSED || mState == STATE_PREPARING)) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop in a wrong state", e);
            }
            mState = STATE_IDLE;
            if (mListener != null) {
                mListener.onStop();
            }
        }
        // Makes the state IDLE even when nothing was active, for example after completion or an
        // error.
        mState = STATE_IDLE;
    }

    /**
     * Stops and returns the player to its initial state; it can be opened again.
     */
    public void reset() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void release() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setPlaying() {
        mState = STATE_PLAYING;
        if (mListener != null) {
            mListener.onStart();
        }
        // Removing first keeps a single progress loop, so a repeated setPlaying does not double
        // the one-second reports.
        mHandler.removeCallbacks(mProgress);
        mHandler.post(mProgress);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // After stop() has set IDLE, a late prepare callback is ignored instead of starting
        // playback.
        if (mState != STATE_PREPARING) {
            return;
        }
        if (mListener != null) {
            mListener.onPrepared(mp);
        }
        mp.start();
        setPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mHandler.removeCallbacks(mProgress);
        mState = STATE_IDLE;
        if (mListener != null) {
            mListener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "error what=" + what + ", extra=" + extra);
        mHandler.removeCallbacks(mProgress);
        mState = STATE_IDLE;
        if (mListener != null) {
            mListener.onError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
