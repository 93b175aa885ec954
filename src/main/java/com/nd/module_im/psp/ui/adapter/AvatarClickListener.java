/*
 * Click handler for an official account's avatar that asks the shared avatar manager to handle the
 * tap, treating the target as a public-number entity identified by the account URI.
 */
package com.nd.module_im.psp.ui.adapter;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

class AvatarClickListener implements View.OnClickListener{

    final OfficialAccountListAdapter outer;
    final OfficialAccountDetail detail;

    AvatarClickListener(OfficialAccountListAdapter outer, OfficialAccountDetail detail) {
        this.outer = outer;
        this.detail = detail;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Appending an empty string turns the URI into text whatever its declared type.
        AvatarManger.instance.clickAvatar(MessageEntity.PUBLIC_NUMBER, detail.getUri()+"", v.getContext());
    }
}
