/*
 * Final step of the role fetch: it rewrites two entries of the map in place, turning
 * request_policy from an Integer into a GroupJoinRequestPolicy and invite_policy into a Boolean
 * that is true only for ONLY_MANAGER.
 */
package com.nd.module_im.group.setting.edit.impl;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import rx.functions.Func1;

class PolicyMapFunc implements Func1<Map<String, Object>, Map<String, Object>> {
    final GroupSettingPresenterImpl presenter;
    PolicyMapFunc(GroupSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public Map<String, Object> call(Map<String, Object> map) {
        return convertPolicies(map);
    }

    public Map<String, Object> convertPolicies(Map<String,Object> map) {
        map.put("request_policy", GroupJoinRequestPolicy.forValue((Integer) map.get("request_policy")));
        // After this line the view reads invite_policy as a flag, not as an enum value.
        map.put("invite_policy", GroupInvitePolicy.forValue((Integer) map.get("invite_policy")) == GroupInvitePolicy.ONLY_MANAGER);
        return map;
    }
}
