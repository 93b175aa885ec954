/*
 * Base for Problem activities: on creation it records whether the device is a tablet, starts a
 * rotation observer and sets the subclass layout, and onDestroy stops that observer. The page
 * delegate is chosen from a lazy-init component id stored in the Problem shared preferences, the
 * same rule BaseProblemFragment uses.
 */
package com.nd.hy.android.problem.patterns.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.patterns.view.helper.ProblemSharePreHelper;
import com.nd.hy.android.problem.util.device.RotationHelper;

/**
 * <p>Title: BaseProblemActivity </p>
 * <p>Description: Problem 所有 Activity 基类</p>
 * <p/>
 */

public abstract class BaseProblemActivity extends BaseEleCompatActivity implements ISkinDelegate {

    private RotationHelper mRotationHelper;

    protected boolean      mTablet;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Set before the layout is applied, so subclass code running after this method can branch
        // on it.
        mTablet = AndroidUtil.isTabletDevice(this);
        mRotationHelper = new RotationHelper(true, false, this, new Handler());
        mRotationHelper.startObserver();
        setContentView(getLayoutId());
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {

        String sdpLazyInitComponentId = ProblemSharePreHelper.getInstance(AppContextUtil.getContext()).getString(ProblemSharePreHelper.KEY_SDP_LAZY_INIT_COMPONENT_ID, null);
        Ln.d("sdpLazyInitComponentId: " + sdpLazyInitComponentId);

        // A missing key yields the default null, which TextUtils.isEmpty treats like an empty
        // string, so both fall back to the framework delegate; any non-empty id makes the page
        // lazy-initialize through that component.
        if (TextUtils.isEmpty(sdpLazyInitComponentId)) {
            return super.generatePageDelegate();
        } else {
            return new LazyActivityPageDelegate(this, this, sdpLazyInitComponentId);
        }
    }

    /**
     * 获取布局 id
     *
     * @return 布局 id
     */
    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onDestroy runs without onBaseCreate having assigned the helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }

    /**
     * 泛型生成所需 id 的 view
     *
     * @param <T> 指定 view 类型
     * @param id  view 对应 id
     * @return T 类型 view
     */
    protected <T> T findView(int id) {
        // Unchecked cast: a wrong T is not caught here but fails with ClassCastException where the
        // caller assigns the result.
        return (T) findViewById(id);
    }
}
