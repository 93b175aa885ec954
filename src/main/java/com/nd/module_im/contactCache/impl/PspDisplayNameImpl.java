/*
 * Gives the display name of an OfficialAccountDetail as its psp name, or null for a null detail,
 * and is what PspCacheImpl uses to fill its name cache.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactDisplayName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public class PspDisplayNameImpl implements IContactDisplayName<OfficialAccountDetail> {
    public PspDisplayNameImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getDisplayName(OfficialAccountDetail psp) {
        return psp == null ? null : psp.getPsp_name();
    }
}
