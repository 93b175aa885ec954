/*
 * Search condition for paged loads. Its offset and count are fixed by its SectionConditionFunc,
 * while its mode is the presenter's currentMode, read at call time and passed through without
 * being mapped to LOCAL.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

class SectionCondition implements ISearchCondition {

    final SectionConditionFunc parent;
    final String keyword;

    SectionCondition(SectionConditionFunc parent, String keyword) {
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
        return parent.presenter.currentMode;
    }

    @Override
    public int getOffset() {
        // Every condition from the same SectionConditionFunc shares this offset, so each page
        // needs a new func.
        return parent.offset;
    }

    @Override
    public int getCount() {
        return parent.count;
    }

    @Override
    public Bundle getExtraParams() {
        return parent.presenter.getExtraParams();
    }
}
