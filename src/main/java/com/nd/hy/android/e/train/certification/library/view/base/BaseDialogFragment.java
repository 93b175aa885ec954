/*
 * Base dialog fragment for the module. It injects through the shared AppComponent after creation,
 * and in onCreate it records whether the host activity runs on a tablet and applies a frameless
 * dialog style. It uses a no-animation style and inflates its content from the subclass's layout
 * id, keeping the result in mRootView. Page handling goes through a lazy fragment page delegate
 * tagged with the module key, and showMessage accepts either text or a string resource id.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseDialogFragment extends BaseEleDialogFragment  {


    protected boolean mTablet;

    public BaseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is usable here because onCreate runs after the fragment is attached to its
        // activity.
        mTablet = AndroidUtil.isTabletDevice(getActivity());
        // Set in onCreate because setStyle only takes effect if called before the dialog itself is
        // created.
        setStyle(STYLE_NO_FRAME, R.style.EleEtcCommonDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleEtcNoAnim;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container; the result is also kept in the inherited mRootView field.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected abstract int getLayoutId();

    @Override
    public final void onResume() {
        super.onResume();
    }

    protected void showMessage(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(int content) {
        // getString needs the fragment to be attached, so calling this after detach fails.
        showMessage(getString(content));
    }

    protected <T> T findView(int resId) {
        // Returns null instead of throwing while no view exists, for example before createView has
        // run or after the view is destroyed.
        return null !=  getView() ? (T) getView().findViewById(resId) : null;

    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "e_train_certification");
    }
}
