/*
 * Builds and sends the guard-related requests as static calls. Most methods put their arguments
 * into a body map, pass it together with URLParam's global parameters to BaseDao.doRequest along
 * with a URL template from URLConstant, and return the response parsed into the given class. Rule
 * queries send no body. The coin balance query differs in two ways: it rejects guest accounts
 * before any request, and it adds the uid to the global parameter map instead of a body. The boost
 * upgrade also signs its arguments with an MD5 hash.
 */
package com.nd.pbl.pblcomponent.sdk.dao;

import com.nd.pbl.pblcomponent.sdk.dao.base.BaseDao;
import com.nd.pbl.pblcomponent.sdk.dao.base.RequestType;
import com.nd.pbl.pblcomponent.sdk.dao.base.URLParam;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesBoostUpgradeInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardBoostRuleInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardCoinInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardMergeRuleInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardTaskFinishInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesUpgradeInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精灵保证相关接口
 * 
 */
public final class GuardDao{
    /**
     * No instances; every member is static.
     */
    private GuardDao(){
    }
    
    /**
     * 精灵保证升级
     * 
     * @param sid
     *            精灵id
     * @param unique_no
     *            保证id
     * @throws ResourceException
     */
    public static SlavesUpgradeInfo upgrade(String sid, String unique_no)
            throws ResourceException{
        // Null arguments are stored in the map as-is.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("sid", sid);
        param.put("unique_no", unique_no);
        SlavesUpgradeInfo data = BaseDao.doRequest(RequestType.POST,
                URLConstant.GUARD_UPGRADE, param, URLParam.getGlobalParam(),
                SlavesUpgradeInfo.class);
        return data;
    }
    
    /**
     * 精灵保证加速升级
     * 
     * @param sid
     *            精灵id
     * @param guardCoin
     *            保证加速所需要的值
     * @param unique_no
     *            保证id
     * @throws ResourceException
     */
    public static SlavesBoostUpgradeInfo boostUpgrade(String sid,
            String guardCoin, String unique_no) throws ResourceException{
        // guard_coin is sent as a string and is part of the sign below.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("sid", sid);
        param.put("guard_coin", guardCoin);
        param.put("unique_no", unique_no);
        // The sign is the MD5 of guardCoin, sid, unique_no and the user id concatenated in that
        // order. For example, "10", "s1", "u9" and user 42 hash "10s1u942", so changing the order
        // or a field changes the sign.
        StringBuilder sb = new StringBuilder();
        // Skipping nulls keeps StringBuilder from appending the text "null" for a missing
        // argument.
        if(guardCoin != null) {
            sb.append(guardCoin);
        }
        if(sid != null) {
            sb.append(sid);
        }
        if(unique_no != null) {
            sb.append(unique_no);
        }
        // The current user's id comes from URLParam, not from a parameter, and is appended as
        // digits.
        sb.append(URLParam.getUserId());
        param.put("sign", MD5.getMD5(sb.toString()));
        SlavesBoostUpgradeInfo data = BaseDao.doRequest(RequestType.POST,
                URLConstant.GUARD_BOOST_UPGRADE, param,
                URLParam.getGlobalParam(), SlavesBoostUpgradeInfo.class);
        return data;
    }
    
    /**
     * 获取用户的保证币余额
     * 
     * @param uid
     *            用户id
     * @return 返回该用户的保证币余额
     * @throws ResourceException
     */
    public static SlavesGuardCoinInfo getGuardCoinInfo(long uid)
            throws ResourceException{
        // Guest accounts get a 401 ResourceException and no request is made.
        if(UCManager.getInstance().isGuest()) {
            ResourceException e = new ResourceException(Status.CLIENT_ERROR_UNAUTHORIZED);
            throw e;
        }else{
            // uid goes into the same map as the global parameters; the GUARD_COIN_PROVIDER
            // template has a matching ${uid} placeholder, and the GET sends no body.
            Map<String, Object> param = URLParam.getGlobalParam();
            param.put("uid", uid);
            SlavesGuardCoinInfo data = BaseDao.doRequest(RequestType.GET, URLConstant.GUARD_COIN_PROVIDER,
                    null, param, SlavesGuardCoinInfo.class);
            return data;
        }
    }
    
    /**
     * 批量获取精灵的保证信息
     * 
     * @param <T> 返回类型泛型
     * @param cls 返回类型对应的Class
     * @param sids
     *            精灵Id列表
     * @throws ResourceException
     */
    public static <T> T getBatchGuardInfo(Class<? extends T> cls, List<String> sids)
            throws ResourceException{
        Map<String, Object> param = new HashMap<String, Object>();
        // The whole list is stored under one key.
        param.put("sids", sids);
        // cls sets the parsed type, for example SlavesBatchGuardInfo[].class for an array result.
        T data = BaseDao.doRequest(RequestType.POST, URLConstant.GUARD_INFO_PROVIDER,
                param, URLParam.getGlobalParam(), cls);
        return data;
    }
    
    /**
     * 获取保证升级规则
     * 
     * @return 描述性的保证规则
     * @throws ResourceException
     */
    public static SlavesGuardBoostRuleInfo getGuardBoostRule()
            throws ResourceException{
        // A GET with a null body; only the global parameters go along.
        SlavesGuardBoostRuleInfo data = BaseDao.doRequest(RequestType.GET,
                URLConstant.GUARD_BOOST_RULE_PROVIDER, null, URLParam.getGlobalParam(),
                SlavesGuardBoostRuleInfo.class);
        return data;
    }
    
    /**
     * 获取当前保证规则
     * 
     * @return 当前保证规则
     * @throws ResourceException
     */
    public static SlavesGuardMergeRuleInfo getGuardMergeRule()
            throws ResourceException{
        // Same shape as the boost-rule query, against the merge-rule URL.
        SlavesGuardMergeRuleInfo data = BaseDao.doRequest(RequestType.GET,
                URLConstant.GUARD_MERGE_RULE_PROVIDER, null,
                URLParam.getGlobalParam(), SlavesGuardMergeRuleInfo.class);
        return data;
    }
    
    /**
     * 判断保证任务是否完成
     * 
     * @return 保证任务完成与否
     * @throws ResourceException
     */
    public static SlavesGuardTaskFinishInfo getGuardTaskIsFinish()
            throws ResourceException{
        // Returns the parsed wrapper; callers read its finish flag.
        SlavesGuardTaskFinishInfo data = BaseDao.doRequest(RequestType.GET,
                URLConstant.GUARD_TASK_IS_FINISH, null,
                URLParam.getGlobalParam(), SlavesGuardTaskFinishInfo.class);
        return data;
    }
}
