/*
 * Hosts EleTrainChooseCourseFragment as the single fragment of a BaseSingleFragmentActivity,
 * created with its no-argument constructor.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;

import com.nd.hy.android.e.train.certification.library.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleTrainChooseCourseFragment;

public class EleTrainChooseCourseActivity extends BaseSingleFragmentActivity<EleTrainChooseCourseFragment> {

    @Override
    protected EleTrainChooseCourseFragment onCreateFragment() {
        return new EleTrainChooseCourseFragment();
    }

    /**
     * Empty: this activity adds no setup of its own after creation.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
