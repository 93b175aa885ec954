/*
 * Hosts a CourseDownloadFragment and does no setup of its own after creation.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;

import com.nd.hy.android.course.fragment.CourseDownloadFragment;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public class CourseDownloadActivity extends BaseCourseSingleFragmentActivity<CourseDownloadFragment> {
    @Override
    protected CourseDownloadFragment onCreateFragment() {
        return new CourseDownloadFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Also reapplies the accept-language resource configuration each time the page is ready to
        // resume, not only on configuration changes.
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }
}
