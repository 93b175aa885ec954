/*
 * Shows an ICON entry's image in this view, loading it after the superclass has stored the info.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.view.types.s.ISupper;

final class ParticleIcon extends ISupper {

    ParticleIcon(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(DBUserInfo info) {
        super.setDbUserInfo(info);
        String imageInfo = mInfo.getDentryId();
        // An empty dentry id makes the entry's text serve as the image reference, so an info that
        // only has text set still loads something.
        if (EntStringUtil.isEmpty(imageInfo)) {
            imageInfo = mInfo.getText();
        }
        ParticleUtil.loadIcon(imageInfo, this);
    }

    @Override
    public String getDbUserInfoType() {
        return "ICON";
    }
}
