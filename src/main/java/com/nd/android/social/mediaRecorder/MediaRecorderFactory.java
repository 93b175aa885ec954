/*
 * Starts video recording and local video playback from a caller's activity. Recording first asks
 * for the microphone and camera permissions. Only once both are granted does it start
 * MediaRecorderActivity for a result, passing the recorder option and an optional video info as
 * extras. Playback hands one local file to the photo view pager as a video item. The image loader
 * is initialised once in a static block, before any method here can run.
 */
package com.nd.android.social.mediaRecorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.social.mediaRecorder.activity.MediaRecorderActivity;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;

import java.util.ArrayList;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

public class MediaRecorderFactory {
    private static final String TAG = "MediaRecorderFactory";

    public static final String PARAM_RECORD_OPTION = "record_option";
    // 如果为编辑视频则不为null
    public static final String DATA_VIDEO_INFO = "video_info";

    static {
        // Runs once when the class is first loaded, so the viewer's image loader is ready before
        // playVideo opens the pager.
        ImageLoaderIniter.INSTANCE.init();
    }

    /**
     * Records a new video: same as the four-argument overload with no video info.
     */
    public static boolean toRecordVideoActivity(final Activity activity, final RecorderOption recorderOption, int requestCode) {

        return toRecordVideoActivity(activity, recorderOption, null, requestCode);
    }

    public static boolean toRecordVideoActivity(final Activity activity,
                                                final RecorderOption recorderOption,
                                                final VideoInfo videoInfo,
                                                final int requestCode) {
        // Stays false for a null activity or option and for an invalid size. True means only that
        // the permission request was issued, since the grant arrives later in the listener.
        boolean result = false;
        if (activity != null && recorderOption != null) {
            if (recorderOption.checkIsValidSize()) {
                // 请求录音和拍摄权限
                PermissionUtil.request(activity, new BasePermissionResultListener() {
                    @Override
                    public void onSuccess(Activity activity) {
                        // Reached only after both permissions are granted; the request code comes
                        // back to the caller's onActivityResult.
                        Intent intent = new Intent(activity, MediaRecorderActivity.class);
                        intent.putExtra(MediaRecorderFactory.PARAM_RECORD_OPTION, recorderOption);
                        if (videoInfo != null) {
                            intent.putExtra(DATA_VIDEO_INFO, videoInfo);
                        }
                        activity.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onFailure(Activity activity) {
                        // On denial it only defers to the base listener, and no activity is
                        // started.
                        super.onFailure(activity);
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                result = true;
            } else {
                Log.d(TAG, "RecorderOption Size is invalid width=" + recorderOption.getVideoWidth() + ", height=" + recorderOption.getVideoHeight());
            }
        }

        return result;
    }

    /**
     * 播放本地视频
     *
     * @param activity  当前activity
     * @param videoPath 本地视频路径
     */
    public static void playVideo(FragmentActivity activity, String videoPath) {
        if (activity != null && !TextUtils.isEmpty(videoPath)) {
            ArrayList<Info> data = new ArrayList<>();
            com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo info =
                    com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo.newBuilder()
                    .videoUrl("file://" + videoPath)
                    .build();
            data.add(info);
            // Failures are logged, not rethrown, so callers get no signal that the viewer did not
            // open.
            try {
                PhotoViewPagerManager.startView(activity, null, data, 0, null);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "PhotoViewPagerManager.startView error :" + e.getMessage());
            }
        }
    }

    /**
     * 播放本地视频
     *
     * @param activity  当前activity
     * @param videoPath 本地视频路径
     * @param videoUrl  未使用
     */
    @Deprecated
    public static void playVideo(FragmentActivity activity, String videoPath, String videoUrl) {
        playVideo(activity, videoPath);
    }
}
