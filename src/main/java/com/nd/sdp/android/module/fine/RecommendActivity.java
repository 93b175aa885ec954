/*
 * Hosts the recommended-courses screen: the base activity asks onCreateFragment for its content,
 * and this supplies a new FineRecommendFragment.
 */
package com.nd.sdp.android.module.fine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.sdp.android.module.fine.view.base.BaseFragmentActivity;
import com.nd.sdp.android.module.fine.view.recommend.FineRecommendFragment;

/**
 * Class RecommendActivity
 * 为组件提供的精品课程（推荐给你）Activity
 */
public class RecommendActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onCreateFragment() {
        return FineRecommendFragment.newInstance();
    }

    /**
     * Left empty: no setup beyond the fragment is done here.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
