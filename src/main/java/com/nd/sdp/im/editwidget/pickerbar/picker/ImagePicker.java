/*
 * Abstract picker that opens the photo picker when clicked and passes the selection back to its
 * ImageInfoProvider. A click asks the provider in a fixed order: prePickImageCheck can cancel, and
 * doStuffBeforePickImage runs before PhotoPickerActivity starts with the provider's request code
 * and config. The matching result arrives through onActivityResult, forwarded by the picker bar,
 * and is handed back to the provider.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.sdp.im.editwidget.pickerbar.IActivityRelate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class ImagePicker extends BasePicker implements IActivityRelate {

    /**
     * Public and reassignable. When it is null, onClick does nothing.
     */
    public ImageInfoProvider mInfoProvider = null;

    public ImagePicker(@NonNull Context context, @NonNull ImageInfoProvider provider) {
        super(context);
        this.mInfoProvider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if(mInfoProvider == null || !mInfoProvider.prePickImageCheck()){
            return;
        }

        mInfoProvider.doStuffBeforePickImage();
        // The request code passed here is the same one onActivityResult checks, so it must stay
        // stable for the provider's lifetime.
        PhotoPickerActivity.startWithConfig(mActivity, mInfoProvider.getImagePickerRequestCode(), mInfoProvider.getImagePickerConfig());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries data under the provider's request code is handled.
        // Results meant for other pickers on the bar are ignored.
        if(resultCode == Activity.RESULT_OK && data != null && requestCode == mInfoProvider.getImagePickerRequestCode()){
            // The selection is read from the "selected_photo_include_video" extra. If that extra
            // is absent, the provider receives null.
            PhotoIncludeVideoResult result = (PhotoIncludeVideoResult) data.getSerializableExtra("selected_photo_include_video");
            mInfoProvider.onPickImageOrVideoResult(result);
        }

    }

    public interface ImageInfoProvider{
        int getImagePickerRequestCode();

        boolean prePickImageCheck();

        void doStuffBeforePickImage();

        PickerConfig getImagePickerConfig();

        void onPickImageOrVideoResult(PhotoIncludeVideoResult result);
    }
}
