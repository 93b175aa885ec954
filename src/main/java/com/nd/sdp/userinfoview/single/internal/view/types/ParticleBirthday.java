/*
 * Displays BIRTHDAY entries as an icon: binding lets the superclass store the info, then loads the
 * image named by the info's dentry id into this view. Unlike ParticleIcon, it has no fallback to
 * the text.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.view.types.s.ISupper;

final class ParticleBirthday extends ISupper {

    ParticleBirthday(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(DBUserInfo info) {
        super.setDbUserInfo(info);
        ParticleUtil.loadIcon(info.getDentryId(), this);
    }

    @Override
    public String getDbUserInfoType() {
        return "BIRTHDAY";
    }
}
