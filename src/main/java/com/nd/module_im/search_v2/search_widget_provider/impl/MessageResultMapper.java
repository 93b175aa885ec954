/*
 * Final map step of MessageSearchProvider's stream. It records the next network paging offset in
 * the condition's extra bundle and fixes up server-found messages that belong to one of the user's
 * groups. When the condition carries a chatterUri, it stamps that value on every message before
 * returning the list. Both the messages and the bundle are changed in place.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.functions.Func1;

class MessageResultMapper implements Func1<ISearchResult, List<ISearchedMessage>> {
    final MessageSearchProvider provider;
    final ISearchCondition condition;

    MessageResultMapper(MessageSearchProvider provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ISearchedMessage> call(ISearchResult res) {
        return processResult( res);
    }

    public List<ISearchedMessage> processResult(ISearchResult res) {
        // Only network searches track paging. At result offset 0 the stored searchOffset grows by
        // the number of messages, e.g. 0 stored and 20 found gives 20. A non-zero result offset
        // replaces the stored value directly.
        if (condition.getSearchMode() == SearchMode.NET) {

            if (res.getOffset() == 0) {
                if (res.getSearchedMessageList().size() != 0) {
                    long offset = condition.getExtraParams().getLong("searchOffset", 0) + res.getSearchedMessageList().size();
                    condition.getExtraParams().putLong("searchOffset", offset);
                }
            } else {
                condition.getExtraParams().putLong("searchOffset", res.getOffset());
            }

        }
        //从服务器中搜到的会话，需要特殊处理
        for (ISearchedMessage item : res.getSearchedMessageList()) {
            // Server hits are matched to a joined group by conversation id. A match is marked as a
            // group entity and its chatter URI becomes the group id as text. Messages with no
            // match stay unchanged.
            if (item.isFromServer()) {
                Group group = MyGroups.INSTANCE.getGroupByConversationId(item.getConversationId());
                if (group != null) {
                    item.setEntityGroupType(EntityGroupType.GROUP);
                    item.setChatterUri(group.getGid() + "");
                }
            }
        }
        // 对只显示本地的消息特殊处理。
        Bundle extras = condition != null ? condition.getExtraParams() : null;
        String chatterUri = null;
        if (null != extras && extras.containsKey("chatterUri")) {
            chatterUri = extras.getString("chatterUri");
        }
        // A non-empty chatterUri extra overrides every message's chatter URI, including the group
        // ids set above. A missing or empty value leaves the messages as they are.
        if (!TextUtils.isEmpty(chatterUri)) {
            for (ISearchedMessage searchedMessage : res.getSearchedMessageList()) {
                searchedMessage.setChatterUri(chatterUri);
            }
        }
        return res.getSearchedMessageList();
    }
}
