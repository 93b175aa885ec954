/*
 * Test host activity whose single fragment is an ElPayComponentTestFragment, with a static helper
 * that launches it from a given context.
 */
package com.nd.hy.android.elearning.paycomponent.view.test;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.paycomponent.view.base.BaseSingleFragmentActivity;

public class ElPayComponentTestActivity extends BaseSingleFragmentActivity<ElPayComponentTestFragment> {

    public static void start(Context context) {
        Intent starter = new Intent(context, ElPayComponentTestActivity.class);
        context.startActivity(starter);
    }

    /**
     * Each call builds a new fragment through newInstance, with no arguments attached.
     */
    @Override
    protected ElPayComponentTestFragment onCreateFragment() {
        return ElPayComponentTestFragment.newInstance();
    }

}
