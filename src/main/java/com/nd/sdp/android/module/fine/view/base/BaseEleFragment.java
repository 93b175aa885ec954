/*
 * Abstract fragment base that inflates the subclass layout from getLayoutId, binds ButterKnife
 * fields to it, and keeps the root in mRootView for view lookups and snackbars. Bindings are reset
 * in onDestroyView before the parent tears down the view.
 */
package com.nd.sdp.android.module.fine.view.base;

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

public abstract class BaseEleFragment extends AbsRxHermesFragment {

    protected View mRootView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the root element of the XML
        // are ignored.
        mRootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, mRootView);
        return mRootView;
    }

    protected abstract int getLayoutId();

    /**
     * The cast is unchecked, so a wrong T fails at the caller's assignment; it returns null before
     * createView has run.
     */
    protected <T> T findViewCall(int resId) {
        if (mRootView != null) {
            return (T) mRootView.findViewById(resId);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    public void showSnackBar(Throwable e) {

    }

    public void showToast(CharSequence msg) {
        try {
            // After detaching, getActivity() is null; a NullPointerException from the toast call
            // is caught and printed instead of crashing.
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void showSnackBar(CharSequence msg) {
        // Relies on mRootView, which is set only in createView, so call it only once the view
        // exists.
        Snackbar.make(mRootView, msg, Snackbar.LENGTH_SHORT).show();
    }

    public Snackbar makeSnarkBar(CharSequence msg, int duration) {
        return Snackbar.make(mRootView, msg, duration);
    }

    protected ActionBar getActionBar() {
        FragmentActivity activity = getActivity();
        // The instanceof test alone already rejects null; the result is also null when the
        // activity has no support action bar.
        if (activity != null && activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }
}
