/*
 * Base dialog fragment for the tag screens. It applies the module's dialog theme and
 * slide-from-right animation, and inflates the subclass's layout as the root view. During onCreate
 * it gets its DataLayer injected from the module's AppComponent. Subclasses supply only
 * getLayoutId, and onResume is final so they cannot override it.
 */
package com.nd.hy.android.search.tag.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.TagLaunchUtil;
import com.nd.hy.android.search.tag.inject.component.AppComponent;
import com.nd.hy.android.search.tag.service.DataLayer;

import javax.inject.Inject;

public abstract class BaseTagDialogFragment extends BaseEleDialogFragment {

    @Inject
    DataLayer mDataLayer;

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return TagLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle runs before super.onCreate so that the EleTagDialog theme is already set when
        // the dialog is built.
        setStyle(STYLE_NORMAL, R.style.EleTagDialog);
        super.onCreate(savedInstanceState);
        // Injection happens after super.onCreate, so mDataLayer and getDataLayer stay null until
        // this line has run.
        AppComponent.Instance.get().inject(this);
    }

    protected abstract int getLayoutId();

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFromRight;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so no container is used to resolve the layout root's
        // parameters; the view is also kept in mRootView.
        mRootView = layoutInflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public static final String TAG = BaseTagDialogFragment.class.getSimpleName();

}
