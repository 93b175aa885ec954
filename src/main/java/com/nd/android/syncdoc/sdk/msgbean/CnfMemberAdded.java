/*
 * Holds a ConfMember list and a ConfDetailInfo on the shared header; with no setters or
 * constructor arguments, both stay null unless assigned within the package.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class CnfMemberAdded extends BaseSyncDocMsg {
    ArrayList<ConfMember> members;
    ConfDetailInfo info;

    public CnfMemberAdded() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<ConfMember> getMembers() {
        return members;
    }

    public ConfDetailInfo getInfo() {
        return info;
    }
}
