package com.nd.sdf.activityui.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

/**
 * 活动界面的 Fragment 基类：取所在的 Activity，借用它的加载框
 */
public class ActActivityBaseFragment extends Fragment {

    /** 所在的兼容 Activity */
    public AppCompatActivity getBaseActivity() {
        return (AppCompatActivity) getActivity();
    }

    /** 用来启动页面的 Activity：嵌在首页里时为首页 */
    public Activity getCorrectActivity() {
        Activity activity = getActivity();
        return activity != null && activity.getParent() != null ? activity.getParent() : activity;
    }

    public FragmentActivity getCorrectFragmentActivity() {
        Activity activity = getCorrectActivity();
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : getActivity();
    }

    /** 显示加载框 */
    public void lockLoadData() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).lockLoadData();
        }
    }

    /** 隐藏加载框 */
    public void unLockLoadData() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).unLockLoadData();
        }
    }
}
