/*
 * Opens the page for a clicked search result. If the news item's first topic is non-empty, it
 * starts the topic activity with a URL built from that topic; otherwise it starts the detail
 * activity with a URL built from the news ID. Either way it passes the same three extras.
 */
package com.nd.social.component.news.provider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.activity.NewsDetailActivity;
import com.nd.social.component.news.activity.NewsTopicActivity;
import com.nd.social.newssdk.bean.NewsDetail;

/**
 * 搜索结果项点击事件
 */
class SearchResultClickListener implements View.OnClickListener {

    final NewsDetail newsDetail;
    final NetSearchProvider provider;
    final NetSearchProvider.SearchResultViewHolder holder;

    SearchResultClickListener(NetSearchProvider provider, NetSearchProvider.SearchResultViewHolder holder, NewsDetail newsDetail) {
        this.provider = provider;
        this.holder = holder;
        this.newsDetail = newsDetail;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The context comes from the clicked row's view, not the application context.
        Context mContext = holder.itemView.getContext();
        String url = "";
        Intent intent = null;

        // An empty first topic is treated like no topics at all, so the item falls through to the
        // detail page.
        if (newsDetail.getTopics() != null && !newsDetail.getTopics().isEmpty()
                && !TextUtils.isEmpty(newsDetail.getTopics().get(0))) {
            //专题的新闻
            intent = new Intent(mContext, NewsTopicActivity.class);
            url = NewsComponent.createTopicActivityUrl(newsDetail.getTopics()
                    .get(0));

        } else {
            intent = new Intent(mContext, NewsDetailActivity.class);
            url = NewsComponent.createDetailActivityUrl(newsDetail.getId());

        }
        // Both activities receive the URL under the key "url", with is_back_gone false and
        // is_need_analysis true.
        intent.putExtra("url", url);
        intent.putExtra("is_back_gone", false);
        intent.putExtra("is_need_analysis", true);

        mContext.startActivity(intent);
    }
}
