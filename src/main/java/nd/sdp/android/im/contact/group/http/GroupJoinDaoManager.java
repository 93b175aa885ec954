package nd.sdp.android.im.contact.group.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.dao.GetJoinPolicyDao;
import nd.sdp.android.im.contact.group.dao.GetJoinPolicyTempDao;
import nd.sdp.android.im.contact.group.dao.GetJoinPolicyTemplistDao;
import nd.sdp.android.im.contact.group.dao.GroupJoinSessionDao;
import nd.sdp.android.im.contact.group.dao.JoinRequestDao;
import nd.sdp.android.im.contact.group.dao.ModifyJoinPolicyDao;
import nd.sdp.android.im.contact.group.dao.PostJoinOrderDao;
import nd.sdp.android.im.contact.group.model.JoinOrder;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempList;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;

/**
 * 群加入dao管理器
 * 
 *
 */
public class GroupJoinDaoManager {
    public GroupJoinDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取加群申请模板列表
     * @param page 当前分页
     * @param pageSize 单页大小
     * @return      
     * @throws DaoException
     */
    public static JoinPolicyTempList getJoinPolicyTemplist(int page, int pageSize)
            throws DaoException {
        // Page and size are passed through unchecked; range rules are left to the dao.
        return new GetJoinPolicyTemplistDao().get(page, pageSize);
    }
    /**
     * 获取一个加群申请模板
     * @param templateId 模板id
     * @return      
     * @throws DaoException
     */
    public static ModelGroupJoinPolicy getJoinPolicyTemp(String templateId) throws DaoException {
        // Returns the template as a parsed model; use getJoinPolicyTempInString for the raw JSON
        // form.
        return new GetJoinPolicyTempDao().get(templateId);
    }
    /**
     * 获取一个加群申请模板Json字符串
     * @param templateId 模板id
     * @return      
     * @throws DaoException
     */
    public static String getJoinPolicyTempInString(String templateId) throws DaoException {
        // Same lookup as getJoinPolicyTemp but returns the JSON text, for callers that keep it
        // unparsed.
        return new GetJoinPolicyTempDao().getInString(templateId);
    }
    
    /**
     * 获取群的加群策略
     * @param groupId 群号
     * @return      
     * @throws DaoException
     */
    public static ModelGroupJoinPolicy getJoinPolicy(String groupId) throws DaoException {
        return new GetJoinPolicyDao().get(groupId);
    }
    /**
     * 更新群的加群策略
     * @param groupId 群号
     * @param param 要更新的加群策略
     * @return  返回更新好的加群策略
     * @throws DaoException
     */
    public static ModelGroupJoinPolicy modifyJoinPolicy(String groupId, 
            ModelModifyGroupJoinPolicyParam param) throws DaoException {
        // Sent through the dao's patch call, so presumably only the fields set in param change.
        return new ModifyJoinPolicyDao().patch(groupId, param);
    }
    
    /**
     * 加群下单操作
     * @param groupId 群号
     * @param order 加群订单
     * @return      
     * @throws DaoException
     */
    public static JoinOrderInfo joinOrder(String groupId, JoinOrder order)
            throws DaoException {
        // Here the group id goes to post, whereas joinGroupRequest passes it to the dao
        // constructor.
        return new PostJoinOrderDao().post(groupId, order);
    }
    
    /**
     * 获取加群会话
     * @param groupId 群号
     * @return CsSession
     * @throws DaoException
     */
    public static CsSession getJoinSession(String groupId) throws DaoException {
        return new GroupJoinSessionDao(groupId).getSession();
    }
    
    
    /**
     * 请求加群
     * @param groupId 群号
     * @param order 加群请求
     * @return ResultUserReq
     * @throws DaoException
     */
    public static ResultUserReq joinGroupRequest(String groupId, JoinRequest order)  throws DaoException {
        // Builds the dao with the group id and posts the request body; any failure arrives as
        // DaoException.
        return new JoinRequestDao(groupId).post(order);
    }
}
