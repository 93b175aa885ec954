/*
 * Turns a search condition into a message search builder from the IM manager. It takes paging from
 * the condition, searches the server in NET mode, reads an optional conversation and offset from
 * the extra params, and adds a group filter. As an Rx function it can map a stream of conditions
 * to builders.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;

import rx.functions.Func1;

class MessageSearchFunc implements Func1<ISearchCondition, IMessageSearchBuilder> {

    final MessageSearchProvider provider;
    final ISearchCondition condition;

    MessageSearchFunc(MessageSearchProvider provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
        // Never runs; only keeps a class reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMessageSearchBuilder call(ISearchCondition searchCondition) {
        return buildSearch(searchCondition);
    }

    /**
     * Paging, mode and extras are all read from the condition captured in the constructor, not
     * from the searchCondition argument.
     */
    public IMessageSearchBuilder buildSearch(ISearchCondition searchCondition) {
        IMessageSearchBuilder builder = _IMManager.instance.getSearchBuilder()
                .offset(condition.getOffset())
                .limit(condition.getCount());
        if (condition.getSearchMode() == SearchMode.NET) {
            builder = builder.fromServer();
        }
        Bundle params = condition.getExtraParams();
        // Both keys are optional, and the whole block is skipped when the condition has no extra
        // bundle.
        if (params != null) {
            if (params.containsKey("convId")) {
                String convId = params.getString("convId");
                builder = builder.inConversation(convId);
            }
            // This offset is applied after the condition's offset, so the builder receives offset
            // twice and searchOffset comes last.
            if (params.containsKey("searchOffset")) {
                long offset = params.getLong("searchOffset");
                builder = builder.offset(offset);
            }
        }
        // The group filter is added last, after every query setting is in place.
        builder = builder.filter(new MessageGroupFilter(this));
        return builder;
    }
}
