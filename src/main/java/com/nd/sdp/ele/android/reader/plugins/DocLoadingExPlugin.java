/*
 * Extends the loading screen with a blurred cover, progress text and a loading state that decides
 * when to quit. Loader callbacks update the text by posting to mTvProgress, so the work runs on
 * the view's thread. The state moves between start, complete and failed. On failure the failure
 * text shows, the spinner hides and mExitHandler finishes the reader three seconds later. A
 * failure that arrives before the views exist is kept in mLoadingState and replayed in onCreated.
 * Once loading completes, mode changes no longer reach the base class.
 */
package com.nd.sdp.ele.android.reader.plugins;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.blur.glide.BlurTransformation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.R;
import com.nd.sdp.ele.android.reader.core.model.Document;

public class DocLoadingExPlugin extends DocLoadingPlugin implements View.OnClickListener {

    private ImageView mCover;

    private ImageView mIvBlur;

    private static int STATE_LOADING_FAILED = 0;

    private static int STATE_LOADING_COMPLETE = 1;

    private static int STATE_LOADING_START = 2;


    /**
     * Starts as START, so onCreated shows the failure text only if onError ran before the views
     * existed.
     */
    private int mLoadingState = STATE_LOADING_START;

    /**
     * A default-constructed Handler is bound to the Looper of the thread that creates the plugin.
     * Any message finishes the reader, and exceptions from finish are swallowed.
     */
    private Handler mExitHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try
            {
                getReaderPlayer().finish();
            }catch (Exception e)
            {

            }
        }
    };

    public DocLoadingExPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        // setCover draws the blurred image into mCover, which is the iv_origin_cover view.
        mCover = (ImageView) findViewById(R.id.iv_origin_cover);
        mIvBlur = (ImageView) findViewById(R.id.iv_cover);

        mTvProgress.setOnClickListener(this);

        // Replays a failure recorded by onError while mTvProgress was still null, including the
        // delayed exit.
        if (mLoadingState == STATE_LOADING_FAILED) {
            mTvProgress.setText(getContext().getString(R.string.hy_rd_doc_loading_failed));
            mLoading.setVisibility(View.GONE);
            mLoadingState = STATE_LOADING_FAILED;
            // Sends message 0 after 3000 ms; handleMessage ignores the message and finishes the
            // reader.
            mExitHandler.sendEmptyMessageDelayed(0,3000);
        }
        setCover();
    }

    private void setCover() {
        // Glide loads the player's cover URL and applies BlurTransformation before showing the
        // image.
        Glide.with(getContext())
                .load(getReaderPlayer().getCoverUrl())
                .bitmapTransform(new BlurTransformation(getContext(), 8))
                .into(mCover);

    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();

        onStart();
    }

    @Override
    public void onDocLoadingFailed(final Exception e) {
        // super is not called, so DocLoadingPlugin's immediate finish is skipped; the delayed exit
        // in onError takes its place.
        onError();
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        // From here on, onModeChanged stops forwarding to the base class.
        mLoadingState = STATE_LOADING_COMPLETE;
    }

    @Override
    public void onDocLoading(final int progress) {
        // Progress that arrives before onCreated is dropped, because there is no view to post to.
        if (mTvProgress != null) {
            mTvProgress.post(new Runnable() {

                @Override
                public void run() {

                    try {
                        // progress is the only format argument of the progress string resource.
                        // Any exception in this UI update is swallowed.
                        String progressFormat = String.format(getContext().getString(R.string.hy_rd_doc_loading_progress), progress);
                        mTvProgress.setText(progressFormat);
                        mLoading.setVisibility(View.VISIBLE);
                    }catch (Exception ex)
                    {

                    }
                }
            });
        }
    }

    public void onClick(View v) {
    }

    /**
     * Resets the display to a progress of 0 and the state to START on the view's thread.
     */
    private void onStart() {
        if (mTvProgress != null) {
            mTvProgress.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        String progressFormat = String.format(getContext().getString(R.string.hy_rd_doc_loading_progress), 0);
                        mTvProgress.setText(progressFormat);
                        mLoading.setVisibility(View.VISIBLE);
                        mLoadingState = STATE_LOADING_START;
                    }catch (Exception e)
                    {

                    }
                }
            });
        }
    }

    private void onError() {
        if (mTvProgress != null) {
            mTvProgress.post(new Runnable() {

                @Override
                public void run() {
                    try
                    {
                        mTvProgress.setText(getContext().getString(R.string.hy_rd_doc_loading_failed));
                        mLoading.setVisibility(View.GONE);
                        mLoadingState = STATE_LOADING_FAILED;
                        mExitHandler.sendEmptyMessageDelayed(0,3000);
                    }catch (Exception e)
                    {

                    }
                }
            });
        } else {
            // The views do not exist yet, so only the state is kept; onCreated later shows the
            // failure and schedules the exit.
            mLoadingState = STATE_LOADING_FAILED;
        }
    }


    @Override
    public void onModeChanged(Mode mode) {
        // After completion the loading screen ignores mode changes.
        if (mLoadingState != STATE_LOADING_COMPLETE) {
            super.onModeChanged(mode);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving during loading closes the whole reader after the base back handling.
        getReaderPlayer().finish();
    }
}
