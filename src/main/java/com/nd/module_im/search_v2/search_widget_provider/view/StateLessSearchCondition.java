/*
 * Search condition handed to the stateless search page when a multi-match row is clicked, built in
 * openSearchResult. It reuses the original keyword and returns the prepared extras and title
 * unchanged.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.stateless.IStateLessSearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * 进入搜索结果的转换
 */
class StateLessSearchCondition implements IStateLessSearchCondition {
    final SearchMessageItemView view;
    final ISearchCondition condition;
    final ISearchedMessage message;
    final Bundle bundle;
    final String title;

    StateLessSearchCondition(SearchMessageItemView searchMessageItemView, ISearchCondition condition, ISearchedMessage message, Bundle extra, String title) {
        this.view = searchMessageItemView;
        this.condition = condition;
        this.message = message;
        this.bundle = extra;
        this.title = title;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getKeyword() {
        return condition.getKeyword();
    }

    @Override
    public SearchMode getSearchMode() {
        // Matches found on the server are searched again over the network; local matches are
        // searched locally.
        return message.isFromServer() ? SearchMode.NET : SearchMode.LOCAL;
    }

    @Override
    public Bundle getExtraParams() {
        return bundle;
    }

    @Override
    public String getTitleString() {
        // The title is the display name captured when the row was clicked and is not updated
        // afterwards.
        return title;
    }
}
