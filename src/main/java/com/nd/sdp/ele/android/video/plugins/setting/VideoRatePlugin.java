/*
 * Fills a radio group with one button per Rate value and checks the player's current rate. When
 * another button is picked, the player's rate is set to that Rate.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Rate;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Playback speed panel: one button per Rate (button id = rate id).
 */
public class VideoRatePlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {

    protected RadioGroup mRadioGroup;

    public VideoRatePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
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
        for (Rate rate : Rate.values()) {
            RadioButton button = new RadioButton(getContext());
            button.setId(rate.getId());
            button.setText(rate.getName());
            mRadioGroup.addView(button);
        }
        // check runs before the listener is attached, so marking the current rate does not call
        // back into setRate.
        mRadioGroup.check(getVideoPlayer().getRate().getId());
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button id back to a Rate by linear search. An id that matches no Rate
        // leaves the rate unchanged.
        for (Rate rate : Rate.values()) {
            if (rate.getId() == checkedId) {
                getVideoPlayer().setRate(rate);
                return;
            }
        }
    }
}
