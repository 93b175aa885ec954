/*
 * Document-loading overlay for the reader inside the video-doc view. It tracks whether loading is
 * starting, failed or complete, shows the matching text and spinner, and lets a tap on the
 * progress text reopen the document. View updates are posted to the progress view's queue. Each
 * one checks the state again when it runs and drops itself if the state has moved on.
 */
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.DocLoadingPlugin;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;

public class VideoDocLoadingPlugin extends DocLoadingPlugin implements View.OnClickListener {

    /**
     * 加载状态
     */
    private static int STATE_LOADING_FAILED = 0;
    private static int STATE_LOADING_COMPLETE = 1;
    private static int STATE_LOADING_START = 2;

    /**
     * Changed by onStart, onError and onDocLoadingComplete.
     */
    private int mLoadingState = STATE_LOADING_START;


    public VideoDocLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mTvProgress.setOnClickListener(this);

        // A failure reported before the views existed could not be posted, because mTvProgress was
        // null then. This re-applies the failed text and hides the spinner once the views are
        // present.
        if (mLoadingState == STATE_LOADING_FAILED) {
            mTvProgress.setText(getContext().getString(R.string.hy_rd_doc_loading_failed));
            mLoading.setVisibility(View.GONE);
            mLoadingState = STATE_LOADING_FAILED;
        }
    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();
        onStart();
    }

    @Override
    public void onDocLoadingFailed(Exception e) {
        // The base failure handling is not called; this plugin shows its own failed text instead.
        onError();
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        mLoadingState = STATE_LOADING_COMPLETE;
        // The loaded document is stored on the VideoDocPlayer for this app id.
        VideoDocPlayer.get(getAppId()).setDocument(document);
    }

    @Override
    public void onClick(View v) {
        // Tapping the progress text, which reads as failed after an error, asks the reader to open
        // the document again.
        getReaderPlayer().reOpen();
    }

    private void onStart() {
        mLoadingState = STATE_LOADING_START;
        if (mTvProgress != null) {
            mTvProgress.post(new Runnable() {
                @Override
                public void run() {
                    // Example: onStart posts, then onError runs before the post executes. The
                    // state is now FAILED, so this runnable returns and the failed text stays.
                    if (mLoadingState != STATE_LOADING_START) {
                        return;
                    }
                    mTvProgress.setText(getContext().getString(R.string.hy_rd_doc_loading));
                    mLoading.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void onError() {
        mLoadingState = STATE_LOADING_FAILED;
        if (mTvProgress != null) {
            mTvProgress.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingState != STATE_LOADING_FAILED) {
                        return;
                    }
                    mTvProgress.setText(getContext().getString(R.string.hy_rd_doc_loading_failed));
                    mLoading.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onModeChanged(Mode mode) {
        // After loading completes, the base plugin's mode-change handling is skipped; before that
        // it runs as normal.
        if (mLoadingState != STATE_LOADING_COMPLETE) {
            super.onModeChanged(mode);
        }
    }
}
