/*
 * Click handler installed when a searched conversation has more than one matching message. It
 * hands the message and the current search condition to openSearchResult, which opens a new search
 * page scoped to that conversation and listing all its matches.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.view.View;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * 点击查看多条匹配项结果
 */
class MatchCountClickListener implements View.OnClickListener {

    final SearchMessageItemView view;
    final ISearchedMessage message;
    final ISearchCondition condition;

    MatchCountClickListener(SearchMessageItemView searchMessageItemView, ISearchedMessage message, ISearchCondition condition) {
        this.view = searchMessageItemView;
        this.message = message;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        view.openSearchResult(message, condition);
    }
}
