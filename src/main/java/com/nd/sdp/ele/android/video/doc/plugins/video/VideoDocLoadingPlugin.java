/*
 * Video loading overlay. Once its view is created, it puts the plt_vd_loading drawable behind the
 * iv_loading image and starts it as a frame animation.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.plugins.loading.BaseLoadingPlugin;

public class VideoDocLoadingPlugin extends BaseLoadingPlugin {

    private ImageView mIvLoading;

    public VideoDocLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        mIvLoading.setBackgroundResource(R.drawable.plt_vd_loading);
        // The cast requires plt_vd_loading to be an animation drawable; any other drawable type
        // fails here with ClassCastException.
        AnimationDrawable loadingDrawable = (AnimationDrawable) mIvLoading.getBackground();
        loadingDrawable.start();

    }

}
