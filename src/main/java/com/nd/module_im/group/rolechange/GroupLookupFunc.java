/*
 * Maps a role-change JSON payload to the group it names, as the first map step of the chain built
 * in RoleChangeSinglePresenter. The gid string is parsed to a long and looked up through
 * ContactSdkUtil, and any failure yields null instead of an error.
 */
package com.nd.module_im.group.rolechange;

import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONObject;

import rx.functions.Func1;

class GroupLookupFunc implements Func1<JSONObject, Group>{

    final RoleChangeSinglePresenter presenter;

    GroupLookupFunc(RoleChangeSinglePresenter presenter){
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Group call(JSONObject json){
        return findGroup(json);
    }

    /**
     * 查找群信息
     */
    public Group findGroup(JSONObject json){
        String gid = json.optString("gid");
        Group group = null;

        // A missing gid gives an empty string from optString, so parseLong throws, the catch logs
        // it, and null is returned.
        try {
            group = ContactSdkUtil.getGroupByGid(Long.parseLong(gid));
        }catch (Exception e){
            e.printStackTrace();
        }

        return group;
    }
}
