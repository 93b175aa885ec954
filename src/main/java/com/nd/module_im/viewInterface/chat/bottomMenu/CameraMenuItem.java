/*
 * Bottom-panel item that takes a photo. A click records an analytics event and runs takePhoto.
 * takePhoto checks camera permission, storage and the pictures folder, names a new JPEG file,
 * starts capture through PermissionUtils and gives the file Uri to the callback. If any check
 * fails it shows a message and stops without calling the callback.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.PermissionUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.core.utils.SdCardUtils;

import rx.functions.Action1;

public class CameraMenuItem extends BaseBottomFunction {
    @NonNull
    private Action1<Uri> callback;

    public CameraMenuItem(@NonNull Action1<Uri> callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_take_pic);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_photo;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "发送拍照");
        // With a null context only the event is recorded.
        if (context != null) {
            takePhoto(context);
        }
    }

    /**
     * 拍照
     */
    public void takePhoto(Context context) {
        if (!PermissionUtils.cameraIsCanUse(context)) {
            Toast.makeText(context, R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!SdCardUtils.isSdCardExist()) {
            CommonUtils.displayToast(context, R.string.im_chat_no_sdcard);
            return;
        }

        File saveDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // Uses the folder if it exists, or creates it. If creation fails, a toast is shown and
        // nothing is launched.
        if (!saveDir.exists() && !saveDir.mkdir()) {
            CommonUtils.displayToast(context, R.string.im_chat_create_dir);
            return;
        }

        // The file name joins the current user URI with the current millisecond time. For example,
        // URI u123 at time 42 gives u12342.jpg.
        File pictureFile = new File(saveDir.getAbsolutePath(),
                IMGlobalVariable.getCurrentUri() + System.currentTimeMillis() + ".jpg");

        Uri fileUri = Uri.fromFile(pictureFile);
        // 18 is the request code that comes back with the capture result.
        PermissionUtils.ensureCameraAndStart(
                StyleUtils.contextThemeWrapperToActivity(context),
                fileUri,
                18);

        // Runs as soon as capture has been requested, so the callback gets the intended file
        // location before the photo has been written.
        callback.call(fileUri);
    }

    @Override
    public boolean equals(Object o) {
        // Any two camera items are equal. Any other object falls back to Object identity, which
        // here is always false.
        if (o == null || !(o instanceof CameraMenuItem)) {
            return super.equals(o);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A hash based on the class name gives every camera item the same value, which matches
        // equals.
        return getClass().getName().hashCode();
    }
}
