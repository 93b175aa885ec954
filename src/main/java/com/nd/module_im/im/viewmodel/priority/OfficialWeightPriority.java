/*
 * Ranks official-account conversations by the account weight, looked up through the contact id, at
 * type rank 2.
 */
package com.nd.module_im.im.viewmodel.priority;

import com.nd.module_im.im.viewmodel.IRecentConversation;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * 公共帐号 weight 带来的排序优化
 */
public class OfficialWeightPriority extends BasePriority {

    public OfficialWeightPriority() {
        typeRank = 2;
    }

    @Override
    protected long getTimeValue(IRecentConversation entry) {
        OfficialAccountDetail details = OfficialAccountWrapper.getOfficialAccountByUri(entry.getContactId());
        // An unknown account or a weight of 0 makes BasePriority return 0, with no rank offset.
        return details == null ? 0 : details.getWeight();
    }
}
