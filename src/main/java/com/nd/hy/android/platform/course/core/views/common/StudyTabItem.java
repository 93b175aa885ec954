/*
 * Describes one tab on the study page: a title string resource, the Fragment class to show with
 * its arguments, and whether it shows automatically. Each instance takes an id from a static
 * counter, and the class is marked for Parceler so it can be put in a Parcel.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.parceler.Parcel;

/**
 * 学习页标签项
 */

@Parcel(parcelsIndex = false)
public class StudyTabItem {
    /**
     * Shared by all instances and never reset, so ids count 1, 2, 3 in creation order within one
     * process.
     */
    private static int sAutoIncreaseId;

    int mTitleResId;
    Class<? extends Fragment> mFragmentClazz;
    Bundle mArguments;
    /**
     * Defaults to true, which the three-argument constructor keeps.
     */
    boolean mAutoShow = true;
    /**
     * Field initializers run once per object, so the constructor chain through this() still takes
     * only one id.
     */
    int mId = ++sAutoIncreaseId;

    public StudyTabItem() {

    }

    public StudyTabItem(int title, Class<? extends Fragment> fragmentClazz, Bundle arguments) {
        this();
        mTitleResId = title;
        mFragmentClazz = fragmentClazz;
        mArguments = arguments;
    }

    public StudyTabItem(int title, Class<? extends Fragment> fragmentClazz, Bundle arguments, boolean autoShow) {
        this(title, fragmentClazz, arguments);
        mAutoShow = autoShow;
    }

    public int getId() {
        return mId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public void setTitleResId(int titleResId) {
        mTitleResId = titleResId;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return mFragmentClazz;
    }

    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
        mFragmentClazz = fragmentClazz;
    }

    public boolean isAutoShow() {
        return mAutoShow;
    }

    public void setAutoShow(boolean autoShow) {
        mAutoShow = autoShow;
    }
}
