/*
 * Builds a reader from Builder settings after checking that a container id and an AppDelegate with
 * a FragmentManager are given. Each instance gets a unique app id, and a NotificationService is
 * created under that id. Plugin lifecycle, size and position calls go to the PluginApplication;
 * context, fragment manager, full screen and finish go to the AppDelegate. Opening hands the
 * ContentProvider a load listener that records the finished Document. Page and scale calls go to
 * the render set by setRender; until one is set they do nothing or report 0.
 */
package com.nd.hy.android.reader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.reader.core.IReaderPlayer;
import com.nd.hy.android.reader.core.IRender;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.listener.SimpleDocLoadListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.model.ViewMode;

/**
 * 文档阅读器：由插件组成（配置文件见 {@link Builder#setPluginPath}），放在宿主指定的容器中。
 * 每个阅读器有自己的应用标识，用于插件间的通知。
 */
public class ReaderPlayer extends IPluginApplication implements IReaderPlayer {

    /**
     * Used as the plugin configuration path whenever Builder.setPluginPath is not called.
     */
    public static final String DEFAULT_PLUGIN_PATH = "hy_rd_configuration.xml";

    /**
     * Shared by all instances and changed only under the class lock, so ids stay distinct across
     * threads within one process.
     */
    private static int sIndex = 0;

    private final String mAppId;
    private final AppDelegate mAppDelegate;
    private final int mContainerId;
    private final boolean mEnableBottomView;
    private final boolean mIsFitWidth;
    private final PluginApplication<ReaderPlayer> mPluginApplication;
    private final SimpleDocLoadListener mDocLoadListener;

    private ViewMode mViewMode = ViewMode.SINGLE_PAGE;
    private String mCoverUrl;
    private Document mDocument;
    private Bundle mArguments;
    private ContentProvider mContentProvider;
    private IRender mRender;

