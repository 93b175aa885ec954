/*
 * Hosts a single EleWebViewFragment, and start() launches it with a stage id and a plan id in the
 * intent extras.
 */
package com.nd.hy.android.elearning.specialtycourse.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.elearning.specialtycourse.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class EleSpecWebViewActivity extends BaseSingleFragmentActivity<EleWebViewFragment> {

    public EleSpecWebViewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected EleWebViewFragment onCreateFragment() {
        return new EleWebViewFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }


    /**
     * The parameter order is stage then plan. Each value is stored under its own key so the hosted
     * fragment can read it from the extras.
     */
    public static void start(Context context, String stageId, String planId) {
        Intent intent = new Intent(context, EleSpecWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_plan_id", planId);
        bundle.putString("key_stage_id", stageId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
