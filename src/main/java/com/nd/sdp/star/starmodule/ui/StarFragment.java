/*
 * Fragment base that turns pause, resume and hide/show changes into onShow and onHide callbacks.
 * mFront tracks whether the fragment is currently shown, so a hidden fragment gets no callbacks on
 * pause or resume.
 */
package com.nd.sdp.star.starmodule.ui;

import com.nd.sdp.imapp.fix.Hack;

/**
 * SmartCan Fragment 基类
 * 提供显示/隐藏时的回调
 */
public abstract class StarFragment extends StarSmartCanFragment {

    protected boolean mFront = true;

    public StarFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFront())
            onHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFront())
            onShow();
    }

    public boolean isFront() {
        return mFront;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returns when the state already matches, e.g. mFront true and hidden false; changes
        // arriving while the fragment is not added are ignored.
        if (mFront != hidden) return;
        if (isAdded()) {
            mFront = !hidden;
            if (mFront) {
                onShow();
            } else {
                onHide();
            }
        }
    }

    public void onHide() {
    }

    public void onShow() {
    }

}
