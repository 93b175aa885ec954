/*
 * Fills a radio group with one button per Scale value and checks the scale the player currently
 * uses. When another button is picked, the player's scale is set to that Scale's scale type.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Scale;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Picture scale panel: one button per Scale (button id = scale id).
 */
public class VideoScalePlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {

    protected RadioGroup mRadioGroup;

    public VideoScalePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_setting);
        // Without the group in the layout, no buttons or listener are set up.
        if (mRadioGroup == null) {
            return;
        }
        mRadioGroup.removeAllViews();
        for (Scale scale : Scale.values()) {
            RadioButton button = new RadioButton(getContext());
            button.setId(scale.getId());
            button.setText(scale.getResourceId());
            mRadioGroup.addView(button);
        }
        // Scale.from turns the player's current scale into a Scale so its button id can be
        // checked. This runs before the listener is attached, so it does not call setScale.
        mRadioGroup.check(Scale.from(getVideoPlayer().getScale()).getId());
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (Scale scale : Scale.values()) {
            if (scale.getId() == checkedId) {
                // The player receives the Scale's scale type, not the Scale itself.
                getVideoPlayer().setScale(scale.getScaleType());
                return;
            }
        }
    }
}
