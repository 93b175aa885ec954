/*
 * Bottom-menu entry for recording a short video. A tap requests camera and microphone permission
 * through RxPermissions. PermissionGrantedAction then calls back into startShortVideo or shows a
 * toast, and PermissionErrorAction receives any error. The recorder opens with a fixed size,
 * duration bounds and request code.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

public class SmallVideoMenuItem extends BaseBottomFunction {
    public SmallVideoMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_small_video);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_shortvideo;
    }

    @Override
    public void onClick(Context context) {
        if (context != null) {
            RxPermissions rxPermissions = RxPermissions.getInstance(context);
            // RxPermissions emits a single true only when every requested permission is granted.
            rxPermissions.request( Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(new PermissionGrantedAction(this, context), new PermissionErrorAction(this));
        }
    }

    /**
     * The recorder's result comes back to the activity under request code 20.
     */
    public void startShortVideo(Context context) {
        recordShortVideo(StyleUtils.contextThemeWrapperToActivity(context), 20);
    }

    /**
     * Static, so it can be called without a menu item. The option is built with 480 and 320, a
     * maximum duration of 30 and a minimum of 3, and the recorder activity returns its result
     * under requestCode.
     */
    public static void recordShortVideo(Activity activity, int requestCode){
        RecorderOption recorderOption = new RecorderOption(480, 320);
        recorderOption.setMaxVideoDuration(30);
        recorderOption.setMinVideoDuration(3);
        MediaRecorderFactory.toRecordVideoActivity(activity, recorderOption, requestCode);
    }

    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof SmallVideoMenuItem) {
            return true;
        }

        return super.equals(other);
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
