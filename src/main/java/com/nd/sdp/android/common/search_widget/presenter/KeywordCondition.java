/*
 * Search condition for a first keyword search. It reads the presenter's currentMode each time it
 * is asked rather than once at construction, so it follows mode changes made after it was built.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

class KeywordCondition implements ISearchCondition {

    final KeywordConditionFunc parent;
    final String keyword;

    KeywordCondition(KeywordConditionFunc parent, String keyword) {
        this.parent = parent;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public SearchMode getSearchMode() {
        // In ALL mode the provider is always queried locally; otherwise the mode given to
        // KeywordConditionFunc applies.
        return SearchMode.ALL == parent.presenter.currentMode ? SearchMode.LOCAL : parent.mode;
    }

    @Override
    public int getOffset() {
        // currentMode == ALL, 局部结果不分页.
        // currentMode != ALL, 初始加载, 0.
        return 0;
    }

    @Override
    public int getCount() {
        if (SearchMode.ALL == parent.presenter.currentMode) {
            // ALL mode fetches four more items than the section size, so a provider with the
            // default 3 gives 7; other modes use a first page of 20.
            return parent.presenter.getSectionItemCount(parent.presenter.provider) + 4;
        }
        return 20;
    }

    @Override
    public Bundle getExtraParams() {
        return parent.presenter.getExtraParams();
    }
}
