/*
 * Holds the settings one content view needs: the activity, the content string, a media load
 * listener, an audio control-bar plugin path and a rich-text display. Fields are private and have
 * only getters, so values come in through the Builder, whose build copies its current fields into
 * a new config. Any setter not called leaves its field null, and a config made with the public
 * constructor has every field null.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplay;

/**
 * 试题媒体显示视图配置
 */
public class VideoViewConfig {

    private FragmentActivity mFragmentActivity;
    private String mContent ;
    private MediaViewLoadListener mMediaViewLoadListener;
    private String mAudioCtrBarPluginPath;
    private RichTextDisplay mRichTextDisplay;

    public FragmentActivity getFragmentActivity() {
        return mFragmentActivity;
    }

    public String getContent() {
        return mContent;
    }

    public MediaViewLoadListener getMediaViewLoadListener() {
        return mMediaViewLoadListener;
    }

    public String getAudioCtrBarPluginPath() {
        return mAudioCtrBarPluginPath;
    }
    
    public RichTextDisplay getRichTextDisplay() {
		return mRichTextDisplay;
	}

    /**
     * Used by build; the nested Builder writes the private fields directly.
     */
    public VideoViewConfig() {}

    public static class Builder {
        private FragmentActivity mFragmentActivity;
        private String mContent ;
        private MediaViewLoadListener mMediaViewLoadListener;
        private String mAudioCtrBarPluginPath;
        private RichTextDisplay mRichTextDisplay;

        public Builder setFragmentActivity(FragmentActivity fragmentActivity) {
            mFragmentActivity = fragmentActivity;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setMediaViewLoadListener(MediaViewLoadListener mediaViewLoadListener) {
            mMediaViewLoadListener = mediaViewLoadListener;
            return this;
        }

        public Builder setAudioCtrBarPluginPath(String audioCtrBarPluginPath) {
            mAudioCtrBarPluginPath = audioCtrBarPluginPath;
            return this;
        }
        
        public Builder setRichTextDisplay(RichTextDisplay richTextDisplay) {
			mRichTextDisplay = richTextDisplay;
			return this;
		}

        /**
         * Copies references, so the activity, listener and display objects are shared with every
         * config this builder produces.
         */
        private void apply(VideoViewConfig config) {
            config.mFragmentActivity = mFragmentActivity;
            config.mContent = mContent;
            config.mMediaViewLoadListener = mMediaViewLoadListener;
            config.mAudioCtrBarPluginPath = mAudioCtrBarPluginPath;
            config.mRichTextDisplay = mRichTextDisplay;
        }
        /**
         * Each call returns a new config, so one builder can produce several, and later setter
         * calls affect only later builds.
         */
        public VideoViewConfig build() {
            VideoViewConfig config = new VideoViewConfig();
            apply(config);
            return config;
        }
    }
}
