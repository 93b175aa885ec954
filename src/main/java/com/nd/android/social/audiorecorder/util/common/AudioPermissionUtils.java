/*
 * Checks microphone access in two layers: a runtime permission request through PermissionUtil,
 * then a real capture attempt with AudioRecord. The capture attempt runs on a new thread and its
 * result is posted to the main looper for the AudioPermissionCallback. The Activity overload also
 * shows a toast when capture fails, but not when the permission request itself fails.
 */
package com.nd.android.social.audiorecorder.util.common;

import android.app.Activity;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.social.audiorecorder.R;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

public class AudioPermissionUtils {

    public interface AudioPermissionCallback {
        void onCheckFinish(boolean hasPermission);
    }

    /**
     * Blocking test that counts access as granted only when recording starts and one read returns
     * at least one sample; a start exception or a read result of zero or less (including error
     * codes) gives false. The buffer is 100 times the minimum size.
     */
    public static boolean hasAudioPermission() {
        boolean result = false;
        int minBuffSize = AudioRecord.getMinBufferSize(44100, 16, 2);
        AudioRecord ar = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100, 16, 2, minBuffSize * 100);
        short[] point = new short[minBuffSize];

        try {
            ar.startRecording();
        } catch (Exception e) {
            ar.release();
            return result;
        }

        // 能读到数据才认为有录音权限
        int readSize = ar.read(point, 0, point.length);
        if(readSize <= 0) {
            ar.release();
        } else {
            ar.release();
            result = true;
        }

        return result;
    }

    /**
     * Granting the runtime permission is not enough: success runs the capture test as well, and
     * only its result reaches the callback. A denied request reports false after the base failure
     * handling; a null callback is allowed in both paths.
     */
    public static void asyncCheckAudioPermission(Activity activity, AudioPermissionCallback callback) {
        PermissionUtil.request(activity, new BasePermissionResultListener() {
            public void onSuccess(Activity activity) {
                AudioPermissionUtils.asyncCheckAudioPermission(new AudioPermissionCallback() {
                    public void onCheckFinish(boolean hasPermission) {
                        if (!hasPermission){
                            ToastUtils.display(activity,R.string.audio_recorder_permission_denied);
                        }
                        if (null!=callback){
                            callback.onCheckFinish(hasPermission);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Activity activity) {
                super.onFailure(activity);
                if (callback!=null){
                    callback.onCheckFinish(false);
                }
            }
        }, "android.permission.RECORD_AUDIO");
    }

    /**
     * The Handler is created when the thread object is built but is bound to the main looper, so
     * this can be called from any thread and the callback still runs on the main thread.
     */
    public static void asyncCheckAudioPermission(final AudioPermissionCallback callback) {
        (new Thread() {
            Handler mHandler = new Handler(Looper.getMainLooper());

            public void run() {
                final boolean hasPermission = AudioPermissionUtils.hasAudioPermission();
                this.mHandler.post(new Runnable() {
                    public void run() {
                        if (callback != null) {
                            callback.onCheckFinish(hasPermission);
                        }

                    }
                });
            }
        }).start();
    }
}
