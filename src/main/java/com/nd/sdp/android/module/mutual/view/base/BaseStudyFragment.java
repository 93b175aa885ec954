/*
 * Base fragment that turns errors and plain text into short Snackbars shown on the root view.
 */
package com.nd.sdp.android.module.mutual.view.base;

import android.support.design.widget.Snackbar;

import com.nd.sdp.android.module.mutual.manager.base.ErrorEntry;
import com.nd.sdp.android.module.mutual.util.EleCommonErrorTipsUtil;
import com.nd.sdp.android.mutual.frame.view.base.BaseFragment;

/**
 * Fragment基类
 * 提供统一的错误处理
 */
public abstract class BaseStudyFragment extends BaseFragment {

    public void showSnackBar(final Throwable ex) {
        if (ex == null) {
            return;
        }
        // Only errors that map to a positive business code are shown to the user; a code of zero
        // or below just prints the stack trace, and any failure while showing is swallowed.
        final ErrorEntry error = EleCommonErrorTipsUtil.GetBizError(ex);
        try {
            if (error.getCode() > 0) {
                Snackbar.make(mRootView, error.getMessage(), Snackbar.LENGTH_SHORT).show();
            } else {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSnackBar(final CharSequence text) {

        Snackbar.make(mRootView, text, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Returns the Snackbar without showing it, so the caller can choose the duration and add
     * actions first.
     */
    public Snackbar makeSnarkBar(final CharSequence text, final int lengthType) {
        return Snackbar.make(mRootView, text, lengthType);
    }

}
