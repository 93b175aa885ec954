/*
 * At creation this picks a container, which is the child fr_video_content or else the plugin's own
 * view if that is a ViewGroup. It attaches the player's video view to that container and lays a
 * cover on top. The cover is the player's cover view, or, when there is none, an ImageView that
 * Glide fills from the cover url. mCover keeps the cover so play start or a play error can set it
 * to GONE, while it stays in the container.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the picture: the engine's video view is put into this plugin's frame
 * (R.id.fr_video_content, or the plugin's own view when it is a container). Until the video starts
 * the player's cover (cover view, else cover image url) is shown over it.
 */
public class ContentPlugin extends VideoPlugin {

    private View mCover;

    public ContentPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        View frame = findViewById(R.id.fr_video_content);
        // A missing or non-container child falls back to the plugin's root view; if that is no
        // ViewGroup either, nothing is attached and no cover is shown.
        if (!(frame instanceof ViewGroup)) {
            frame = getView();
        }
        if (frame instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) frame;
            getVideoPlayer().attachVideoView(container);
            // The cover is added after the video view, so it is drawn above it.
            showCover(container);
        }
    }

    private void showCover(ViewGroup container) {
        View coverView = getVideoPlayer().getCoverView();
        if (coverView == null && !TextUtils.isEmpty(getVideoPlayer().getCoverUrl())) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(getVideoPlayer().getCoverUrl()).into(imageView);
            coverView = imageView;
        }
        // A view that already has a parent is not added, since addView throws for such a child,
        // but it is still tracked so it can be hidden later.
        if (coverView == null || coverView.getParent() != null) {
            mCover = coverView;
            return;
        }
        container.addView(coverView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mCover = coverView;
    }

    private void hideCover() {
        if (mCover != null) {
            mCover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoPlayStart() {
        hideCover();
    }

    @Override
    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
        hideCover();
    }
}
