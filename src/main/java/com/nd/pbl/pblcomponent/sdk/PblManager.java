package com.nd.pbl.pblcomponent.sdk;

import com.nd.pbl.pblcomponent.sdk.dao.GuardDao;
import com.nd.pbl.pblcomponent.sdk.dao.base.URLParam;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesBatchGuardInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesBoostUpgradeInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardBoostRuleInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardCoinInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardMergeRuleInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardTaskFinishInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesUpgradeInfo;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

/**
 * Process-wide singleton that forwards each call to GuardDao. ResourceException from the request
 * layer passes through unchanged.
 */
public final class PblManager{
    
    private static final PblManager sInstance = new PblManager();
    
    private PblManager(){
    }
    
    /**
     * 获取管理器的实例
     * 
     * @return 管理器的实例
     */
    public static PblManager getInstance(){
        return sInstance;
    }
    
 /**
     * 精灵保证升级
     * 
     * @param sid 精灵id
     * @param unique_no 保证id
     * @throws ResourceException
     */
    public SlavesUpgradeInfo slavesUpgrade(String sid, String unique_no)
            throws ResourceException{
        return GuardDao.upgrade(sid, unique_no);
    }
    
    /**
     * 精灵保证加速升级
     * 
     * @param sid 精灵id
     * @param guardCoin 保证加速所需要的值
     * @param unique_no 保证id
     * @throws ResourceException
     */
    public SlavesBoostUpgradeInfo slavesBoostUpgrade(String sid, String guardCoin,
                                                     String unique_no) throws ResourceException{
        return GuardDao.boostUpgrade(sid, guardCoin, unique_no);
    }
    
    /**
     * 获取当前用户保证币余额
     * 
     * @return 返回当前用户的保证币余额
     * @throws ResourceException
     */
    public String slavesGetGuardCoinInfo() throws ResourceException{
        // Uses the current user's id. For a guest user, GuardDao throws CLIENT_ERROR_UNAUTHORIZED
        // instead of returning a value.
        return slavesGetGuardCoinInfo(URLParam.getUserId());
    }
    
 /**
     * 获取用户的保证币余额
     * 
     * @param uid
     *            用户id
     * @return 返回该用户的保证币余额
     * @throws ResourceException
     */
    public String slavesGetGuardCoinInfo(long uid)
            throws ResourceException{
        SlavesGuardCoinInfo data = GuardDao.getGuardCoinInfo(uid);
        // A missing response, result or balance gives an empty string, never null. Callers
        // therefore cannot tell "no data" apart from an empty balance.
        if ((data != null) && (data.getResult() != null)
                && (data.getResult().getGuardCoin() != null)) {
            return data.getResult().getGuardCoin();
        }
        return "";
    }
    
    /**
     * 批量获取精灵的保证信息
     * 
     * @deprecated 使用 {@link #slavesGetBatchGuardInfo(Class, List)}
     * @param sids 精灵Id列表
     * @throws ResourceException
     */
    @Deprecated
    public SlavesBatchGuardInfo[] slavesGetBatchGuardInfo(List<String> sids)
            throws ResourceException{
        // Kept for old callers. It is the generic overload fixed to an array of
        // SlavesBatchGuardInfo.
        return slavesGetBatchGuardInfo(SlavesBatchGuardInfo[].class, sids);
    }
    
    /**
     * 批量获取精灵的保证信息
     * 
     * @param <T> 返回泛型类型
     * @param cls 返回类型对应的Class
     * @param sids 精灵Id列表
     * @throws ResourceException
     */
    public <T> T slavesGetBatchGuardInfo(Class<? extends T> cls, List<String> sids)
            throws ResourceException{
        return GuardDao.getBatchGuardInfo(cls, sids);
    }
    
    /**
     * 获取保证升级规则
     * 
     * @return 描述性的保证规则
     * @throws ResourceException
     */
    public SlavesGuardBoostRuleInfo slavesGetGuardBoostRule()
            throws ResourceException{
        return GuardDao.getGuardBoostRule();
    }
    
    /**
     * 获取当前保证规则
     * 
     * @return 当前保证规则
     * @throws ResourceException
     */
    public SlavesGuardMergeRuleInfo slavesGetGuardMergeRule()
            throws ResourceException{
        return GuardDao.getGuardMergeRule();
    }
    
    /**
     * 判断保证任务是否完成
     * 
     * @return 保证任务完成与否
     * @throws ResourceException
     */
    public boolean slavesIsGuardTaskFinish()
            throws ResourceException{
        SlavesGuardTaskFinishInfo data = GuardDao.getGuardTaskIsFinish();
        // A missing response or a null flag counts as not finished.
        if ((data != null) && (data.getFinish() != null)) {
            return data.getFinish();
        }
        return false;
    }
    
}
