/*
 * Offers a three-way choice between document, video and combined display for a video that has an
 * attached document. Showing depends on the player reporting a document, and playback start calls
 * show again, so the selector appears once playback begins if a document is present. On creation
 * it checks the radio button matching the player's current mode and broadcasts that mode. After
 * that, each button, when checked, writes its mode to the player and broadcasts it through the
 * notification service for the same app id.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocNotification;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;

public class VideoDocModePlugin extends VideoPlugin {

    private RadioButton mRbModeDoc;
    private RadioButton mRbModeVideo;
    private RadioButton mRbModeVideoAndDoc;

    public VideoDocModePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void show() {
        // Without a document the call is dropped, so the selector stays hidden; the overload below
        // applies the same condition.
        if (VideoDocPlayer.get(getAppId()).hasDocument()) {
            super.show();
        }
    }

    @Override
    public void show(boolean newView) {
        if (VideoDocPlayer.get(getAppId()).hasDocument()) {
            super.show(newView);
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        show();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mRbModeDoc = (RadioButton) findViewById(R.id.rb_document_mode);
        mRbModeVideo = (RadioButton) findViewById(R.id.rb_video_mode);
        mRbModeVideoAndDoc = (RadioButton) findViewById(R.id.rb_video_and_doc_mode);
        // The initial check happens before any listener is attached, so restoring the current mode
        // does not write it back to the player.
        switch (VideoDocPlayer.get(getAppId()).getDisplayMode()) {
            case VIDEO_AND_DOC:
                mRbModeVideoAndDoc.setChecked(true);
                break;
            case VIDEO:
                mRbModeVideo.setChecked(true);
                break;
            case DOC:
                mRbModeDoc.setChecked(true);
                break;
        }
        // The current mode is broadcast explicitly because no listener fired for the initial
        // check, so subscribers still learn the mode on creation.
        VideoDocNotification.getVideoNotificationService(getAppId()).onDisplayModeChanged(VideoDocPlayer.get(getAppId()).getDisplayMode());
        mRbModeDoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the checked callback acts; a button reporting false sends nothing, so only
                // the newly checked button reports a change.
                if (b) {
                    VideoDocPlayer.get(getAppId()).setDisplayMode(VideoDisplayMode.DOC);
                    VideoDocNotification.getVideoNotificationService(getAppId()).onDisplayModeChanged(VideoDisplayMode.DOC);
                }
            }
        });
        mRbModeVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    VideoDocPlayer.get(getAppId()).setDisplayMode(VideoDisplayMode.VIDEO);
                    VideoDocNotification.getVideoNotificationService(getAppId()).onDisplayModeChanged(VideoDisplayMode.VIDEO);
                }
            }
        });
        mRbModeVideoAndDoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    VideoDocPlayer.get(getAppId()).setDisplayMode(VideoDisplayMode.VIDEO_AND_DOC);
                    VideoDocNotification.getVideoNotificationService(getAppId()).onDisplayModeChanged(VideoDisplayMode.VIDEO_AND_DOC);
                }
            }
        });
    }
}
