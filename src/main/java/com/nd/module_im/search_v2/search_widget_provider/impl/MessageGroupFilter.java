/*
 * Decides which searched messages to keep. A group message is dropped when its group is not found
 * locally or when the group's message policy is Burn, and every non-group message passes.
 * MessageSearchFunc adds one instance to each search builder it creates.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

class MessageGroupFilter implements IMessageSearchFilter {

    final MessageSearchFunc searchFunc;

    MessageGroupFilter(MessageSearchFunc searchFunc) {
        this.searchFunc = searchFunc;
        // Never runs; only keeps a class reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The chatter URI of a group message is parsed as the numeric group id, so a non-numeric URI
     * throws NumberFormatException. For example, a local group with policy Burn returns false, and
     * so does a group that cannot be found.
     */
    @Override
    public boolean isValid(ISearchedMessage searchedMessage) {
        if (searchedMessage.getEntityGroupType() == EntityGroupType.GROUP) {
            long gId = Long.parseLong(searchedMessage.getChatterUri());
            Group group = MyGroups.INSTANCE.getLocalGroupByGid(gId);
            return group != null && group.getMsgPolicy() != GroupMsgPolicy.Burn;
        }
        return true;
    }
}
