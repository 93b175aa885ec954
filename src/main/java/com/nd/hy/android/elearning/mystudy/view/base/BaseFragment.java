/*
 * Base fragment for the study screens: createView inflates getLayoutId() into mRootView, which
 * findViewCall and the snackbar helpers depend on. It also supplies the lazy page delegate, toast
 * and action-bar helpers, error display through RankErrorTipsUtil, and skin colors for a
 * TabLayout. The mClienApi field is filled by BaseFragment_MembersInjector.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.common.ErrorEntry;
import com.nd.hy.android.elearning.mystudy.util.RankErrorTipsUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import javax.inject.Inject;

public abstract class BaseFragment extends BaseEleFragment {

   @Inject
    protected ClientApi mClienApi;

    /**
     * 页面根视图
     */
    protected View mRootView;

    public ClientApi getmClienApi() {
        return mClienApi;
    }

    public void setmClienApi(ClientApi mClienApi) {
        this.mClienApi = mClienApi;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container; mRootView stays null until this runs.
        mRootView = inflater.inflate(getLayoutId(),null);
        return mRootView;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Uses the lazy page delegate from the ele view library, tagged "emylearn".
        return new LazyFragmentPageDelegate(this, this, "emylearn");
    }

    protected abstract int getLayoutId();


    /**
     * Unchecked cast: the caller's target type decides T, so a wrong type fails with
     * ClassCastException at the assignment; returns null before createView has set mRootView.
     */
    protected <T> T findViewCall(int resId) {
        if (mRootView != null) {
            T t = (T) mRootView.findViewById(resId);
            return t;
        }
        return null;
    }

    /**
     * Final, so subclasses cannot override onResume; it only logs the class name after the
     * superclass call.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Log.d("resume", "resume:" + getClass().getSimpleName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("resume", "onAttach by:" + activity.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 展示出错提示信息
     *
     * @param e 错误信息
     */
    public void showSnackBar(Throwable e) {
        // Nothing is shown for a null error or when the root view or its context is missing.
        if (e == null || mRootView == null || mRootView.getContext() == null) {
            return;
        }
        ErrorEntry error = RankErrorTipsUtil.GetBizError(e);
        // The try also covers the snackbar call, so a failure there is printed instead of
        // propagating.
        try {
            // Only errors mapped to a positive code show their message; others are just printed as
            // a stack trace.
            if (error.getCode() > 0) {
                Snackbar.make(mRootView, error.getMessage(), Snackbar.LENGTH_SHORT).show();
            } else {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 展示提示信息
     *
     * @param tips 提示信息
     */
    public void showSnackBar(CharSequence tips) {
        // Unlike the Throwable overload this one does not check mRootView, so it must be called
        // after createView.
        Snackbar.make(mRootView, tips, Snackbar.LENGTH_SHORT).show();
    }

    public Snackbar makeSnarkBar(CharSequence tips, int duration) {
        return Snackbar.make(mRootView, tips, duration);
    }

    protected ActionBar getActionBar() {
       Activity activity = getActivity();
        // Null when detached or when the host is not an AppCompatActivity.
        return activity != null && activity instanceof AppCompatActivity
                ? ((AppCompatActivity) activity).getSupportActionBar()
                : null;
    }



    protected void showMessage(CharSequence msg) {

        if (!TextUtils.isEmpty(msg)) {
            Context context;
            // Falls back to the application context when the fragment is detached, so the toast
            // can still appear; empty or null text is ignored.
            if (getActivity() == null) {
                context = AppContextUtil.getContext();
            } else {
                context = getActivity();
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT)
                    .show();
        }
    }



    /**
     * 加载皮肤
     * @param mTabLayout 需要设置皮肤颜色的TabLayout
     */
    protected void doSkinLoader(TabLayout mTabLayout)
    {
        // Any failure reading skin colors is only logged, leaving the tab layout with its current
        // colors.
        try {
            if(mTabLayout != null)
            {
                mTabLayout.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color));
                mTabLayout.setTabTextColors(
                        CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                        CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
            }
        } catch (Exception e) {

            Ln.d(e.getMessage());
        }
    }
}
