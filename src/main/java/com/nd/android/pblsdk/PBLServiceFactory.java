/*
 * Singleton that creates one PBLUserService on the first request and returns that same instance
 * afterwards.
 */
package com.nd.android.pblsdk;

import com.nd.android.pblsdk.service.IPBLUserService;
import com.nd.android.pblsdk.service.impl.PBLUserService;

/**
 * 服务工厂
 *
 */
public enum PBLServiceFactory
{
	/** 单例*/
    INSTANCE;
    /** 积分和金币接口服务*/
    private IPBLUserService mIPBLUserService;

    /**
     * 私有构造器
     */
    private PBLServiceFactory() {
    }

    public IPBLUserService getPBLUserService()
    {
        if (null == mIPBLUserService)
        {
        	// Creation happens on the first call, not when the enum loads.
        	mIPBLUserService = new PBLUserService();
        }
        return mIPBLUserService;
    }


}
