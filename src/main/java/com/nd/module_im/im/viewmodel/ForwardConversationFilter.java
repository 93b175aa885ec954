package com.nd.module_im.im.viewmodel;

import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.functions.Func1;

/**
 * Keeps the conversations of the department groups ("缘分群"), the ones the community entry folds.
 */
class ForwardConversationFilter implements Func1<List<IConversation>, List<IConversation>> {
    final CommunityRecentConversation conversation;

    ForwardConversationFilter(CommunityRecentConversation conversation) {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IConversation> call(List<IConversation> conversations) {
        List<IConversation> result = new ArrayList<>();
        List<Group> groups = GroupUtils.getDepartmentGroups().toBlocking().firstOrDefault(new ArrayList<Group>());
        for (IConversation item : conversations) {
            if (item.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()
                    && GroupUtils.containsGroup(StringUtils.getLong(item.getChatterURI()), groups)) {
                result.add(item);
            }
        }
        return result;
    }
}
