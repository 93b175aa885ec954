/*
 * Converts course subtitle items into player Subtitle objects and hands them all to the listener
 * in one call, with default items moved to the front.
 */
package com.nd.hy.android.platform.course.core.player.video.provider;

import com.nd.hy.android.platform.course.core.model.resource.VideoSubtitleItem;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitleProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class VideoSubtitleProvider extends SubtitleProvider {

    List<VideoSubtitleItem> mVideoSubtitleItems;

    public VideoSubtitleProvider(List<VideoSubtitleItem> videoSubtitleItems) {
        mVideoSubtitleItems = videoSubtitleItems;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void load(OnSubtitleGetterListener listener) {
        // Null or empty list: load returns without calling the listener.
        if (mVideoSubtitleItems != null && mVideoSubtitleItems.size() > 0) {
            List<Subtitle> subtitles = new ArrayList<>();
            for (VideoSubtitleItem item : mVideoSubtitleItems) {
                Subtitle subtitle = new Subtitle();
                subtitle.setTitle(item.getTitle());
                subtitle.setUrl(item.getUrl());
                if (item.isDefault()) {
                    // Each default goes to index 0, so the last default ends up first: items A,
                    // B(default), C(default) yield C, B, A.
                    subtitles.add(0, subtitle);
                } else {
                    subtitles.add(subtitle);
                }
            }

            listener.onSubtitleGetFinish(subtitles);
        }
    }
}
