/*
 * Base for an add-on panel inside a host activity. launch stores the activity, a FrameLayout
 * container, the notify listener and the problem context, and must run before the other methods,
 * since they all read those fields. The lifecycle hooks are empty so that subclasses can override
 * them. setContentView inflates a layout and show makes it the container's only child. Events and
 * viewer registrations are forwarded to the notify listener, and view lookups, strings and toasts
 * go through the host activity.
 */
package com.nd.hy.android.problem.patterns.view.widget;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Problem Extra
 */
public class ProblemExtra {

    /**
     * 宿主的activity
     */
    private FragmentActivity mActivity;

    private View mRootView;
    private NotifyListener mNotifyListener;
    private ProblemContext mProblemContext;
    private FrameLayout mFrameLayout;

    /**
     * 宿主传入的activity
     */
    public final void launch(FragmentActivity activity, FrameLayout frameLayout, NotifyListener notifyListener, ProblemContext problemContext) {
        mActivity = activity;
        mNotifyListener = notifyListener;
        mProblemContext = problemContext;
        mFrameLayout = frameLayout;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    protected void setContentView(@LayoutRes int layoutResID) {
        // Inflating with a null parent means the root element's own layout_ attributes are not
        // applied when it is added to the container.
        mRootView = LayoutInflater.from(mActivity).inflate(layoutResID, null);
        show();
    }

    public final void show() {
        // show does nothing before launch has supplied the container or before setContentView has
        // inflated a view.
        if (mRootView != null && mFrameLayout != null) {
            // The container is cleared first so that it holds only this panel's view; calling show
            // again re-adds the same view.
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mRootView);
            mFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 通知主戏剧
     *
     * @param event
     */
    public void postEvent(IEvent event) {
        // The listener comes from launch; without it, this call throws a NullPointerException.
        getNotifyListener().postEvent(event);
    }

    /**
     * 通知主戏剧
     *
     * @param eventName
     */
    public void postEvent(String eventName) {
        getNotifyListener().postEvent(eventName);
    }

    /**
     * 通知主戏剧
     *
     * @param eventName
     * @param priority
     */
    public void postEvent(String eventName, int priority) {
        getNotifyListener().postEvent(eventName, priority);
    }

    /**
     * 注册观察者
     *
     * @param dramaViewer
     */
    public void registerDramaViewer(DramaViewer dramaViewer) {
        getNotifyListener().registerViewer(dramaViewer);
    }

    /**
     * 根据ID查找某个view
     *
     * @param id
     * @return
     */
    public View findViewById(@IdRes int id) {
        // The whole activity hierarchy is searched, so views from this panel's layout are found
        // only after show has attached them.
        return getActivity().findViewById(id);
    }

    /**
     * 与findViewById方法效果相同
     *
     * @param viewId the view id
     * @param <T>    the generic type
     * @return view
     */
    protected <T> T findView(int viewId) {
        // This returns null before launch. The cast is unchecked, so a wrong T fails with a
        // ClassCastException where the caller assigns the result.
        return getActivity() == null ? null : (T) getActivity().findViewById(viewId);
    }

    public String getString(@StringRes int id) {
        return getActivity().getString(id);
    }

    /**
     * Return a localized string from the application's package's
     * default string table, substituting the format arguments as defined in
     * {@link String#format(String, Object...)} and {@link java.util.Formatter}
     * and using the user's current locale.
     */
    @NonNull
    public final String getString(@StringRes int resId, Object... formatArgs) {
        return getActivity().getString(resId, formatArgs);
    }

    /**
     * 显示吐司内容
     *
     * @param msg
     */
    protected void showMessage(String msg) {
        // The toast uses the host activity as its context, so it needs launch first.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Return the host activity
     *
     * @return activity
     */
    public FragmentActivity getActivity() {
        return mActivity;
    }

    public NotifyListener getNotifyListener() {
        return mNotifyListener;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }
}
