/*
 * Wraps the platform MediaPlayer so each lifecycle call is first checked against an MPState record
 * and then mirrored into it. An out-of-order call throws IllegalStateException with a readable
 * state message instead of reaching the native player. Synchronous calls update the state
 * themselves. Asynchronous transitions (prepared, completed, error, first info event) are recorded
 * by wrapping the caller's listeners, so those listeners must be registered through this class for
 * the state to advance. Position and duration reads fall back to the last value read whenever the
 * state forbids a fresh read.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class SafeMediaPlayer extends MediaPlayer {

    /**
     * Created lazily; always read it through getMPState.
     */
    private MPState mMPState;

    public SafeMediaPlayer() {
    }

    /**
     * enableReset returns true, so reset passes in every state. It is the only call that moves to
     * IDLE, which makes it the required first step on a new player before any setDataSource.
     */
    @Override
    public void reset() {
        if (getMPState().enableReset()) {
            getMPState().setCurrentState(MPState.MP_IDLE);
            super.reset();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("reset"));
        }
    }

    /**
     * The state moves to INITIALIZED only after super returns, so a source that throws leaves the
     * player in IDLE and allows another attempt; every overload below follows the same pattern.
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (getMPState().enableSetDataSource()) {
            super.setDataSource(context, uri);
            getMPState().setCurrentState(MPState.MP_INITIALIZED);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (getMPState().enableSetDataSource()) {
            super.setDataSource(context, uri, headers);
            getMPState().setCurrentState(MPState.MP_INITIALIZED);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (getMPState().enableSetDataSource()) {
            super.setDataSource(path);
            getMPState().setCurrentState(MPState.MP_INITIALIZED);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        if (getMPState().enableSetDataSource()) {
            super.setDataSource(fd);
            getMPState().setCurrentState(MPState.MP_INITIALIZED);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
        if (getMPState().enableSetDataSource()) {
            super.setDataSource(fd, offset, length);
            getMPState().setCurrentState(MPState.MP_INITIALIZED);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
    }

    @Override
    public void setDataSource(MediaDataSource dataSource) throws IllegalArgumentException, IllegalStateException {
        if (getMPState().enableSetDataSource()) {
            super.setDataSource(dataSource);
            getMPState().setCurrentState(MPState.MP_INITIALIZED);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
    }

    /**
     * PREPARED is recorded before the blocking prepare runs.
     */
    @Override
    public void prepare() throws IOException, IllegalStateException {
        if (getMPState().enablePrepare()) {
            getMPState().setCurrentState(MPState.MP_PREPARED);
            super.prepare();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("prepare"));
        }
    }

    /**
     * Leaves the state at PREPARING; only the prepared-listener wrapper moves it to PREPARED, so
     * start throws until that callback has fired.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        if (getMPState().enablePrepare()) {
            getMPState().setCurrentState(MPState.MP_PREPARING);
            super.prepareAsync();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("prepare"));
        }
    }

    /**
     * The state is updated before the caller's listener runs, so that listener can call start
     * directly.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> {
            getMPState().setCurrentState(MPState.MP_PREPARED);
            listener.onPrepared(mp);
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (getMPState().enableStart()) {
            getMPState().setCurrentState(MPState.MP_STARTED);
            super.start();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("start"));
        }
    }

    /**
     * Besides STARTED, pause needs mStartPlayed, which only the info-listener wrapper sets, so
     * pausing before any info event throws.
     */
    @Override
    public void pause() throws IllegalStateException {
        if (getMPState().enablePause()) {
            getMPState().setCurrentState(MPState.MP_PAUSED);
            super.pause();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("pause"));
        }
    }

    /**
     * After stop, enablePrepare accepts STOPPED, so prepare must run again before start.
     */
    @Override
    public void stop() throws IllegalStateException {
        if (getMPState().enableStop()) {
            getMPState().setCurrentState(MPState.MP_STOPPED);
            super.stop();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("stop"));
        }
    }

    /**
     * PLAYBACK_COMPLETED lets start and seekTo run again, for example to replay from the
     * beginning.
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(mp -> {
            getMPState().setCurrentState(MPState.MP_PLAYBACK_COMPLETED);
            listener.onCompletion(mp);
        });
    }

    /**
     * From ERROR only the calls allowed in every state (such as reset or release) and setDisplay
     * pass. The listener's boolean goes back to the platform, which uses it to decide whether the
     * completion callback follows.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener((mp, what, extra) -> {
            getMPState().setCurrentState(MPState.MP_ERROR);
            return listener.onError(mp, what, extra);
        });
    }

    /**
     * Buffering updates do not change the state, so the listener is passed through unwrapped.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        super.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        super.setOnInfoListener((mp, what, extra) -> {
            getInfo(mp, what, extra);
            // Every info code, whatever its what value, marks playback as begun.
            getMPState().setStartPlayed(true);
            return listener.onInfo(mp, what, extra);
        });
    }

    /**
     * After END, setDisplay is ignored and only the calls allowed in every state still pass.
     */
    @Override
    public void release() {
        if (getMPState().enableRelease()) {
            getMPState().setCurrentState(MPState.MP_END);
            super.release();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("release"));
        }
    }

    /**
     * Seeking leaves the recorded state unchanged.
     */
    @Override
    public void seekTo(int msec) throws IllegalStateException {
        if (getMPState().enableSeekTo()) {
            super.seekTo(msec);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("seekTo"));
        }
    }

    /**
     * Last position read, 0 until the first allowed read; for example, after a read of 5000 in
     * PAUSED, a call after stop returns 5000 again.
     */
    int currentPosition;
    @Override
    public int getCurrentPosition() {
        if(getMPState().enableGetCurrentPosition() ) {
            currentPosition = super.getCurrentPosition();
            getMPState().setCurrentTime(currentPosition);
        }
        return currentPosition;
    }

    /**
     * Last duration read, refreshed only in STARTED or PAUSED and mirrored into MPState's total
     * time.
     */
    int duration;
    @Override
    public int getDuration() {
        if(getMPState().enableGetDuration()) {
            duration = super.getDuration();
            getMPState().setTotalTime(duration);
            return duration;
        } else {
            return duration;
        }
    }

    /**
     * Unlike the other guarded calls, a refused setDisplay is silently skipped rather than
     * throwing.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        if(getMPState().enableSetDisplay()) {
            super.setDisplay(sh);
        }
    }

    /**
     * True only in STARTED or PAUSED; unlike pause and position reads, this ignores mStartPlayed.
     */
    public boolean isPlayed() {
        return getMPState().getCurrentState() == MPState.MP_STARTED
                || getMPState().getCurrentState() == MPState.MP_PAUSED;
    }

    /**
     * Example: calling start while IDLE gives "当前状态 --> 空闲 --> start 不合法".
     */
    private String getIllegalStateDesc(String method) {
        StringBuilder desc = new StringBuilder(getMPState().toString());
        desc.append(" --> ");
        desc.append(method);
        desc.append(" 不合法");
        return desc.toString();
    }

    /**
     * Synchronized so concurrent first calls share one MPState instance instead of each creating
     * its own.
     */
    public synchronized MPState getMPState() {
        if (mMPState == null) {
            mMPState = new MPState();
        }

        return mMPState;
    }

    private void getInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            default:
                break;
        }
    }
}
