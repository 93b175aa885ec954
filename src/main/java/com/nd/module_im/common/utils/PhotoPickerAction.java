/*
 * When the Boolean permission result is true, opens the photo picker on the host activity with a
 * fixed configuration; otherwise shows a short no-permission toast.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 权限通过后打开图片选择器
 *  */
final class PhotoPickerAction implements Action1<Boolean> {
    final Activity activity;

    PhotoPickerAction(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean passed) {
        pickPhotos(passed);
    }

    public void pickPhotos(Boolean passed) {
        if (passed) {
            Activity hostActivity = StyleUtils.contextThemeWrapperToActivity(activity);

            // The picker allows up to 9 items and offers the original-size option and a camera
            // entry.
            final PickerConfig.Builder builder = new PickerConfig.Builder()
                    .setMaxCount(9)
                    .setNeedOriginal(true)
                    .setShowCamera(true);
            // Video selection is offered only from API 18 (JELLY_BEAN_MR2) upward; older devices
            // get images only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.setVideo(true);
            } else {
                builder.setVideo(false);
            }

            final PickerConfig config = builder.build();
            // Results return to the host activity under request code 19, so its onActivityResult
            // has to match that value.
            PhotoPickerActivity.startWithConfig(hostActivity,
                    19, config);


        } else {
            Toast.makeText(activity, R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
