/*
 * Reports a cloudalbum_page_view event each time a subclass resumes, with the page title looked up
 * from the concrete class.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.analyze.AnalyzerUtil;
import com.nd.module_cloudalbum.analyze.DataAnalytics;

/**
 * 带页面统计的云相册页面：每次回到前台上报页面名
 */
public abstract class CloudalbumAnalyzeActivity extends CloudalbumAbsActivity {

    @Override
    protected void onResume() {
        super.onResume();
        DataAnalytics.logEvent(this, "cloudalbum_page_view", AnalyzerUtil.getPageTitle(getClass()));
    }
}