    private ReaderPlayer(Builder builder) {
        // The checks run before any state is created, so a failed build leaves the counter and the
        // notification services untouched.
        if (builder.mContainerId == 0) {
            throw new IllegalArgumentException("container id is not set");
        }
        if (builder.mAppDelegate == null) {
            throw new IllegalArgumentException("app delegate is not set");
        }
        if (builder.mAppDelegate.getFragmentManager() == null) {
            throw new IllegalStateException("app delegate gives no FragmentManager");
        }
        synchronized (ReaderPlayer.class) {
            sIndex++;
            // Ids are the class name plus the counter: the first player gets
            // com.nd.hy.android.reader.ReaderPlayer1 and the second gets ReaderPlayer2.
            mAppId = ReaderPlayer.class.getName() + sIndex;
        }
        mAppDelegate = builder.mAppDelegate;
        mContainerId = builder.mContainerId;
        mEnableBottomView = builder.mEnableBottomView;
        mIsFitWidth = builder.mIsFitWidth;
        // Registers the notification service for this id before the plugin application and the
        // load listener, which receive the same id, are created.
        NotificationService.newInstance(mAppId);
        mPluginApplication = new PluginApplication<>(this, builder.mPluginPath);
        mDocLoadListener = new SimpleDocLoadListener(mAppId) {
            @Override
            public void onDocLoadingComplete(Document document) {
                // The document is stored before the parent callback runs, so getDocument already
                // returns it in anything that callback triggers.
                mDocument = document;
                super.onDocLoadingComplete(document);
            }
        };
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public void start() {
        mPluginApplication.start(mContainerId);
    }

    @Override
    public void stop() {
        mPluginApplication.stop();
    }

    @Override
    public void setOnApplicationListener(PluginApplication.OnApplicationListener listener) {
        mPluginApplication.setOnApplicationListener(listener);
    }

    @Override
    public boolean isReady() {
        return mPluginApplication.isIsReady();
    }

    /**
     * 打开文档；插件尚未加载时只记下内容提供者，可在加载后 reOpen
     */
    @Override
    public void open(ContentProvider provider) {
        // The provider is remembered even when it is null or plugins are not loaded yet (no
        // PluginManager), so a later reOpen can load it. Each call made with a provider and a
        // manager starts a new load.
        mContentProvider = provider;
        if (provider != null && mPluginApplication.getPluginManager() != null) {
            provider.load(mDocLoadListener);
        }
    }

    @Override
    public void reOpen() {
        // Reloads with the last provider; does nothing if none was given.
        open(mContentProvider);
    }

    public void setRender(IRender render) {
        mRender = render;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    @Override
    public int getCurrentPageNumber() {
        // Returns 0 until setRender has been called.
        return mRender != null ? mRender.getPageNumber() : 0;
    }

    @Override
    public int getPageCount() {
        return mRender != null ? mRender.getPageCount() : 0;
    }

    @Override
    public void gotoPageNumber(int page) {
        if (mRender != null) {
            mRender.gotoPage(page);
        }
    }

    @Override
    public int getWidth() {
        return mPluginApplication.getWidth();
    }

    @Override
    public int getHeight() {
        return mPluginApplication.getHeight();
    }

    @Override
    public int[] getLocationOnScreen() {
        return mPluginApplication.getLocationOnScreen();
    }

    @Override
    public boolean isBottomEnabled() {
        return mEnableBottomView;
    }

    @Override
    public boolean isFitWidth() {
        return mIsFitWidth;
    }

    @Override
    public void setArguments(Bundle arg) {
        mArguments = arg;
    }

    @Override
    public Bundle getArguments() {
        return mArguments;
    }

    @Override
    public Document getDocument() {
        return mDocument;
    }

    @Override
    public ViewMode getViewMode() {
        return mViewMode;
    }

    @Override
    public void setViewMode(ViewMode mode) {
        mViewMode = mode;
    }

    @Override
    public void setScale(ScaleMode scaleMode) {
        if (mRender != null) {
            mRender.setScale(scaleMode);
        }
    }

    @Override
    public void setScale(float scale) {
        if (mRender != null) {
            mRender.setScale(scale);
        }
    }

    @Override
    public boolean isFullScreen() {
        return mAppDelegate.isFullScreen();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        mAppDelegate.setFullScreen(fullScreen);
    }

    @Override
    public Context getContext() {
        return mAppDelegate.getContext();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mAppDelegate.getFragmentManager();
    }

    @Override
    public PluginManager getPluginManager() {
        return mPluginApplication.getPluginManager();
    }

    /**
     * 交给宿主结束阅读
     */
    @Override
    public void finish() {
        // With the default AppDelegate.finish, this stops the plugin application.
        mAppDelegate.finish(this);
    }

    /**
     * Defaults: container id 0, which build rejects; bottom view and fit width off; and
     * DEFAULT_PLUGIN_PATH.
     */
    public static class Builder {
        private int mContainerId;
        private boolean mEnableBottomView;
        private boolean mIsFitWidth;
        private AppDelegate mAppDelegate;
        private String mPluginPath = DEFAULT_PLUGIN_PATH;

        public Builder setAppDelegate(AppDelegate appDelegate) {
            mAppDelegate = appDelegate;
            return this;
        }

        public Builder setContainerId(int containerId) {
            mContainerId = containerId;
            return this;
        }

        /**
         * 插件配置文件在 assets 中的路径
         */
        public Builder setPluginPath(String pluginPath) {
            mPluginPath = pluginPath;
            return this;
        }

        public Builder enableBottomViewPlugin(boolean enable) {
            mEnableBottomView = enable;
            return this;
        }

        public Builder enableFitWidth(boolean fitWidth) {
            mIsFitWidth = fitWidth;
            return this;
        }

        public ReaderPlayer build() {
            // Throws IllegalArgumentException when the container id or the delegate is missing,
            // and IllegalStateException when the delegate has no FragmentManager.
            return new ReaderPlayer(this);
        }
    }
}
