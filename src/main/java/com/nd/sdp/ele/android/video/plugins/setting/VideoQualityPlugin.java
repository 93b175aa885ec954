/*
 * Builds a radio group with one button for each distinct video quality in the player's video list,
 * and switches the player to a video of that quality when the user picks one. The group is rebuilt
 * when the plugin is created, when the video list check ends and after each video starts playing,
 * so the checked button follows the active video. refresh detaches the listener while it rebuilds,
 * so its own checks do not trigger a switch.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Quality panel: one button per quality among the player's videos (button id = quality id);
 * choosing one switches to that quality's source at the current time.
 */
public class VideoQualityPlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {

    protected RadioGroup mRadioGroup;

    public VideoQualityPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_setting);
        refresh();
    }

    @Override
    public void onCheckEnd(List<Video> videos) {
        refresh();
    }

    @Override
    public void onAfterVideoPlay(Video video, long position) {
        refresh();
    }

    private void refresh() {
        if (mRadioGroup == null) {
            return;
        }
        // Detaching first keeps setChecked in the loop below from calling onCheckedChanged and
        // switching videos in the middle of a rebuild.
        mRadioGroup.setOnCheckedChangeListener(null);
        mRadioGroup.removeAllViews();
        List<Quality> qualities = new ArrayList<>();
        List<Video> videos = new ArrayList<>(getVideoPlayer().getVideoList());
        for (Video video : videos) {
            // contains compares with equals, so equal qualities get one button in first-seen
            // order: videos with qualities A, B, A give buttons A and B.
            if (!qualities.contains(video.getQuality())) {
                qualities.add(video.getQuality());
            }
        }
        Video active = getVideo();
        for (Quality quality : qualities) {
            RadioButton button = new RadioButton(getContext());
            button.setId(quality.getId());
            button.setText(quality.getResourceId());
            mRadioGroup.addView(button);
            // This uses reference comparison (==), unlike contains above, so a button is checked
            // only when the active video holds this same Quality instance.
            if (active != null && active.getQuality() == quality) {
                button.setChecked(true);
            }
        }
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Video active = getVideo();
        // Picking the quality that is already playing does nothing.
        if (active != null && active.getQuality().getId() == checkedId) {
            return;
        }
        for (Video video : new ArrayList<>(getVideoPlayer().getVideoList())) {
            // Takes the first video with the chosen quality whose audio index matches the active
            // one's, so the audio track is kept. With no active video, any audio index is
            // accepted. If no video matches, nothing happens.
            if (video.getQuality().getId() == checkedId
                    && (active == null || video.getAudioIndex() == active.getAudioIndex())) {
                getVideoPlayer().switchVideo(video);
                return;
            }
        }
    }
}
