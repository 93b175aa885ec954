/*
 * Concrete VideoRecordPicker that supplies the shared default_image_picker layout and puts the
 * short-video icon on it. Recording, permission checks and result handling are inherited from
 * VideoRecordPicker.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultVideoRecordPicker extends VideoRecordPicker {
    private ImageView icon = null;
    public DefaultVideoRecordPicker(@NonNull Context context, @NonNull IVideoRecordInfoProvider provider) {
        super(context, provider);
        icon = (ImageView)findViewById(R.id.iv_bottom_image);
        // Only the drawable differs from the emotion and image pickers, which use the same layout
        // and view id.
        icon.setImageResource(R.drawable.general_input_bottom_shortvideo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_image_picker;
    }

}
