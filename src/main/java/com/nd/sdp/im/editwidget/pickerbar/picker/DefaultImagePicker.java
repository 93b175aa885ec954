/*
 * Concrete ImagePicker that supplies the shared default_image_picker layout and puts the picture
 * icon on it. Picking and result handling are inherited from ImagePicker.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultImagePicker extends ImagePicker {
    private ImageView icon = null;

    public DefaultImagePicker( @NonNull Context context, @NonNull ImagePicker.ImageInfoProvider provider) {
        super(context, provider);
        icon = (ImageView)findViewById(R.id.iv_bottom_image);
        // Only the drawable differs from the emotion and video pickers, which use the same layout
        // and view id.
        icon.setImageResource(R.drawable.general_input_bottom_picture);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.default_image_picker;
    }

}
