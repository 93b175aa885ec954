/*
 * Holds the app-supplied IPBLConfig in a process-wide singleton and exposes its URL, user id and
 * organization id, with fallbacks when no config is set.
 */
package com.nd.android.pblsdk;

import android.text.TextUtils;

import com.nd.android.pblsdk.common.ConstDefine;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 积分和金币配置管理
 */
public enum PBLConfigManager
{
	/** 单例*/
    INSTANCE;

    /** 积分和金币配置接口*/
    private IPBLConfig mConfigInterface;

    PBLConfigManager()
    {
    	
    }

    public void setPBLConfig(IPBLConfig configInterface)
    {
    	// The global pblbaseURL argument is set only here, from the URL the new config returns at
    	// this moment.
    	mConfigInterface = configInterface;
    	/** 绑定接口地址*/
    	ClientResource.bindGlobalArgument(ConstDefine.UrlResourceConst.URL_RESOURCE_KEY, getPBLUrl());
    }

    public String getPBLUrl()
    {
        String urlStr = "";
        // A missing config or an empty config URL falls back to the fixed production address.
        if (mConfigInterface != null && !TextUtils.isEmpty(mConfigInterface.getPBLUrl()))
        {
            urlStr = mConfigInterface.getPBLUrl();
        }
        else
        {
            urlStr = "http://pbl4service.prod.example/v0.9/";
        }
        return urlStr;
    }
 
    /**
     * 获取当前用户id
     * @return
     */
    public long getCurrentUid(){
    	// 0 is returned when no config was set.
    	return mConfigInterface == null ? 0 : mConfigInterface.getCurrentUid();
    }

    /**
     * 获取当前组织id
     * @return
     */
    public long getCurrentOrgId(){
    	return mConfigInterface == null ? 0 : mConfigInterface.getCurrentOrgId();
    }

}
