/*
 * Base for the module's dialog fragments: onCreate records tablet state and sets a frameless
 * CommonsDialog style, and createView inflates the subclass layout into mRootView and then calls
 * initView. On phones, onPause switches the window animation to the no-animation style, and every
 * onStart after the first sets it to getExitAnimStyle. Loaders the subclass lists are destroyed
 * with the view, and bound observables run on io and deliver on the main thread.
 */
package com.nd.sdp.android.mutual.frame.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.sdp.android.mutual.frame.R;
import com.nd.sdp.android.mutual.frame.view.utils.ToastFilterHelper;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    protected boolean  mTablet;

    /**
     * False until the first onStart; it lets later onStart calls know the dialog is being started
     * again rather than shown for the first time.
     */
    private boolean bResetAnimation;

    public BaseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AndroidUtil.isTabletDevice(getActivity())) {
            mTablet = true;
        }
        // 指定 dialog
        setStyle(STYLE_NO_FRAME, R.style.CommonsDialog);
    }

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    /**
     * Window animation applied on starts after the first; it is 0 here, so subclasses override it
     * to supply one.
     */
    public int getExitAnimStyle() {
        return 0;
    }

    @Override
    public void onStart() {
        // The first start only flips the flag and keeps the original style; for example start,
        // pause, start applies the no-animation style at the pause and getExitAnimStyle at the
        // second start.
        if (bResetAnimation) {
            // Tablets are skipped, and the dialog or its window may be null, so both are checked
            // before the animation is set.
            if (!mTablet && getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().setWindowAnimations(getExitAnimStyle());
            }
        } else {
            bResetAnimation = true;
        }
        super.onStart();
    }

    @Override
    public void onPause() {
        if (!mTablet && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.EleMfDialogWindowNoAnim);
        }
        super.onPause();
    }

    protected View mRootView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout params are not applied;
        // getViewById relies on mRootView being set here.
        mRootView = inflater.inflate(getLayoutId(), null);
        initView();
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // IDs of 0 or below are skipped; a null array destroys nothing.
        if (getLoaderIds() != null) {
            for (int id : getLoaderIds()) {
                if (id > 0) {
                    getLoaderManager().destroyLoader(id);
                }
            }
        }
    }

    public int[] getLoaderIds() {
        return null;
    }

    protected void showMessage(String msg) {
        new ToastFilterHelper.ToastBuilder().setToastMsg(msg).setToastTime(1500).show();
    }

    protected void showMessage(int id) {
        new ToastFilterHelper.ToastBuilder().setToastMsg(id).setToastTime(1500).show();
    }

    protected final <E extends View> E getViewById(int id) {
        try {
            // Searches mRootView, so calling this before createView throws NullPointerException.
            return (E) mRootView.findViewById(id);
        } catch (ClassCastException ex) {
            throw ex;
        }
    }

    protected <T> Observable<T> bind(Observable<T> observable) {
        // Applies the parent's bindLifecycle, then moves subscription work to io and delivery to
        // the main thread.
        return super.bindLifecycle(observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
