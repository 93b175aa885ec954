/*
 * Abstract picker that starts video recording when clicked and passes the recording back to its
 * provider. A click runs preRecordCheck, which can cancel, then doStuffBeforeRecordVideo, and then
 * doVideoRecord. doVideoRecord either opens the recorder activity or, on API 23 and later without
 * CAMERA permission, asks for that permission. The recorded video comes back through
 * onActivityResult, matched on the record request code.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.sdp.im.editwidget.pickerbar.IActivityRelate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class VideoRecordPicker  extends BasePicker implements IActivityRelate {
    /**
     * When this is null, onClick does nothing.
     */
    protected VideoRecordPicker.IVideoRecordInfoProvider mInfoProvider = null;

    public VideoRecordPicker(@NonNull Context context, @NonNull VideoRecordPicker.IVideoRecordInfoProvider provider) {
        super(context);
        this.mInfoProvider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if(mInfoProvider == null || !mInfoProvider.preRecordCheck()){
            return;
        }

        mInfoProvider.doStuffBeforeRecordVideo();
        // Two separate codes are passed: one for the recorder activity result, which
        // onActivityResult matches, and one for the camera permission request.
        doVideoRecord(mActivity, mInfoProvider.getVideoRecordReqeustCode(), mInfoProvider.getVideoRecordPermissionRequestCode());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result under the video record request code is passed on as a recording.
        if(data != null && resultCode == Activity.RESULT_OK && mInfoProvider != null
                && requestCode == mInfoProvider.getVideoRecordReqeustCode()){
            // The recording is read from the "video_info" extra. If that extra is absent, the
            // provider receives null.
            VideoInfo result = (VideoInfo) data.getSerializableExtra("video_info");
            mInfoProvider.onVideoRecorded(result);
        }

    }

    /**
     * Declared abstract again, so every concrete subclass must supply the layout.
     */
    @Override
    protected abstract int getLayoutId();

    /**
     * The provider supplies both request codes and the recorder options, gates each click, and
     * receives the finished VideoInfo.
     */
    public interface IVideoRecordInfoProvider {
        int getVideoRecordReqeustCode();

        int getVideoRecordPermissionRequestCode();

        boolean preRecordCheck();

        void doStuffBeforeRecordVideo();

        RecorderOption getVideoRecordConfig();

        void onVideoRecorded(VideoInfo videoInfo);
    }

    /**
     * The recorder options are read from the provider each time the recorder is launched, so
     * changes to the config apply to the next recording.
     */
    public void doVideoRecord(@NonNull Activity activity, int requestcode, int permissionRequestcode) {
        // Runtime permission checks exist only from Android 6.0 (API 23) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // When the camera permission is missing, this call only requests it with
                // permissionRequestcode and does not start the recorder.
                activity.requestPermissions(new String[]{
                        Manifest.permission.CAMERA
                }, permissionRequestcode);
            } else {
                MediaRecorderFactory.toRecordVideoActivity(activity, mInfoProvider.getVideoRecordConfig(), requestcode);
            }
        } else {
            // Below API 23, permissions are granted at install time, so the recorder is started
            // directly.
            MediaRecorderFactory.toRecordVideoActivity(activity, mInfoProvider.getVideoRecordConfig(), requestcode);
        }
    }
}
