package com.nd.module_im.im.viewmodel;

import com.nd.module_im.im.util.ConversationUtils;
import nd.sdp.android.im.sdk.psp.PspCacheManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.functions.Func1;

/**
 * Keeps the subscription accounts' conversations that have messages, latest first.
 */
class SubPspConversationFilter implements Func1<List<IConversation>, List<IConversation>> {
    final SubPspFoldedConversation foldedConversation;

    SubPspConversationFilter(SubPspFoldedConversation foldedConversation) {
        this.foldedConversation = foldedConversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IConversation> call(List<IConversation> conversations) {
        List<OfficialAccountDetail> subPspList = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);
        List<IConversation> result = new ArrayList<>();
        if (subPspList == null) {
            return result;
        }
        for (IConversation item : conversations) {
            if (item.getLastMsgTime() != 0 && ConversationUtils.isSubPsp(subPspList, item.getConversationId())) {
                result.add(item);
            }
        }
        Collections.sort(result, new Comparator<IConversation>() {
            @Override
            public int compare(IConversation lhs, IConversation rhs) {
                long l = lhs.getLastMsgTime();
                long r = rhs.getLastMsgTime();
                return l == r ? 0 : (l > r ? -1 : 1);
            }
        });
        return result;
    }
}
