/*
 * Opens the shared search page under the same search id that NewsComponent registers its provider
 * and portal with.
 */
package com.nd.social.component.news.activity;

import android.view.View;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.social.component.news.config.NewsConfig;

/**
 * 搜索资讯：打开搜索页，搜索源为资讯
 */
class SearchClickListener implements View.OnClickListener {

    final NewsActivity activity;

    SearchClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchManager.INSTANCE.startSearchActivity(activity, NewsConfig.COMPONENT_ID_SEARCH);
    }
}
