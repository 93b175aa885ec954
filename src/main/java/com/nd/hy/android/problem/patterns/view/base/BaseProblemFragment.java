/*
 * Base for Problem fragments: it inflates the subclass layout, offers a typed view lookup and
 * picks the page delegate from the lazy-init component id stored in the Problem shared
 * preferences, using the same rule as BaseProblemActivity.
 */
package com.nd.hy.android.problem.patterns.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.patterns.view.helper.ProblemSharePreHelper;

/**
 * <p>Description: Problem Fragment基类</p>
 * <p/>
 */

public abstract class BaseProblemFragment extends BaseEleFragment {

    /**
     * 泛型生成所需 id 的 view
     *
     * @param <T> 指定 view 类型
     * @param id  view 对应 id
     * @return T 类型 view
     */
    protected <T> T findView(int id) {
        // Returns null before the fragment view exists or after it is gone; otherwise a mistyped T
        // fails at the caller's assignment.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container and the view is not attached here.
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * 获取布局 id
     *
     * @return 布局 id
     */
    protected abstract int getLayoutId();

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {

        String sdpLazyInitComponentId = ProblemSharePreHelper.getInstance(AppContextUtil.getContext()).getString(ProblemSharePreHelper.KEY_SDP_LAZY_INIT_COMPONENT_ID, null);
        Ln.d("sdpLazyInitComponentId: " + sdpLazyInitComponentId);

        // Null or empty id keeps the default delegate; any other value selects lazy
        // initialization.
        if (TextUtils.isEmpty(sdpLazyInitComponentId)) {
            return super.generatePageDelegate();
        } else {
            return new LazyFragmentPageDelegate(this, this, sdpLazyInitComponentId);
        }
    }
}
