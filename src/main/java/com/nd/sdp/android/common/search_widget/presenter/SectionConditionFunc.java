/*
 * Maps each keyword to a SectionCondition for one page. The presenter, offset and count are
 * captured at construction, and the conditions read them through their parent reference, so all of
 * them share the same page window.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

// return ISearchCondition
class SectionConditionFunc implements Func1<String, ISearchCondition> {

    final SearchMorePresenter presenter;
    final int offset;
    final int count;

    SectionConditionFunc(SearchMorePresenter presenter, int offset, int count) {
        this.presenter = presenter;
        this.offset = offset;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISearchCondition call(String keyword) {
        return createCondition(keyword);
    }

    public ISearchCondition createCondition(final String keyword) {
        return new SectionCondition(this, keyword);
    }
}
