/*
 * Hosts a single EleWebViewFragment through the single-fragment base activity, with no extra setup
 * after creation.
 */
package com.nd.hy.android.elearning.compulsorynew.view.webview;

import android.os.Bundle;

import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSingleFragmentActivity;

public class EleWebViewActivity extends BaseSingleFragmentActivity<EleWebViewFragment> {
    @Override
    protected EleWebViewFragment onCreateFragment() {
        return new EleWebViewFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
