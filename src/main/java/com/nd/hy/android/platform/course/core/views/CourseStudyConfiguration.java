/*
 * Holds the settings for the course study screen: plugin file paths, tab, toolbar and intent
 * options, reader and player behaviour, full-screen flags, a back icon and an exercise fragment
 * class. Values are set on the nested Builder, which starts from defaults, and build() copies them
 * into a new configuration. The constructor fills unset offline plugin paths from the matching
 * online ones, and getExpanderPluginPath falls back to a default at read time. After building,
 * setEnableStudyOnNonWifi is the only way to change a value.
 */
package com.nd.hy.android.platform.course.core.views;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 配置项
 */
public class CourseStudyConfiguration implements Serializable {

    public static final int FULLSCREEN_NONE = 0;
    /**
     * The full-screen values are single bits, so they combine with | and are tested with &; for
     * example VIDEO | EXERCISE is 1 | 4 = 5, and 5 & FULLSCREEN_DOC is 0.
     */
    public static final int FULLSCREEN_VIDEO = 1 << 0;
    public static final int FULLSCREEN_DOC = 1 << 1;
    public static final int FULLSCREEN_EXERCISE = 1 << 2;
    /**
     * FULLSCREEN_ALL is 1 | 2 | 4 = 7, with every bit set.
     */
    public static final int FULLSCREEN_ALL = FULLSCREEN_VIDEO | FULLSCREEN_DOC | FULLSCREEN_EXERCISE;

    /**
     * Default for the custom back icon when the builder's setter is never called.
     */
    public static final int DEFAULT_BACK_ICON = -1;

    /**
     * 默认拓展项插件
     */
    public static final String EXPANDER_DEFAULT_PLUGIN = "hy_cs_expand.xml";

    /**
     * 视频播放默认插件
     */
    public static final String VIDEO_DEFAULT_PLUGIN = "plt_vd_doc_and_exercise.xml";

    /**
     * 文档阅读默认插件
     */
    public static final String READER_DEFAULT_PLUGIN = "hy_rd_configuration.xml";

    /**
     * 设置全屏类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FullScreenType {

    }

    /**
     * 拓展项插件
     */
    private String mExpanderPluginPath = null;

    /**
     * 视频播放插件
     **/
    private String mVideoPluginPath = null;


    /**
     * 视频播放插件(离线下)
     **/
    private String mVideoOfflinePluginPath = null;

    /**
     * 文档阅读插件
     **/
    private String mReaderPluginPath = null;

    /**
     * 文档阅读插件(离线下)
     **/
    private String mReaderOfflinePluginPath = null;

    /**
     * 是否允许非wifi环境已播放
     */
    private boolean mEnableStudyOnNonWifi = false;

    private int mDefaultTabIndex = 0;

    private int mDefaultSelectedTabId = 0;

    private int mStudyActivityStyle = 0;

    private int mCollapsingToolbarHeight = 0;

    private int mIntentFlags = 0;

   private boolean mEnableReaderFitWidth = false;

    private ScaleType mScaleTypePlayer =ScaleType.FitOriginal;

    private int mOffscreenPageLimit = 1;

    private boolean mEnableSingleResource = false;

    /**
     * FullScreenType has source retention and no members, so it only marks the field, and nothing
     * checks the stored value.
     */
    private @FullScreenType
    int mFullScreenType = FULLSCREEN_NONE;

    private int mCustomBackIcon = DEFAULT_BACK_ICON;

    private Class<? extends Fragment> mExercisePlayer;

