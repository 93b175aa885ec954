package com.nd.sdp.ele.android.video.plugins;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Remembers where each video (by video id) was left, in the preferences named after this class,
 * and starts a video whose start position is not set by the caller (LastPositionType.Auto) from
 * there. A video played to the end starts from the beginning next time. When a source fails, the
 * next source of the list is tried at the same position.
 */
public class VideoPlayStrategyPlugin extends VideoPlugin {

    private final SharedPreferences mSharedPreferences;
    private boolean mRestored;

    public VideoPlayStrategyPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        // The file name comes from the class name, so renaming the class loses the saved
        // positions. All instances share the file.
        mSharedPreferences = pluginContext.getContext().getSharedPreferences(
                VideoPlayStrategyPlugin.class.getSimpleName(), Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckEnd(List<Video> videos) {
        // Runs before the player starts the first video, so its start position can be replaced.
        if (!mRestored && videos != null) {
            // Restores only once per plugin instance, so a later check cannot overwrite positions
            // already in use.
            mRestored = true;
            for (Video video : videos) {
                if (video.getLastPositionType() == Video.LastPositionType.Auto && video.getVideoId() != null) {
                    // With nothing saved, the video keeps the position it already had.
                    video.setLastPosition(mSharedPreferences.getLong(video.getVideoId(), video.getLastPosition()));
                }
            }
        }
    }

    @Override
    public void onVideoPause() {
        save(getTime());
    }

    @Override
    public void onVideoPlayerStop() {
        save(getTime());
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        // Saving 0 makes the next Auto start begin at the start.
        save(0);
    }

    @Override
    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
        Video failed = getVideo();
        List<Video> videos = getVideoPlayer().getVideoList();
        if (failed == null || videos == null) {
            return;
        }
        // When the failed video is last in the list or not in it, no other source is tried.
        int index = videos.indexOf(failed);
        if (index >= 0 && index + 1 < videos.size()) {
            getVideoPlayer().play(videos.get(index + 1), failed.getLastPosition());
        }
    }

    private void save(long position) {
        Video video = getVideo();
        if (video != null && video.getVideoId() != null) {
            // apply() writes in the background. A video without an id is never saved or restored.
            mSharedPreferences.edit().putLong(video.getVideoId(), position).apply();
        }
    }
}
