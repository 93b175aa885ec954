/*
 * Base dialog fragment that shows a frameless dialog without animation, using the layout from
 * getLayoutId(). onCreate applies the module's dialog style before the dialog is built, and
 * createView inflates the layout into mRootView. The page delegate comes from the module helper.
 * Toast helpers and a null-safe view lookup complete the class, and onResume is final.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;

abstract public class BaseDialogFragment extends BaseEleDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, for the frame and theme
        // to take effect.
        setStyle(STYLE_NO_FRAME, R.style.EleCoinCommonDialog);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CoinCertificatePlatformHelper.getLazyFragmentPageDelegate(this, this);
    }

    @Override
    final public void onResume() {
        super.onResume();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleCoinNoAnim;
    }

    /**
     * 自己创建View
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout root's own layout params; the view is kept
        // in the inherited mRootView as well as returned.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    abstract protected int getLayoutId();

    /**
     * Toast 使用应用 Context 显示
     */
    protected void showMessage(String msg) {
        ToastUtil.toast(AppContextUtil.getContext(), msg);
    }

    protected void showMessage(int resId) {
        // Resolves the string resource and passes it to the String overload, so both overloads
        // show the toast with the application context.
        showMessage(getString(resId));
    }

    protected <T> T findView(int id) {
        // Returns null, rather than throwing, before the view exists or after it has been
        // destroyed.
        return getView() == null ? null : (T) getView().findViewById(id);
    }
}
