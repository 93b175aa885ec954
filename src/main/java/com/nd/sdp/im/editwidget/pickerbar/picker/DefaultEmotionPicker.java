/*
 * Bottom-bar button that shows the face icon and passes clicks to an EmotionEventProvider. It
 * starts no activity and does not implement IActivityRelate, so the bar never forwards activity
 * results to it.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultEmotionPicker extends BasePicker {
    private ImageView icon = null;

    private EmotionEventProvider provider = null;

    public DefaultEmotionPicker( @NonNull Context context, @NonNull EmotionEventProvider provider) {
        super(context);
        icon = (ImageView)findViewById(R.id.iv_bottom_image);
        // Uses the same default_image_picker layout as the image and video pickers. Only this
        // drawable tells the buttons apart.
        icon.setImageResource(R.drawable.general_input_bottom_face);

        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_image_picker;
    }

    @Override
    public void onClick(View v) {
        // The provider set in the constructor decides what the click does. It receives the clicked
        // view.
        provider.onClickOnEmotionPicker(v);
    }

    public interface EmotionEventProvider{
        void onClickOnEmotionPicker(View v);
    }
}
