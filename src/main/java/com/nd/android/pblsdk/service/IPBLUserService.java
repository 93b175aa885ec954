package com.nd.android.pblsdk.service;

import com.nd.android.pblsdk.bean.PBLUserInfo;

/**
 * 积分和金币接口服务
 */
public interface IPBLUserService {

    /**
     * 当前用户的成长数据，fields 为要取的字段（gold、vip、exp、emoney）
     */
    PBLUserInfo getPBLUserInfo(String[] fields) throws Exception;
}
