/*
 * Activity that hosts a single EleWebviewFragment, created fresh by onCreateFragment, and does no
 * setup of its own after creation; its page delegate is a LazyActivityPageDelegate given this
 * activity twice and the name "mutual".
 */
package com.nd.sdp.android.module.mutual.view.base.webview;

import android.os.Bundle;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public class EleWebviewActivity extends BaseEleSingleFragmentActivity<EleWebviewFragment> implements ISkinDelegate {

    private EleWebviewFragment mEleWebviewFragment;

    @Override
    protected EleWebviewFragment onCreateFragment() {
        return new EleWebviewFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this,"mutual");
    }
}
