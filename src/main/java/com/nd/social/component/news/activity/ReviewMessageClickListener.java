/*
 * On click, hides the review dot and clears the audit badge, then opens the audit list page in
 * NewsDetailActivity with the back control shown.
 */
package com.nd.social.component.news.activity;

import android.content.Intent;
import android.view.View;

import com.nd.social.component.news.c.UrlUtils;

/**
 * 审核消息：打开待审核列表页，并清除角标
 */
class ReviewMessageClickListener implements View.OnClickListener {

    final NewsActivity activity;

    ReviewMessageClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReviewDot(0);
        // Passing false also records the current time as the audits-seen time.
        UrlUtils.setAuditState(activity, false, 0);
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("url", String.format(activity.newsBaseUrl, "auditlist.html"));
        intent.putExtra("is_back_gone", false);
        activity.startActivity(intent);
    }
}
