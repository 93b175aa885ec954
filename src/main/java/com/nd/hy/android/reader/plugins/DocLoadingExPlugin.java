/*
 * Extends the document loading screen with a blurred cover image, a formatted progress label and a
 * timed exit on failure. Loading callbacks post their UI changes to mTvProgress and record a
 * loading state. onCreated uses that state to replay a failure that arrived before the views
 * existed. onModeChanged uses it to stop forwarding mode changes once loading completes.
 * mExitHandler finishes the ReaderPlayer three seconds after a failure is shown.
 */
package com.nd.hy.android.reader.plugins;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.blur.glide.BlurTransformation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.reader.R;
import com.nd.sdp.imapp.fix.Hack;

public class DocLoadingExPlugin extends DocLoadingPlugin implements View.OnClickListener {

    private ImageView mCover, mIvBlur;
    /**
     * Loading states compared against mLoadingState; a new instance starts in STATE_LOADING_START
     * until a callback changes it.
     */
    private static int STATE_LOADING_FAILED = 0, STATE_LOADING_COMPLETE = 1, STATE_LOADING_START = 2;
    private int mLoadingState = STATE_LOADING_START;

    public DocLoadingExPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * If onError ran before the views existed, only the failed state was recorded. This replays
     * the failure message here and schedules the same three-second exit.
     */
    @Override
    public void onCreated() {
        super.onCreated();

        mCover = (ImageView) findViewById(R.id.iv_origin_cover);
        mIvBlur = (ImageView) findViewById(R.id.iv_cover);

        mTvProgress.setOnClickListener(this);

        if (mLoadingState == STATE_LOADING_FAILED) {
            mTvProgress.setText(getContext().getString(R.string.doc_loading_failed));
            mLoading.setVisibility(View.GONE);
            mLoadingState = STATE_LOADING_FAILED;
            mExitHandler.sendEmptyMessageDelayed(0, 3000);
        }

        setCover();
    }

    /**
     * Loads the player's cover URL through Glide with a blur of radius 8 into the iv_origin_cover
     * view.
     */
    private void setCover() {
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

    /**
     * super is not called, so DocLoadingPlugin's immediate finish is skipped. The failure is shown
     * first, and the player closes after the delay.
     */
    @Override
    public void onDocLoadingFailed(Exception e) {
        onError();
    }

    /**
     * super hides the plugin. Marking the state complete makes onModeChanged stop forwarding from
     * then on.
     */
    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        mLoadingState = STATE_LOADING_COMPLETE;
    }

    /**
     * The parent's raw-number text is replaced by the formatted progress string. The update is
     * posted to the view's queue, and any exception inside the runnable is swallowed.
     */
    @Override
    public void onDocLoading(final int progress) {
        if (mTvProgress == null) {
            return;
        }

        mTvProgress.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    String progressStr = String.format(getContext().getString(R.string.doc_loading_progress), progress);
                    mTvProgress.setText(progressStr);
                    mLoading.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Resets the label to a progress of 0 and shows the loading animation. The state is set inside
     * the posted runnable, so it changes only when the view's queue runs it.
     */
    private void onStart() {
        if (mTvProgress == null) {
            return;
        }

        mTvProgress.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    String progressStr = String.format(getContext().getString(R.string.doc_loading_progress), 0);
                    mTvProgress.setText(progressStr);
                    mLoading.setVisibility(View.VISIBLE);
                    mLoadingState = STATE_LOADING_START;
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * With no view yet, only the state is recorded, and onCreated shows the failure later.
     */
    private void onError() {
        if (mTvProgress == null) {
            mLoadingState = STATE_LOADING_FAILED;
            return;
        }
        mTvProgress.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    mTvProgress.setText(getContext().getString(R.string.doc_loading_failed));
                    mLoading.setVisibility(View.GONE);
                    mLoadingState = STATE_LOADING_FAILED;
                    mExitHandler.sendEmptyMessageDelayed(0, 3000);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Mode changes are forwarded only while loading has not completed, whether it is starting or
     * has failed.
     */
    @Override
    public void onModeChanged(Mode mode) {
        if (mLoadingState != STATE_LOADING_COMPLETE) {
            super.onModeChanged(mode);
        }
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the plugin. Any message, whatever its what value, finishes the player, and errors from
     * finish are ignored.
     */
    private Handler mExitHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                getReaderPlayer().finish();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Pressing back always finishes the player, even while loading is still running.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getReaderPlayer().finish();
    }
}
