/*
 * Lets the course expander reach the hosting screen without depending on its concrete type:
 * subclasses supply the fragment manager, context, action bar, current study tab and study state,
 * and decide how finishing is carried out.
 */
package com.nd.hy.android.platform.course.core.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

public abstract class CourseStudyDelegate {
    FragmentActivity mFragmentActivity;
    public CourseStudyDelegate(FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }
    public abstract FragmentManager getFragmentManager();
    public abstract Context getContext();
    public abstract ActionBar getActionBar();
    public abstract StudyTabItem getStudyTabItem();
    public abstract boolean isStudyState();
    public abstract void finish();
}
