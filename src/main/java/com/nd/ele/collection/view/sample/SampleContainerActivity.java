/*
 * Hosts SampleTestFragment as a single-fragment screen. launch starts this activity with an
 * explicit Intent, and onCreateFragment hands a new fragment instance to BaseSingleActivity.
 */
package com.nd.ele.collection.view.sample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.collection.view.base.BaseSingleActivity;
import com.nd.hy.android.commons.util.Ln;

/**
 * 栗子容器
 */
public class SampleContainerActivity extends BaseSingleActivity<SampleTestFragment> {

    public static void launch(Context context) {
        // A null context only logs an error and returns, so callers get neither an exception nor a
        // screen.
        if (context == null) {
            Ln.e("context is null.");
            return;
        }
        Intent it = new Intent(context, SampleContainerActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected SampleTestFragment onCreateFragment() {
        return new SampleTestFragment();
    }

}
