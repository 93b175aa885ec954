/*
 * Shows a usage guide over the video. It uses the doc guide layout when a document is present in
 * VIDEO_AND_DOC mode, and the plain video guide otherwise. Seen-flags are kept per layout in a
 * private SharedPreferences file; show() displays the guide only while the current layout's flag
 * is false, and onCreated sets that flag. Playback start in landscape schedules a show one second
 * later, mode or display-mode changes try to show it again, and a tap hides it.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 引导Plugin
 */
public class VideoDocGuidePlugin extends VideoPlugin implements OnDisplayModeChangeListener {

    /**
     * Private preferences file named after this class. The keys VIDEO_GUIDE and VIDEO_DOC_GUIDE
     * hold the seen-flags for the two layouts.
     */
    protected SharedPreferences mSharedPreferences;
    protected static final String VIDEO_GUIDE = "videoGuideOnFirstPlay";
    protected static final String VIDEO_DOC_GUIDE = "videoDocGuideOnFirstPlay";

    public VideoDocGuidePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        mSharedPreferences = getContext().getSharedPreferences(VideoDocGuidePlugin.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // Only landscape orientations, including the raw value 11, trigger the delayed guide.
        // Other orientations skip it, as does a null activity.
        if (getActivity() != null &&
                (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        || getActivity().getRequestedOrientation() == 11)) {
            // 延迟 1 秒显示
            Observable
                    .timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            show();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.printStackTrace(throwable);
                        }
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Uses the same condition as show() and onCreated, so the inflated layout matches the flag
        // that is checked and set.
        if (VideoDocPlayer.get(getAppId()).hasDocument() && VideoDocPlayer.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
            return inflater.inflate(R.layout.plt_vd_doc_guide, null);
        } else {
            return inflater.inflate(R.layout.plt_vd_guide, null);
        }
    }

    /**
     * 展示模式变换时重新显示
     */
    @Override
    public void onDisplayModeChanged(VideoDisplayMode displayMode) {
        show();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        show();
    }

    @Override
    public void show() {
        if (VideoDocPlayer.get(getAppId()).hasDocument() && VideoDocPlayer.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
            // A true value means this layout's guide is already marked as seen; only false lets it
            // through.
            boolean isFirstShow = mSharedPreferences.getBoolean(VIDEO_DOC_GUIDE, false);
            if (!isFirstShow) {
                super.show(true);
            }
        } else {
            boolean isFirstShow = mSharedPreferences.getBoolean(VIDEO_GUIDE, false);
            if (!isFirstShow) {
                super.show(true);
            }
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Marks the guide for the current layout as seen. Without a document only VIDEO_GUIDE is
        // set, which matches the layout onCreateView picks.
        if (VideoDocPlayer.get(getAppId()).hasDocument()) {
            if (VideoDocPlayer.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
                mSharedPreferences.edit().putBoolean(VIDEO_DOC_GUIDE, true).apply();
            } else {
                mSharedPreferences.edit().putBoolean(VIDEO_GUIDE, true).apply();
            }
        } else {
            mSharedPreferences.edit().putBoolean(VIDEO_GUIDE, true).apply();
        }
        // A tap anywhere on the guide view hides it.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

}
