/*
 * Shows a bare title bar whose back view closes the hosting activity; afterCreate calls initView,
 * which attaches the click listener.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;

/**
 * Pk定制的退出标题栏
 */

public class PkExitTitleBarFragment extends PkBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_exit_titlebar;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        findView(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole activity, not just this fragment, so tapping back leaves the
                // screen that hosts it.
                getActivity().finish();
            }
        });
    }
}
