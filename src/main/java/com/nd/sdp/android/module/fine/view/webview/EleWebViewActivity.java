/*
 * Hosts a single EleWebViewFragment through BaseSingleFragmentActivity and adds no setup of its
 * own after creation.
 */
package com.nd.sdp.android.module.fine.view.webview;

import android.os.Bundle;

import com.nd.sdp.android.module.fine.base.BaseSingleFragmentActivity;

public class EleWebViewActivity extends BaseSingleFragmentActivity<EleWebViewFragment> {

    @Override
    protected EleWebViewFragment onCreateFragment() {
        return new EleWebViewFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
