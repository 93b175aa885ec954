/*
 * Opens the issue page in NewsDetailActivity, using the address template filled with issue.html
 * and with is_back_gone set to false.
 */
package com.nd.social.component.news.activity;

import android.content.Intent;
import android.view.View;

/**
 * 发布资讯：打开网页的发布页
 */
class IssueClickListener implements View.OnClickListener {

    final NewsActivity activity;

    IssueClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is explicit, so the issue page reuses the detail activity's web container.
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("url", String.format(activity.newsBaseUrl, "issue.html"));
        intent.putExtra("is_back_gone", false);
        activity.startActivity(intent);
    }
}
