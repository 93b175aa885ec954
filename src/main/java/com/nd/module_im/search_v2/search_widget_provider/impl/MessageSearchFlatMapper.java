/*
 * Middle step of MessageSearchProvider's stream. It turns the search builder made from the
 * condition into that builder's search observable for the condition's keyword. The surrounding
 * flatMap then emits whatever results that search yields.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;

import rx.Observable;
import rx.functions.Func1;

class MessageSearchFlatMapper implements Func1<IMessageSearchBuilder, Observable<ISearchResult>> {
    final MessageSearchProvider provider;
    final ISearchCondition condition;

    MessageSearchFlatMapper(MessageSearchProvider provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ISearchResult> call(IMessageSearchBuilder searchBuilder) {
        return runSearch( searchBuilder);
    }

    public Observable<ISearchResult> runSearch(IMessageSearchBuilder builder) {
        // The keyword is read from the condition when the builder arrives, not when this mapper
        // was created.
        return builder.search(condition.getKeyword());

    }
}
