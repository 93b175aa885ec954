/*
 * Base dialog fragment that inflates a layout chosen by each subclass. It applies a frameless
 * custom style and a bottom-entry animation. It also passes dismissal on to an optional listener.
 * Subclasses only supply getLayoutId. The listener can be set or replaced at any time before the
 * dialog is dismissed.
 */
package com.nd.hy.ele.common.widget.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.ele.common.widget.R;
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;

public abstract class BaseDialogFragment extends AbsRxHermesDialogFragment {
    protected OnDialogDismissListener mDismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, so it belongs
        // in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.ElecwDlgCustom);
    }

    @NonNull
    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the layout attributes on its root are not
        // resolved against a container.
        return inflater.inflate(getLayoutId(), null);
    }

    @StyleRes
    @Override
    protected int getAnimStyle() {
        return R.style.ElecwDlgAnimFromBottom;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    public void setDismissListener(OnDialogDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The superclass handles the dismissal first. The listener is only notified if one has
        // been set.
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }
}
