/*
 * Fetches role data as an untyped Object through the CacheDao base from a URL given to the
 * constructor, cached for expireTime seconds, which is 600 by default. getResourceUri supplies
 * that URL, and getDefaultDetailDefine reuses it as the API of the base list define and sets the
 * expiry on each define it builds.
 */
package com.nd.android.appbox.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * 获取角色信息
 *
 */
public class AppRolesDao extends CacheDao<Object> {

    /**
     * 过期时间使用默认的10分钟
     */
    private int expireTime = 10 * 60;
    /**
     * api地址
     */
    private String mRolesUrl;

    /**
     * 设置过期时间
     * @param expireTime 时间，单位是秒
     */
    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    /**
     *
     * @param rolesUrl 角色地址
     */
    public AppRolesDao(String rolesUrl) {
        mRolesUrl = rolesUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected String getResourceUri() {
        return mRolesUrl;
    }

    /**
     * 默认是10分钟
     */
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        DataSourceDefine dataSourceDefine = super.getDefaultListDefine().withApi(getResourceUri());
        dataSourceDefine.setExpire(expireTime);
        return dataSourceDefine;
    }
    
}
