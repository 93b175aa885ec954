/*
 * REST access for the current permissions; it only supplies the endpoint, core tools URL plus
 * /api/authorities.
 */
package com.nd.module_im.im.dao;

import com.nd.module_im.im.bean.Privilege;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.sdk.CoreTools;

/**
 * 获取权限的Dao
 */
public class PrivilegeDao extends RestDao<Privilege> {

    public PrivilegeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return CoreTools.getCoreToolsUrl() + "/api/authorities";
    }

}
