/*
 * Hosts the answering screen as one container fragment. launch puts the MeasureProblemConfig into
 * the intent extras under "MEASURE_PROBLEM_CONFIG", the same key the @Restore field names.
 * onCreateFragment reads that field and picks the barrier container for PASS_BARRIER tasks or the
 * regular container for every other type. The device back key never gets the default handling; it
 * is posted on the event bus so the active container can respond.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.measure.problem.base.BasePbmSingleFragmentActivity;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 作答容器页面
 */
public class ResponseContainerActivity extends BasePbmSingleFragmentActivity<BaseContainerFragment> {

    /**
     * The key must match the one launch writes; onCreateFragment dereferences this field, so it
     * must be filled before the fragment is created.
     */
    @Restore("MEASURE_PROBLEM_CONFIG")
    private MeasureProblemConfig mMeasureProblemConfig;

    public ResponseContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动答题页面
     *
     * @param context 上下文对象
     * @param measureProblemConfig 习题配置对象
     */
    public static void launch(Context context, MeasureProblemConfig measureProblemConfig) {
        Intent intent = new Intent(context, ResponseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected BaseContainerFragment onCreateFragment() {
        if (mMeasureProblemConfig.getMeasureResponseType() == MeasureResponseType.PASS_BARRIER) {
            return ResponseContainerBarrierFragment.newInstance(mMeasureProblemConfig);
        }
        return ResponseContainerFragment.newInstance(mMeasureProblemConfig);
    }

    @Override
    protected void afterCreate(Bundle bundle) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity does not finish here; any other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            EventBus.postEvent("ele.measure.problem.CONTAINER_DEVICE_BACK_PRESS");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
