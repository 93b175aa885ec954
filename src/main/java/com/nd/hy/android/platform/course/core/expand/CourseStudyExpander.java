/*
 * Hosts the course study plugins and passes course, catalog, resource and tab events on to them.
 * The static start method wraps a FragmentActivity in an anonymous CourseStudyDelegate, assembles
 * the expander through the private Builder and starts a PluginApplication in the given content and
 * dialog container ids. Each listener callback walks the plugin manager's list in order, casts
 * each entry to AbsCsPlugin and forwards the call, swallowing any exception. Until the plugin
 * application reports ready, course and catalog updates and errors are parked in mExpanderCache,
 * then replayed and cleared when onApplicationStart arrives.
 */
package com.nd.hy.android.platform.course.core.expand;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnStudyTabItemChangeListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.ele.android.reader.core.exception.EnvironmentException;
import com.nd.sdp.ele.android.reader.core.exception.NullPointerAppDelegateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseStudyExpander extends IPluginApplication implements OnPlatformDataListener, OnResourceListener, OnStudyTabItemChangeListener, PluginApplication.OnApplicationListener {

    /**
     * Shared counter for all instances, pre-incremented in start to make app ids unique: the first
     * call yields TAG followed by "1", the second TAG followed by "2".
     */
    private static int index = 0;

    public static String TAG = CourseStudyExpander.class.getName();

    public static final String EXPANDER_DEFAULT_PLUGIN = "hy_cs_expand.xml";

    private static final String CACHE_COURSE_UPDATE = "onCourseUpdate";
    private static final String CACHE_COURSE_ERROR = "onCourseError";
    private static final String CACHE_CATALOG_UPDATE = "onCatalogUpdate";
    private static final String CACHE_CATALOG_ERROR = "onCatalogError";

    private String mAppId;
    private CourseStudyDelegate mAppDelegate;
    private int mContainerId;
    private int mDialogContainerId;
    private CourseStudyConfiguration mConfiguration;
    private PlatformCourseInfo mPlatformCourseInfo;
    private PlatformCatalog mPlatformCatalog;
    /**
     * Holds at most one pending value per CACHE_ key while plugins are not ready; values are
     * PlatformCourseInfo, PlatformCatalog or Throwable depending on the key.
     */
    private Map<String, Object> mExpanderCache = new HashMap<>();

    private PluginApplication<CourseStudyExpander> mPluginApplication;

    /**
     * Copies the builder's values, then validates; mConfiguration must be non-null because its
     * plugin path is read below.
     */
    private CourseStudyExpander(Builder builder) {
        this.mAppId = builder.mAppId;
        this.mAppDelegate = builder.mAppDelegate;
        this.mContainerId = builder.mContainerId;
        this.mDialogContainerId = builder.mDialogContainerId;
        this.mConfiguration = builder.mConfiguration;
        this.mPlatformCourseInfo = builder.mPlatformCourseInfo;

        if (mAppDelegate == null) {
            throw new NullPointerAppDelegateException();
        }

        // instanceof is false for null, so this throws EnvironmentException when the delegate
        // returns no fragment manager.
        if (mAppDelegate.getFragmentManager() instanceof FragmentManager == false) {
            throw new EnvironmentException();
        }

        mPluginApplication = new PluginApplication<>(this, mConfiguration.getExpanderPluginPath());
        // Registering as listener is what makes onApplicationStart run, which replays the cached
        // course and catalog data.
        mPluginApplication.setOnApplicationListener(this);
    }

    /***
     * 开启新模式播放器
     *
     * @param fragmentActivity             CourseStudyActivity
     * @param configuration CourseStudyConfiguration
     * @param resId         container id
     * @param dialogResId   dialog container id
     * @return  CourseStudyExpander
     */
    public static CourseStudyExpander start(@NonNull final FragmentActivity fragmentActivity,
                                            @NonNull CourseStudyConfiguration configuration,
                                            @IdRes int resId,
                                            @IdRes int dialogResId,
                                            @NonNull PlatformCourseInfo platformCourseInfo) {
        // The anonymous delegate reads from the activity passed in; getActionBar, getStudyTabItem
        // and isStudyState cast it to CourseStudyActivity, so any other activity type throws
        // ClassCastException when those are called.
        CourseStudyExpander mExpander = new CourseStudyExpander.Builder()
                .setAppDelegate(new CourseStudyDelegate(fragmentActivity) {
                    @Override
                    public FragmentManager getFragmentManager() {
                        return mFragmentActivity.getSupportFragmentManager();
                    }

                    @Override
                    public Context getContext() {
                        return mFragmentActivity;
                    }

                    @Override
                    public ActionBar getActionBar() {
                        return ((CourseStudyActivity) mFragmentActivity).getSupportActionBar();
                    }

                    @Override
                    public StudyTabItem getStudyTabItem() {
                        return ((CourseStudyActivity) mFragmentActivity).getCurrentTabItem();
                    }

                    @Override
                    public boolean isStudyState() {
                        return ((CourseStudyActivity) mFragmentActivity).isStudyState();
                    }

                    @Override
                    public void finish() {
                        // Finishing goes through onBackPressed, so the activity's own back
                        // handling decides what actually closes.
                        mFragmentActivity.onBackPressed();
                    }
                })
                .setConfiguration(configuration)
                .setContainerId(resId)
                .setDialogContainerId(dialogResId)
                .setPlatformCourseInfo(platformCourseInfo)
                .setAppId(TAG + ++index)
                .build();

        // Plugins are started right after construction, so the caller receives an expander whose
        // plugins may not be ready yet; early events go to the cache.
        mExpander.start();

        return mExpander;
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public void onApplicationStart(Object application) {

        // An update wins over an error for the same subject. Example: update arrives, then error
        // arrives; both keys are present and only onCourseUpdate is replayed. The reverse order
        // cannot leave both, since caching an update removes the error.
        if (mExpanderCache.containsKey(CACHE_COURSE_UPDATE)) {
            onCourseUpdate((PlatformCourseInfo) mExpanderCache.get(CACHE_COURSE_UPDATE));
        } else if (mExpanderCache.containsKey(CACHE_COURSE_ERROR)) {
            onCourseError((Exception) mExpanderCache.get(CACHE_COURSE_ERROR));
        }

        if (mExpanderCache.containsKey(CACHE_CATALOG_UPDATE)) {
            onCatalogUpdate((PlatformCatalog) mExpanderCache.get(CACHE_CATALOG_UPDATE));
        } else if (mExpanderCache.containsKey(CACHE_CATALOG_ERROR)) {
            onCatalogError((Exception) mExpanderCache.get(CACHE_CATALOG_ERROR));
        }

        // Clearing after replay keeps a later application start from delivering the same stale
        // values again.
        mExpanderCache.clear();
    }

    @Override
    public void onApplicationStop(Object application) {

    }

    public void start() {
        // Forwards both container ids kept from the builder; the plugin application places its
        // views there.
        mPluginApplication.start(mContainerId, mDialogContainerId);
    }

    public void stop() {
        mPluginApplication.stop();
    }

    @Override
    public Context getContext() {
        return mAppDelegate.getContext();
    }

    @Override
    public PluginManager getPluginManager() {
        return mPluginApplication.getPluginManager();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mAppDelegate.getFragmentManager();
    }

    /**
     * Comes from the delegate; with the delegate built by start this needs the activity to be a
     * CourseStudyActivity.
     */
    public ActionBar getActinBar() {
        return mAppDelegate.getActionBar();
    }

    public int getWidth() {
        return mPluginApplication.getWidth();
    }

    public int getHeight() {
        return mPluginApplication.getHeight();
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    public PlatformCatalog getPlatformCatalog() {
        return mPlatformCatalog;
    }

    public StudyTabItem getStudyTabItem() {
        return mAppDelegate.getStudyTabItem();
    }

    public CourseStudyConfiguration getConfiguration() {
        return mConfiguration;
    }

    @Override
    public boolean onBeforeResourceAction(Action display, PlatformResource resource) {
        // Acts as a veto: the first plugin returning false stops the walk and returns false. With
        // plugins A true, B false, C, plugin C is never asked. Any exception, including a failed
        // cast, falls through to true so the action goes ahead.
        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    if (((AbsCsPlugin) plugin).onBeforeResourceAction(display, resource) == false) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void onResourceAction(Action display, PlatformResource resource) {
        // The try wraps the whole loop, so an exception in one plugin also skips every plugin
        // after it.
        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    ((AbsCsPlugin) plugin).onResourceAction(display, resource);
                }
            }
        } catch (Exception e) {
        }
    }

    /***
     * 全屏设置
     *
     * @param isFullScreen
     */
    @Override
    public void onPlayerScreenSizeChanged(boolean isFullScreen) {
        // Same fan-out as the other broadcasts; there is no return value, so plugins cannot block
        // a screen size change.
        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    ((AbsCsPlugin) plugin).onPlayerScreenSizeChanged(isFullScreen);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStudyTabChanged(StudyTabItem studyTabItem) {
        try {
            // Forwards the tab now shown; plugins read the tab on demand through getStudyTabItem,
            // which asks the delegate rather than a cached copy.
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    ((AbsCsPlugin) plugin).onStudyTabChanged(studyTabItem);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRecordResource(PlatformResource resource) {
        try {
            // Forwarded in list order with no readiness check, unlike course and catalog updates,
            // so a call made before plugins load reaches whatever list the manager holds at that
            // moment.
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    ((AbsCsPlugin) plugin).onRecordResource(resource);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The request is ignored here, and isFullScreen below returns false regardless of what is
     * passed in.
     */
    @Override
    public void setFullScreen(boolean isFullScreen) {
    }

    /***
     * 判断是否全屏
     *
     * @return
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    /***
     * 消课详情监听
     *
     * @param platformCourseInfo
     */
    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {

        // Stored before the readiness check so getPlatformCourseInfo returns the newest value even
        // while delivery is deferred.
        this.mPlatformCourseInfo = platformCourseInfo;

        if (mPluginApplication.isIsReady() == false) {
            // Dropping a parked error means an error followed by an update replays only the
            // update.
            mExpanderCache.remove(CACHE_COURSE_ERROR);
            mExpanderCache.put(CACHE_COURSE_UPDATE, platformCourseInfo);
            return;
        }

        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    ((AbsCsPlugin) plugin).onCourseUpdate(platformCourseInfo);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    if (((AbsCsPlugin) plugin).onBeforeCourseError(throwable)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onCourseError(Throwable throwable) {
        // The error is parked without removing a parked update; the replay order in
        // onApplicationStart then still prefers the update.
        if (mPluginApplication.isIsReady() == false) {
            mExpanderCache.put(CACHE_COURSE_ERROR, throwable);
            return;
        }

        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    ((AbsCsPlugin) plugin).onCourseError(throwable);
                }
            }
        } catch (Exception e) {
        }
    }

    /***
     * 消课目录详情
     *
     * @param platformCatalog
     */
    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {

        // Same pattern as onCourseUpdate: the field is kept current at once, while delivery waits
        // for readiness.
        this.mPlatformCatalog = platformCatalog;

        if (mPluginApplication.isIsReady() == false) {
            // A newer catalog replaces a parked catalog error, so only the update is replayed.
            mExpanderCache.remove(CACHE_CATALOG_ERROR);
            mExpanderCache.put(CACHE_CATALOG_UPDATE, platformCatalog);
            return;
        }

        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    ((AbsCsPlugin) plugin).onCatalogUpdate(platformCatalog);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    // Works like onBeforeCourseError: the first plugin returning true handles the
                    // catalog error and the rest are not consulted.
                    if (((AbsCsPlugin) plugin).onBeforeCatalogError(throwable)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onCatalogError(Throwable throwable) {

        // Parked without touching a parked catalog update, which the replay then prefers.
        if (mPluginApplication.isIsReady() == false) {
            mExpanderCache.put(CACHE_CATALOG_ERROR, throwable);
            return;
        }

        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    ((AbsCsPlugin) plugin).onCatalogError(throwable);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        // Delegates to the host; with the delegate from start this becomes a back press on the
        // activity.
        mAppDelegate.finish();
    }

    public boolean isStudyState() {
        return mAppDelegate.isStudyState();
    }

    public int[] getLocationOnScreen() {
        // Screen position of the plugin area as reported by the plugin application.
        return mPluginApplication.getLocationOnScreen();
    }

    /**
     * Private, so start is the only way to build an expander; it checks nothing itself, and the
     * constructor validates the delegate and fragment manager.
     */
    private static class Builder {
        private String mAppId;
        private CourseStudyDelegate mAppDelegate;
        private int mContainerId;
        private int mDialogContainerId;
        private CourseStudyConfiguration mConfiguration;
        private PlatformCourseInfo mPlatformCourseInfo;

        private Builder() {
        }

        public Builder setAppId(String appId) {
            this.mAppId = appId;
            return this;
        }

        public Builder setConfiguration(CourseStudyConfiguration configuration) {
            this.mConfiguration = configuration;
            return this;
        }

        public Builder setAppDelegate(CourseStudyDelegate appDelegate) {
            this.mAppDelegate = appDelegate;
            return this;
        }

        public Builder setContainerId(int containerId) {
            this.mContainerId = containerId;
            return this;
        }

        public Builder setDialogContainerId(int dialogContainerId) {
            this.mDialogContainerId = dialogContainerId;
            return this;
        }

        public Builder setPlatformCourseInfo(PlatformCourseInfo platformCourseInfo) {
            this.mPlatformCourseInfo = platformCourseInfo;
            return this;
        }

        public CourseStudyExpander build() {
            // Construction also creates the PluginApplication but does not start it; start must be
            // called for plugins to load.
            CourseStudyExpander mCourseStudyExpander = new CourseStudyExpander(this);
            return mCourseStudyExpander;
        }
    }


}
