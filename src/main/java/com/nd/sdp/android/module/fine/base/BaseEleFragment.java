/*
 * Base fragment for the module's screens. createView inflates the subclass's layout, binds its
 * ButterKnife fields to that root view, and keeps the root for later view lookups and snackbars;
 * onDestroyView unbinds the fields. Helper methods show toasts and snackbars and fetch the host
 * activity's support action bar.
 */
package com.nd.sdp.android.module.fine.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;

/**
 * 基类Fragment
 *
 */
public abstract class BaseEleFragment extends AbsRxHermesFragment {

    protected View mRootView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params on the root element are not resolved
        // against the container.
        mRootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, mRootView);
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id) {
        // Returns null before the view exists; the cast is unchecked, so a wrong T fails only
        // where the caller uses the result.
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields before the base class tears down the view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }


    /**
     * 获取Fragment的布局资源
     */
    protected abstract int getLayoutId();

    public void showSnackBar(Throwable e) {
    }

    public void showToast(CharSequence msg) {
        // If the fragment has no activity, the NullPointerException raised here is caught and
        // logged instead of ending the app.
        try {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void showSnackBar(CharSequence msg) {
        // Needs mRootView from createView, because Snackbar finds its parent layout from this
        // view.
        Snackbar.make(mRootView, msg, Snackbar.LENGTH_SHORT).show();
    }

    public Snackbar makeSnarkBar(CharSequence msg, int duration) {
        return Snackbar.make(mRootView, msg, duration);
    }

    protected ActionBar getActionBar() {
        AppCompatActivity appCompatActivity;

        FragmentActivity activity = getActivity();

        // Returns null when the fragment is detached or when its host is not an AppCompatActivity.
        if (activity != null && activity instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) activity;
            return appCompatActivity.getSupportActionBar();
        }

        return null;
    }
}
