/*
 * Resolves a key to an OfficialAccountDetail, first from PspCacheManager by numeric uri. On a miss
 * it looks up the agent user for the key synchronously and fetches that agent's details from the
 * network, saving them only when their type is "ENT". It never returns null: when no detail is
 * found it throws ContactProviderException, which PspCacheImpl turns into an error or a fallback
 * name.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

public class PspProviderImpl implements IContactProvider<OfficialAccountDetail> {

    public PspProviderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public OfficialAccountDetail getContact(String key) throws ContactProviderException {
        OfficialAccountDetail detail = PspCacheManager.getInstance().getByUri(StringUtils.getLong(key));
        if (detail == null) {
            AgentUser agent = AgentUserManager.getAgentUserSync(key);
            if (agent != null) {
                // Any exception here is printed and swallowed; a failure to parse the agent id or
                // fetch the details leaves detail null, so the check below throws.
                try {
                    detail = OfficialAccountWrapper.getPspInfoFromNet(Long.parseLong(agent.getAgentuser()));
                    if ("ENT".equalsIgnoreCase(detail.getType())) {
                        OfficialAccountWrapper.savePspInfo(detail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if (detail == null) {
            throw new ContactProviderException("get psp is null");
        }

        return detail;
    }
}
