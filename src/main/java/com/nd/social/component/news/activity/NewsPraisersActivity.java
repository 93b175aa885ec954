/*
 * Hosts the praisers web page in the shared Cordova base activity. Up closes the screen, and the
 * up arrow is shown unless isBackGone is set.
 */
package com.nd.social.component.news.activity;

import com.nd.social.component.news.activity.base.AnalysisCordovaBaseActivity;

/**
 * 点赞用户页：网页列出给资讯点赞的用户（地址在 intent 的 url 中）
 */
public class NewsPraisersActivity extends AnalysisCordovaBaseActivity {

    @Override
    protected boolean isCreateViews() {
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing is enough here; returning true marks the up press as handled.
        finish();
        return true;
    }

    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!isBackGone);
        }
    }
}
