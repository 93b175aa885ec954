/*
 * Base dialog fragment for problem screens: it sets the shared frameless style and no animation,
 * inflates the layout the subclass names, and offers toast and view-lookup helpers. The tablet
 * flag is taken once when the fragment is created, for subclasses to read.
 */
package com.nd.hy.android.problem.extras.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.problem.extras.R;

public abstract class BaseProblemDialogFragment extends BaseEleDialogFragment {

    protected boolean mTablet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTablet = AndroidUtil.isTabletDevice(getActivity());
        setStyle(STYLE_NO_FRAME, R.style.HyPbmCommonDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.HyPbmNoAnim;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflating with a null parent means layout parameters set on the layout's root element
        // are not applied.
        mRootView = layoutInflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    /**
     * 获取当前页面布局文件
     *
     * @return 布局文件资源ID
     */
    protected abstract int getLayoutId();

    protected void showMessage(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * The key is a string resource ID, resolved through getString before the toast is shown.
     */
    protected void showMessage(int key) {
        showMessage(getString(key));
    }

    /**
     * Returns null while the fragment has no view. The cast is unchecked, so a wrong target type
     * fails only where the caller assigns the result.
     */
    protected <T> T findView(int key) {
        return getView() == null ? null : (T) getView().findViewById(key);
    }
}
