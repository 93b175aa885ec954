/*
 * Shows the loading screen while a document loads. It starts the reader_loading frame animation on
 * creation, writes the raw progress number into tv_progress, hides the screen on completion and
 * finishes the plugin context on failure.
 */
package com.nd.hy.android.reader.plugins;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.reader.R;
import com.nd.sdp.imapp.fix.Hack;

public class DocLoadingPlugin extends ReaderPlugin {

    protected TextView mTvProgress;
    protected ImageView mLoading;

    public DocLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The view must already be bound through onBindView, because findViewById dereferences it. The
     * background must be an AnimationDrawable for the cast to succeed.
     */
    @Override
    public void onCreated() {
        super.onCreated();

        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mLoading = (ImageView) findViewById(R.id.iv_loading);
        mLoading.setBackgroundResource(R.drawable.reader_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoading.getBackground();
        animationDrawable.start();
    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();
        show();
    }

    /**
     * Any load failure closes the plugin context right away; DocLoadingExPlugin overrides this
     * with a delayed exit.
     */
    @Override
    public void onDocLoadingFailed(Exception e) {
        super.onDocLoadingFailed(e);
        getPluginContext().finish();
    }

    @Override
    public void onDocLoading(int progress) {
        super.onDocLoading(progress);
        if (mTvProgress != null) {
            mTvProgress.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        hide();
    }
}
