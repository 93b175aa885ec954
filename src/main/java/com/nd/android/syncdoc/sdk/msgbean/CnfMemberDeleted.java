/*
 * Unlike CnfMemberAdded, members here are plain Long ids rather than ConfMember objects; neither
 * field has a setter, so both stay null unless assigned within the package.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class CnfMemberDeleted extends  BaseSyncDocMsg {

    ArrayList<Long> members;
    ConfDetailInfo info;

    public CnfMemberDeleted() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<Long> getMembers() {
        return members;
    }

    public ConfDetailInfo getInfo() {
        return info;
    }
}
