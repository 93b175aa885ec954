/*
 * Adds nothing beyond its serialVersionUID to MicroblogBaseType; the forbid-from, forbid-to and
 * switch-state privacy beans extend it as their shared parent type.
 */
package com.nd.android.weibo.bean.user.privacy;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogPrivacyConfigBasicBean extends MicroblogBaseType {
    private static final long serialVersionUID = 4272414503240923163L;

    public MicroblogPrivacyConfigBasicBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
