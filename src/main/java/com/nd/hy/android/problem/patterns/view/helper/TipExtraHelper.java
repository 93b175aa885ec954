/*
 * Manages three tip views (loading, empty and error) that share one FrameLayout. Each is built
 * lazily from the factory on first request, launched with the activity, container, listener and
 * problem context, given onCreate and cached; later requests only call show(). The host forwards
 * its lifecycle calls, which reach just the tips already created, and dismissTipView empties and
 * hides the container.
 */
package com.nd.hy.android.problem.patterns.view.helper;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.factory.tip.AbsTipFactory;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

/**
 * TipExtraHelper
 * </p>
 * <p/>
 */

public class TipExtraHelper {

    /**
     * Bundle key carrying the failure message into the error tip's onCreate.
     */
    public static final String KEY_FAIL_MESSAGE = "TipExtraHelper.KEY_FAIL_MESSAGE";

    private FragmentActivity mActivity;
    private NotifyListener   mNotifyListener;
    private FrameLayout      mFlTip;
    private AbsTipFactory    mTipExtraFactory;

    /**
     * Each stays null until its first show call, then one instance per kind lives as long as this
     * helper.
     */
    private ProblemExtra mLoadingExtra;
    private ProblemExtra mEmptyExtra;
    private ProblemExtra mErrorExtra;
    private ProblemContext mProblemContext;

    public TipExtraHelper(FragmentActivity activity, NotifyListener notifyListener,
            ProblemContext problemContext,
            FrameLayout flTip,
            AbsTipFactory tipExtraFactory) {
        this.mActivity = activity;
        this.mNotifyListener = notifyListener;
        this.mProblemContext = problemContext;
        this.mFlTip = flTip;
        this.mTipExtraFactory = tipExtraFactory;
    }

    /**
     * 加载提示开始
     */
    public void showLoadingView() {
        if (mLoadingExtra == null) {
            mLoadingExtra = mTipExtraFactory.getLoadingExtra();
            // launch runs before onCreate here, and the loading tip gets a null bundle, so no
            // arguments.
            mLoadingExtra.launch(mActivity, mFlTip, mNotifyListener,mProblemContext);
            mLoadingExtra.onCreate(null);
        } else {
            mLoadingExtra.show();
        }
    }

    /**
     * 加载提示为空
     */
    public void showEmptyView() {
        if (mEmptyExtra == null) {
            mEmptyExtra = mTipExtraFactory.getEmptyExtra();
            mEmptyExtra.launch(mActivity, mFlTip, mNotifyListener,mProblemContext);
            mEmptyExtra.onCreate(null);
        } else {
            mEmptyExtra.show();
        }
    }

    /**
     * 加载提示错误
     */
    public void showErrorView(ProblemErrorEntry errorEntry) {
        // A null entry, or one without a throwable, shows nothing at all; a throwable with a null
        // message still shows the tip with a null message.
        if (errorEntry != null) {
            Throwable throwable = errorEntry.getThrowable();
            if (throwable != null) {
                showErrorView(throwable.getMessage());
            }
        }
    }

    public void showErrorView(String msg) {
        // The message reaches the tip only on first creation; later calls ignore msg and just call
        // show(), so a new message is not passed on.
        if (mErrorExtra == null) {
            mErrorExtra = mTipExtraFactory.getErrorExtra();
            mErrorExtra.launch(mActivity, mFlTip, mNotifyListener,mProblemContext);
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_FAIL_MESSAGE, msg);
            mErrorExtra.onCreate(bundle);
        } else {
            mErrorExtra.show();
        }
    }

    /**
     * Every created tip writes into the same outState; tips never shown are skipped.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (mLoadingExtra != null) {
            mLoadingExtra.onSaveInstanceState(outState);
        }

        if (mEmptyExtra != null) {
            mEmptyExtra.onSaveInstanceState(outState);
        }

        if (mErrorExtra != null) {
            mErrorExtra.onSaveInstanceState(outState);
        }
    }

    public void onResume() {
        if (mLoadingExtra != null) {
            mLoadingExtra.onResume();
        }

        if (mEmptyExtra != null) {
            mEmptyExtra.onResume();
        }

        if (mErrorExtra != null) {
            mErrorExtra.onResume();
        }
    }

    public void onPause() {
        if (mLoadingExtra != null) {
            mLoadingExtra.onPause();
        }

        if (mEmptyExtra != null) {
            mEmptyExtra.onPause();
        }

        if (mErrorExtra != null) {
            mErrorExtra.onPause();
        }
    }

    public void onStop() {
        if (mLoadingExtra != null) {
            mLoadingExtra.onStop();
        }

        if (mEmptyExtra != null) {
            mEmptyExtra.onStop();
        }

        if (mErrorExtra != null) {
            mErrorExtra.onStop();
        }
    }

    public void onDestroy() {
        if (mLoadingExtra != null) {
            mLoadingExtra.onDestroy();
        }

        if (mEmptyExtra != null) {
            mEmptyExtra.onDestroy();
        }

        if (mErrorExtra != null) {
            mErrorExtra.onDestroy();
        }
    }

    /**
     * Removes every child, tip views included, and hides the container, but the cached extras are
     * kept, so later show calls go to show() rather than launching again.
     */
    public void dismissTipView() {

        mFlTip.removeAllViews();
        mFlTip.setVisibility(View.GONE);
    }
}
