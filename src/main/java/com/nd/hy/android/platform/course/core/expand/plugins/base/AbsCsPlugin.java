/*
 * Base class for course-study plugins. It implements the platform-data, resource and study-tab
 * listeners with empty or fixed-value defaults, so subclasses override only what they need. Host
 * state comes from the CourseStudyExpander held by the plugin context: size, screen location,
 * course info, catalog, current tab and configuration. The bound view is kept through a soft
 * reference and searched by findViewById. Opening and downloading are posted as EventBus events
 * rather than done here, and back press closes the course page.
 */
package com.nd.hy.android.platform.course.core.expand.plugins.base;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnStudyTabItemChangeListener;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.lang.ref.SoftReference;

public class AbsCsPlugin extends Plugin implements OnPlatformDataListener, OnResourceListener, OnStudyTabItemChangeListener {
    /**
     * 插件View的软引用
     */
    private SoftReference<View> mView;

    public AbsCsPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    /**
     * Casts whatever the plugin context holds. If it is not a CourseStudyExpander, every method
     * here that delegates to it throws ClassCastException.
     */
    public CourseStudyExpander getExpander() {
        return (CourseStudyExpander) getPluginContext().get();
    }

    /**
     * 获取解释器的宽度
     *
     * @return 宽
     */
    @Override
    public final int getAppWidth() {
        return getExpander().getWidth();
    }

    /**
     * 获取解释器的高度
     *
     * @return 高
     */
    @Override
    public final int getAppHeight() {
        return getExpander().getHeight();
    }

    /**
     * 获取view的位置
     *
     * @return View的{@code X}和{@code Y}值
     */
    @Override
    public final int[] getLocationOnScreen() {
        return getExpander().getLocationOnScreen();
    }

    /**
     * 获取插件View
     */
    public View getView() {
        // Returns null before onBindView, and also after the soft reference has been cleared under
        // memory pressure.
        return mView != null ? mView.get() : null;
    }

    /**
     * 获取课程信息
     *
     * @return 课程信息
     */
    public PlatformCourseInfo getPlatformCourseInfo() {
        return getExpander().getPlatformCourseInfo();
    }

    /**
     * 获取目录
     *
     * @return 目录
     */
    public PlatformCatalog getPlatformCatalog() {
        return getExpander().getPlatformCatalog();
    }

    /**
     * 获取当前学习对象
     *
     * @return 当前学习对象
     */
    public final StudyTabItem getStudyTabItem() {
        return getExpander().getStudyTabItem();
    }

    /**
     * 获取全局配置对象
     *
     * @return 全局配置对象
     */
    public final CourseStudyConfiguration getConfiguration() {
        return getExpander().getConfiguration();
    }

    /**
     * 关闭课程详情页
     */
    public final void finish() {
        getExpander().finish();
    }

    /**
     * 是否是学习状态
     *
     * @return 是/否
     */
    public final boolean isStudyState() {
        return getExpander().isStudyState();
    }

    /**
     * 打开资源，以{@code EventBus}的方式
     *
     * @param platformResource 资源
     */
    public final void openPlatformResource(PlatformResource platformResource) {
        // Only posts the event with the resource as payload, so the subscriber does the opening.
        // CsNetworkPlugin uses this to replay an action it held back.
        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", platformResource);
    }

    /**
     * 下载资源，以{@code EventBus}的方式
     *
     * @param platformResource 资源
     */
    public final void downloadPlatformResource(PlatformResource platformResource) {
        // Same pattern as opening, under the download event key.
        EventBus.postEvent("com.nd.hy.android.platform.course.OnDownloadResource", platformResource);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource platformResource) {
        // Defaults to true. A subclass returns false to hold an action back, as CsNetworkPlugin
        // does while its prompt is up.
        return true;
    }

    @Override
    public void onResourceAction(Action action, PlatformResource platformResource) {

    }

    @Override
    public void onPlayerScreenSizeChanged(boolean fullScreen) {

    }

    @Override
    public void onStudyTabChanged(StudyTabItem studyTabItem) {

    }

    @Override
    public void onBindView(View view) {
        // Only this method sets the view and it replaces any earlier reference, so findViewById
        // depends on it having run.
        mView = new SoftReference<View>(view);
    }

    /**
     * 查找组件
     *
     * @param id 组件ID
     * @param <T> {@link View}
     * @return 组件{@link View}
     */
    public <T> T findViewById(int id) {
        // The cast is unchecked and T is inferred from the caller's assignment, so a wrong type
        // fails at that assignment rather than here.
        return (T) getView().findViewById(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {

    }

    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        // Both pre-error hooks default to false, and neither plugin subclass here overrides them.
        return false;
    }

    @Override
    public void onCourseError(Throwable throwable) {

    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {

    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        return false;
    }

    @Override
    public void onCatalogError(Throwable throwable) {

    }

    @Override
    public void onRecordResource(PlatformResource platformResource) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs at error level under the activity's simple name with this plugin's id, then closes
        // the course page. CsNetworkPlugin overrides this method to only hide itself.
        Log.e(CourseStudyActivity.class.getSimpleName(), "onBackPressed : " + getId());
        finish();
    }
}
