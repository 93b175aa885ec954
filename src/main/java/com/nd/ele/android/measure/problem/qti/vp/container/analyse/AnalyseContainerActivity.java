/*
 * Hosts the analysis and review screen: launch packs the measure config into the intent, the
 * @Restore field reads it back, and onCreateFragment hands it to the container fragment. The
 * device back key is not handled here but rebroadcast as an event for the container to act on.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.measure.problem.base.BasePbmSingleFragmentActivity;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * 解析及回顾容器
 */
public class AnalyseContainerActivity extends BasePbmSingleFragmentActivity<AnalyseContainerFragment> {

    /**
     * The key string must stay identical to the one put into the bundle in launch, or the config
     * handed to the fragment will not be the launched one.
     */
    @Restore("MEASURE_PROBLEM_CONFIG")
    private MeasureProblemConfig mMeasureProblemConfig;

    public static void launch(Context context, MeasureProblemConfig measureProblemConfig) {
        Intent intent = new Intent(context, AnalyseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected AnalyseContainerFragment onCreateFragment() {
        return AnalyseContainerFragment.newInstance(mMeasureProblemConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {}

    /**
     * 重写手机返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //交给容器处理
            EventBus.postEvent("ele.measure.problem.CONTAINER_DEVICE_BACK_PRESS");
            // Returning true consumes the back key, so the default back handling does not run
            // here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
