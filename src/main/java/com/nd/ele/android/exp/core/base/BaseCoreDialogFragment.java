/*
 * Base dialog fragment for the exam player: it applies a frameless style with the module's dialog
 * theme and disables window animation. It inflates the subclass layout as the root view and offers
 * toast and view-lookup helpers. Like the other bases, it routes page work through a lazy fragment
 * delegate with the exam-player component id.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseCoreDialogFragment extends BaseEleDialogFragment {

    public BaseCoreDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent setup runs first. The style must be set before the dialog is created for it
        // to take effect.
        super.onCreate(savedInstanceState);

        // 2 = STYLE_NO_FRAME
        setStyle(2, R.style.EleExpComDialog);
    }


    @Override
    protected int getAnimStyle() {
        return R.style.EleExpComNoAnim;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // The layout is inflated with a null parent, so the layout params of its root tag are not
        // applied. The view is stored in the inherited mRootView field as well as returned.
        mRootView = layoutInflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected abstract int getLayoutId();

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    protected void showMessage(String msg) {
        ToastUtil.toast(getContext(), msg);
    }

    protected void showMessage(int resId) {
        // Resolves the string resource and reuses the String overload.
        showMessage(getString(resId));
    }

    protected <T> T findView(int id) {
        // Returns null before the view exists or after it is destroyed. The cast is unchecked, as
        // in the other base classes.
        return getView() == null ? null : (T) getView().findViewById(id);
    }
}
