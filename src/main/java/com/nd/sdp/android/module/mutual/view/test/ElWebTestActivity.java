/*
 * Hosts a single ElWebTestFragment as the screen's content, and afterCreate is left empty, so all
 * behaviour lives in the fragment.
 */
package com.nd.sdp.android.module.mutual.view.test;

import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;

public class ElWebTestActivity extends BaseEleSingleFragmentActivity<ElWebTestFragment> {
    @Override
    protected ElWebTestFragment onCreateFragment() {
        return ElWebTestFragment.newInstance();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

}
