/*
 * Basic loading screen. onCreated looks up the progress text and the loading image and starts the
 * frame animation set as the image's background. Loading start shows the plugin, completion hides
 * it, and failure finishes the plugin context at once. Progress is written as a bare number.
 * Subclasses reuse the protected views.
 */
package com.nd.sdp.ele.android.reader.plugins;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.R;
import com.nd.sdp.ele.android.reader.core.model.Document;

public class DocLoadingPlugin extends ReaderPlugin {

    protected TextView mTvProgress;

    protected ImageView mLoading;

    public DocLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mLoading = (ImageView) findViewById(R.id.iv_loading);
        mLoading.setBackgroundResource(R.drawable.hy_rd_loading);
        // The cast holds only while the hy_rd_loading drawable is an animation list.
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoading.getBackground();
        animationDrawable.start();
    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();
        show();
    }

    @Override
    public void onDocLoadingFailed(final Exception e) {
        super.onDocLoadingFailed(e);
        getPluginContext().finish();
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        hide();
    }

    @Override
    public void onDocLoading(int progress) {
        super.onDocLoading(progress);
        // Null before onCreated. Example: a progress of 42 is shown as "42".
        if (mTvProgress != null) {
            mTvProgress.setText(String.valueOf(progress));
        }
    }
}
