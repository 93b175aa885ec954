/*
 * Searches locally stored official accounts through MyOfficialAccounts, passing keyword, page and
 * pageSize straight through, and wraps each detail as a PublicAccountSearchItem with rank START. A
 * null search result becomes an empty list.
 */
package com.nd.module_im.search_v2.source;

import com.nd.module_im.search_v2.item.PublicAccountSearchItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * 数据来源 - 公众号
 */
public class OfficialAccountSource implements SearchSource<PublicAccountSearchItem> {

    public OfficialAccountSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<PublicAccountSearchItem> search(String keyword, int page, int pageSize) throws Throwable {
        List<OfficialAccountDetail> ret =
                MyOfficialAccounts.INSTANCE.searchLocalOfficialAccount(keyword, page, pageSize);
        List<PublicAccountSearchItem> result = new ArrayList<>();
        if (ret != null) {
            for (OfficialAccountDetail it : ret) {
                // Unlike OfficialAccountMatcher, this takes the conversation id from the account
                // detail itself.
                result.add(PublicAccountSearchItem.create(
                        String.valueOf(it.getUri()), it.getPsp_name(), it.getConv_id(), MatchType.START));
            }
        }
        return result;
    }

    @Override
    public boolean isRemote() {
        return false;
    }
}
