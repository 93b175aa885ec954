/*
 * Hosts a SamplePrepareFragment as the only fragment of a BaseSingleFragmentActivity;
 * onCreateFragment gives a new instance each time it is called, and afterCreate adds no work of
 * its own.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.os.Bundle;

import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;

/**
 * 准备页测试类
 * <p>支持考试准备页测试: exam_preparation</p>
 * <p>支持练习准备页测试: exercise_preparation</p>
 */
public class SamplePrepareActivity extends BaseSingleFragmentActivity<SamplePrepareFragment> {
    @Override
    protected SamplePrepareFragment onCreateFragment() {
        return new SamplePrepareFragment();

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
