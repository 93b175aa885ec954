/*
 * Turns a view into a press-to-talk button. The touch listener records microphone audio to an AMR
 * file from ACTION_DOWN until release, polls amplitude and elapsed time on the main looper, and
 * reports each outcome through the config's IAudioRecordCallback. Moving the finger outside the
 * view arms cancellation and moving back disarms it. On release the take is cancelled, rejected as
 * too short, or reported as a success with its file path, and reaching the maximum length stops it
 * automatically. play and stopPlayer delegate to the recorder-library AudioRecordPlayer.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;

import java.io.File;
import java.util.concurrent.TimeoutException;

/**
 * 按住说话：按下开始录音（AMR），手指移出按钮后松开则取消，松开时不足最短时长算太短，到达最长时长自动结束；
 * 过程通过配置里的回调告知。另有录音的播放与停止。
 */
public final class AudioRecordManager {

    private AudioRecordManager() {
    }

    /** The touch listener of a press-to-talk button. */
    public static View.OnTouchListener getTouchListener(AudioRecordConfig config) {
        // Each call returns a new listener with its own recorder state; one listener shared across
        // views would share that state.
        return new RecordTouchListener(config);
    }

    /**
     * Delegates to the player in the recorder library, not to the widget.player class of the same
     * name.
     */
    public static boolean play(Context context, AudioRecordPlayerConfig config) {
        return AudioRecordPlayer.play(context, config);
    }

    public static boolean stopPlayer() {
        return AudioRecordPlayer.stop();
    }

    private static final class RecordTouchListener implements View.OnTouchListener {
        private final AudioRecordConfig config;
        /**
         * The tick runs on a main-looper handler, so the volume and time callbacks arrive on the
         * main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private MediaRecorder recorder;
        private String filePath;
        private long startTime;
        /**
         * True while the finger is outside the view during recording; a release in this state
         * cancels.
         */
        private boolean cancelArmed;
        /**
         * Guards start and finish so that repeated downs or ups act only once.
         */
        private boolean recording;

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                // A tick still queued after stopRecorder does nothing.
                if (!recording) {
                    return;
                }
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                IAudioRecordCallback callback = config.getCallback();
                if (callback != null) {
                    double level = 0;
                    try {
                        // Divides by 32767, the largest 16-bit sample, to get a level from 0 to 1;
                        // an amplitude of 16384 gives about 0.5. If the call throws, the level
                        // stays 0.
                        level = Math.min(1d, recorder.getMaxAmplitude() / 32767d);
                    } catch (Exception e) {
                        // no level available
                    }
                    callback.updateVolumeView(level);
                    callback.updateTime(elapsed, config.getMaxRecordTime());
                }
                // At the limit the take is kept: the recorder stops and recordTooLong receives the
                // file path. A later release reports nothing, because recording is now false.
                if (elapsed >= config.getMaxRecordTime()) {
                    stopRecorder();
                    if (callback != null) {
                        callback.recordTooLong(filePath, new TimeoutException("max record time reached"));
                    }
                    return;
                }
                // Reschedules itself; a duration under 50 ms, including zero or a negative value,
                // is raised to 50.
                handler.postDelayed(this, Math.max(50, config.getVolumeChangeDuration()));
            }
        };

        RecordTouchListener(AudioRecordConfig config) {
            this.config = config;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            IAudioRecordCallback callback = config.getCallback();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    start(callback);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (recording) {
                        boolean outside = !isInside(v, event);
                        // Reports only when the finger crosses the edge, so moving out and then
                        // further out calls tryToCancelRecord once.
                        if (outside != cancelArmed) {
                            cancelArmed = outside;
                            if (callback != null) {
                                if (outside) {
                                    callback.tryToCancelRecord();
                                } else {
                                    callback.normalRecord();
                                }
                            }
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    // ACTION_CANCEL, for example when a parent takes over the gesture, always
                    // cancels, as does a release outside the view.
                    finish(callback, cancelArmed || event.getActionMasked() == MotionEvent.ACTION_CANCEL);
                    return true;
                default:
                    // Other actions are not consumed.
                    return false;
            }
        }

        private static boolean isInside(View v, MotionEvent event) {
            Rect rect = new Rect(0, 0, v.getWidth(), v.getHeight());
            // Coordinates are relative to the view, so the bounds run from 0 to width and 0 to
            // height; x equal to width counts as outside because Rect.contains excludes the right
            // edge.
            return rect.contains((int) event.getX(), (int) event.getY());
        }

        private void start(IAudioRecordCallback callback) {
            if (recording) {
                return;
            }
            cancelArmed = false;
            // A missing generator or a null name becomes the error thrown below and is reported
            // through recordError.
            filePath = config.getPathGenerator() != null ? config.getPathGenerator().getFileName() : null;
            try {
                if (filePath == null) {
                    throw new IllegalStateException("no record file path");
                }
                File parent = new File(filePath).getParentFile();
                // Creates missing parent directories before the recorder opens the file.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                recorder = new MediaRecorder();
                // MediaRecorder requires this order: source, then format, then encoder and output
                // file, all before prepare and start.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(filePath);
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                // On any failure the partly set-up recorder is released and recording stays false,
                // so finish ignores the later release.
                releaseRecorder();
                if (callback != null) {
                    callback.recordError(e);
                }
                return;
            }
            // The flag and the clock are set only after start succeeds, so time spent preparing is
            // not counted.
            recording = true;
            startTime = SystemClock.elapsedRealtime();
            if (callback != null) {
                callback.startRecord();
            }
            handler.postDelayed(tick, Math.max(50, config.getVolumeChangeDuration()));
        }

        private void finish(IAudioRecordCallback callback, boolean cancel) {
            if (!recording) {
                return;
            }
            // Elapsed time is taken before stopping; with the default 1000 ms minimum, a 700 ms
            // press deletes the file and reports recordTooShort.
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            stopRecorder();
            if (cancel) {
                deleteFile();
                if (callback != null) {
                    callback.cancelRecord();
                }
            } else if (elapsed < config.getMinRecordTime()) {
                deleteFile();
                if (callback != null) {
                    callback.recordTooShort();
                }
            } else if (callback != null) {
                // With no callback, a successful take stays on disk unreported.
                callback.recordSuccess(filePath);
            }
        }

        private void stopRecorder() {
            // Cleared first so that a tick already queued exits.
            recording = false;
            handler.removeCallbacks(tick);
            try {
                if (recorder != null) {
                    // The recorder is released whether or not stop throws.
                    recorder.stop();
                }
            } catch (RuntimeException e) {
                // stopped before any data was written
            }
            releaseRecorder();
        }

        private void releaseRecorder() {
            if (recorder != null) {
                recorder.release();
                // Setting the field to null makes a second call do nothing.
                recorder = null;
            }
        }

        private void deleteFile() {
            // Removes a cancelled or too-short take; with no path there is nothing to delete.
            if (filePath != null) {
                new File(filePath).delete();
            }
        }
    }
}