    /**
     * Copies every builder field, so later changes to the builder do not affect an instance that
     * is already built.
     */
    protected CourseStudyConfiguration(Builder builder) {
        mExpanderPluginPath = builder.mExpanderPluginPath;
        mVideoPluginPath = builder.mVideoPluginPath;
        mVideoOfflinePluginPath = builder.mVideoOfflinePluginPath;
        // An offline path left null on the builder falls back to the online one, so with builder
        // defaults the video offline path becomes VIDEO_DEFAULT_PLUGIN. If the online path was
        // also set to null, both stay null.
        if (builder.mVideoOfflinePluginPath == null) {
            mVideoOfflinePluginPath = mVideoPluginPath;
        }
        mReaderPluginPath = builder.mReaderPluginPath;
        mReaderOfflinePluginPath = builder.mReaderOfflinePluginPath;
        // Same fallback for the reader: an unset offline path takes mReaderPluginPath, which is
        // READER_DEFAULT_PLUGIN by default.
        if (builder.mReaderOfflinePluginPath == null) {
            mReaderOfflinePluginPath = mReaderPluginPath;
        }
        // The builder stores a boxed Boolean, so passing null to its setter makes this unboxing
        // throw a NullPointerException.
        mEnableStudyOnNonWifi = builder.mEnableStudyOnNonWifi;
        mDefaultTabIndex = builder.mDefaultTabIndex;
        mDefaultSelectedTabId = builder.mDefaultSelectedTabId;
        mStudyActivityStyle = builder.mStudyActivityStyle;
        mCollapsingToolbarHeight = builder.mCollapsingToolbarHeight;
        mIntentFlags = builder.mIntentFlags;
        // Same unboxing as above, so a null set through setEnableReaderFitWidth fails here.
        mEnableReaderFitWidth = builder.mEnableReaderFitWidth;
        mScaleTypePlayer = builder.mScaleTypePlayer;
        mOffscreenPageLimit = builder.mOffscreenPageLimit;
        mEnableSingleResource = builder.mEnableSingleResource;
        mFullScreenType = builder.mFullScreenType;
        mCustomBackIcon = builder.mCustomBackIcon;
        mExercisePlayer = builder.mExercisePlayer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取拓展项插件
     *
     * @return 如果未配置返回 {@link #EXPANDER_DEFAULT_PLUGIN} 提供的默认配置
     */
    public String getExpanderPluginPath() {
        // Falls back at read time for both null and "", so setExpanderPluginPath("") still yields
        // EXPANDER_DEFAULT_PLUGIN.
        return TextUtils.isEmpty(mExpanderPluginPath) ? EXPANDER_DEFAULT_PLUGIN : mExpanderPluginPath;
    }

    /**
     * 获取视频播放插件
     */
    public String getVideoPluginPath() {
        // There is no fallback here: a null set on the builder comes back as null, while the
        // offline getter may return the copied online path.
        return mVideoPluginPath;
    }

    public String getVideoOfflinePluginPath() {
        return mVideoOfflinePluginPath;
    }

    /**
     * 获取文档阅读插件
     */
    public String getReaderPluginPath() {
        return mReaderPluginPath;
    }

    public String getReaderOfflinePluginPath() {
        return mReaderOfflinePluginPath;
    }

    public boolean isEnableStudyOnNonWifi() {
        return mEnableStudyOnNonWifi;
    }

    /**
     * The one mutator on a built configuration; it changes this instance in place for everyone
     * holding it.
     */
    public void setEnableStudyOnNonWifi(boolean enableStudyOnNonWifi) {
        this.mEnableStudyOnNonWifi = enableStudyOnNonWifi;
    }

    public int getDefaultTabIndex() {
        return mDefaultTabIndex;
    }

    public int getDefaultSelectedTabId() {
        return mDefaultSelectedTabId;
    }

    public int getStudyActivityStyle() {
        return mStudyActivityStyle;
    }

    public int getCollapsingToolbarHeight() {
        return mCollapsingToolbarHeight;
    }

    /** 获取视频缩放*/
    public ScaleType getScaleTypePlayer() {
        return mScaleTypePlayer;
    }

    public int getIntentFlags() {
        return mIntentFlags;
    }

    public boolean isEnableReaderFitWidth() {
        return mEnableReaderFitWidth;
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public boolean isEnableSingleResource() {
        return mEnableSingleResource;
    }

    /**
     * Returns the combined FULLSCREEN_* bits as set, or FULLSCREEN_NONE (0) when none were chosen.
     */
    public int getFullScreenType() {
        return mFullScreenType;
    }

    public int getCustomBackIcon() {
        return mCustomBackIcon;
    }

    /**
     * Null unless setExercisePlayer was called, since the builder gives this field no default.
     */
    public Class<? extends Fragment> getExercisePlayer() {
        return mExercisePlayer;
    }

    /**
     * Starts from the defaults below, and each setter overwrites one field. build() can be called
     * more than once, and each call makes a new configuration from the current values.
     */
    public static class Builder {

        // 默认值
        private String mExpanderPluginPath = EXPANDER_DEFAULT_PLUGIN;

        private String mVideoPluginPath = VIDEO_DEFAULT_PLUGIN;

        /**
         * Null here means unset, which the configuration constructor turns into the online path.
         */
        private String mVideoOfflinePluginPath = null;

        private String mReaderPluginPath = READER_DEFAULT_PLUGIN;

        private String mReaderOfflinePluginPath = null;

        /**
         * Boxed so the setters accept a Boolean; the value is unboxed when the configuration is
         * built.
         */
        private Boolean mEnableStudyOnNonWifi = false;

        private int mDefaultTabIndex = 0;

        private int mDefaultSelectedTabId = 0;

        private int mStudyActivityStyle = 0;

        private int mCollapsingToolbarHeight = 0;

        private int mIntentFlags = 0;

        private Boolean mEnableReaderFitWidth = false;

        private ScaleType mScaleTypePlayer = ScaleType.FitOriginal;

        private int mOffscreenPageLimit = 1;

        private boolean mEnableSingleResource = false;

        private int mFullScreenType = FULLSCREEN_NONE;

        private int mCustomBackIcon = DEFAULT_BACK_ICON;

        private  Class<? extends Fragment> mExercisePlayer;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public CourseStudyConfiguration build() {
            return new CourseStudyConfiguration(this);
        }

        public Builder setExpanderPluginPath(String expanderPluginPath) {
            mExpanderPluginPath = expanderPluginPath;
            return this;
        }

        /**
         * Returns void, so unlike most setters here it cannot be chained and must be called in its
         * own statement.
         */
        public void setVideoPluginPath(String videoPluginPath) {
            this.mVideoPluginPath = videoPluginPath;
        }

        public void setVideoOfflinePluginPath(String videoOfflinePluginPath) {
            this.mVideoOfflinePluginPath = videoOfflinePluginPath;
        }

        public void setReaderPluginPath(String readerPluginPath) {
            mReaderPluginPath = readerPluginPath;
        }

        public void setReaderOfflinePluginPath(String readerOfflinePluginPath) {
            this.mReaderOfflinePluginPath = readerOfflinePluginPath;
        }

        public Builder setEnableStudyOnNonWifi(Boolean enableStudyOnNonWifi) {
            mEnableStudyOnNonWifi = enableStudyOnNonWifi;
            return this;
        }

        public Builder setDefaultSelectedTabId(int selectedTabData) {
            this.mDefaultSelectedTabId = selectedTabData;
            return this;
        }

        public Builder setStudyActivityStyle(int styles) {
            this.mStudyActivityStyle = styles;
            return this;
        }

        public Builder setCollapsingToolbarHeight(int Height) {
            this.mCollapsingToolbarHeight = Height;
            return this;
        }

        public Builder setIntentFlags(int Flags) {
            this.mIntentFlags = Flags;
            return this;
        }

        public Builder setEnableReaderFitWidth(Boolean enableReaderFitWidth) {
            mEnableReaderFitWidth = enableReaderFitWidth;
            return this;
        }

        /** 设置视频缩放类型*/
        public Builder setScaleTypePlayer(ScaleType scaleTypePlayer) {
            mScaleTypePlayer = scaleTypePlayer;
            return this;
        }

        public Builder setOffscreenPageLimit(int offscreenPageLimit) {
            mOffscreenPageLimit = offscreenPageLimit;
            return this;
        }

        public Builder setEnableSingleResource(boolean enableSingleResource) {
            mEnableSingleResource = enableSingleResource;
            return this;
        }

        /**
         * Takes any int, normally FULLSCREEN_* bits joined with |, and stores it without checking.
         */
        public Builder setFullScreenType(int fullScreenType) {
            mFullScreenType = fullScreenType;
            return this;
        }

        public Builder setCustomBackIcon(int customBackIcon) {
            mCustomBackIcon = customBackIcon;
            return this;
        }

        public Builder setExercisePlayer(Class<? extends Fragment> exercisePlayer) {
            mExercisePlayer = exercisePlayer;
            return this;
        }
    }
}
