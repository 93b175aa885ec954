/*
 * Fetches the current user's growth data with one REST GET that waits for the reply. It builds the
 * address from PBLConfigManager's base URL, current org id and uid, and parses the response into
 * PBLUserInfo. Failures of the request propagate to the caller as exceptions.
 */
package com.nd.android.pblsdk.service.impl;

import android.text.TextUtils;

import com.nd.android.pblsdk.PBLConfigManager;
import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.pblsdk.common.ConstDefine;
import com.nd.android.pblsdk.common.RequireUrl;
import com.nd.android.pblsdk.service.IPBLUserService;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * GET {pblbaseURL}{orgId}/data?uid={uid}&field=f1,f2
 */
public class PBLUserService implements IPBLUserService {

    @Override
    public PBLUserInfo getPBLUserInfo(String[] fields) throws Exception {
        PBLConfigManager config = PBLConfigManager.INSTANCE;
        ClientResource resource = new ClientResource(RequireUrl.USER_DATA);
        resource.bindArgument(ConstDefine.UrlResourceConst.URL_RESOURCE_KEY, config.getPBLUrl());
        // The current org id fills the address slot named by the APPNAME key.
        resource.bindArgument(ConstDefine.UrlResourceConst.URL_RESOURCE_KEY_APPNAME, String.valueOf(config.getCurrentOrgId()));
        resource.addField(ConstDefine.ParamKeyConst.UID, String.valueOf(config.getCurrentUid()));
        // Null or empty fields send no field parameter at all.
        if (fields != null && fields.length > 0) {
            // For example, {"gold","vip"} is sent as the single value "gold,vip".
            resource.addField(ConstDefine.ParamKeyConst.FIELDS, TextUtils.join(",", fields));
        }
        return resource.get(PBLUserInfo.class);
    }
}
