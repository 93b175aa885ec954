/*
 * Hosts a SampleProblemFragment as the only fragment of a BaseSingleFragmentActivity;
 * onCreateFragment gives a new instance each time it is called, and afterCreate adds no work of
 * its own.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.os.Bundle;

import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;

/**
 * 答题页测试类
 * <p>支持考试答题: exam_response</p>
 * <p>支持考试历史: exam_history</p>
 * <p>支持练习答题: video_exercise</p>
 */
public class SampleProblemActivity extends BaseSingleFragmentActivity<SampleProblemFragment> {

    @Override
    protected SampleProblemFragment onCreateFragment() {
        return new SampleProblemFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
