package com.nd.hy.android.elearning.paycomponent.view.orderlist;

import com.nd.hy.android.elearning.paycomponent.view.base.BaseSingleFragmentActivity;

/**
 * The page "orderlist" of the pay component: the user's paid orders. The intent extra
 * "key_head_back_show" shows a back button in the header.
 */
public class ElPayComponentOrderListActivity extends BaseSingleFragmentActivity<ElPayComponentOrderListFragment> {

    public static final String KEY_HEAD_BACK_SHOW = "key_head_back_show";

    @Override
    protected ElPayComponentOrderListFragment onCreateFragment() {
        // A missing intent or missing extras both mean no back button.
        boolean showBack = getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean(KEY_HEAD_BACK_SHOW, false);
        return ElPayComponentOrderListFragment.newInstance(showBack);
    }
}
