/*
 * Sends activity invitation requests to the "activityInvitations" REST path: creating an
 * invitation, answering one, cancelling one, and listing those a user sent or received. Each
 * method builds its URL from the configured base URL and makes one blocking ClientResource call,
 * without the addContactHeader step the image and interaction DAOs use. A ResourceException
 * becomes DaoException code 1000 carrying the HTTP status code and description, while any other
 * exception is printed and wrapped with its message. The two write calls pass their values as a
 * field map through addField before posting.
 */
package com.nd.sdf.activity.dao.http.invitations.impl;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.invitations.IActInvitationsHttpDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动邀请相关接口
 */
public class ActInvitationsHttpDao extends ActBaseHttpDao implements IActInvitationsHttpDao {

    /**
     * Boolean.FALSE unboxes to false, so nothing is printed; the branch only references Hack.
     */
    public ActInvitationsHttpDao() {
        // 保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发出活动邀请
     * @param clazz 返回结果的类型
     * @param receiverUid 活动邀请接收者ID
     * @param actId  活动ID
     * @param expiredTime 邀请过期时间
     * @return 活动邀请实体类
     * @throws DaoException
     */
    @Override
    public <T> T sendActInvite(Class<T> clazz, String receiverUid, String actId, String expiredTime) throws DaoException {
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl())
                .append("activityInvitations");
        ClientResource cr = new ClientResource(url.toString());
        // The three values go into the request as the fields receiver, activity_id and expired_at.
        // expiredTime is sent as the string given, with no format check here.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("receiver", receiverUid);
        map.put("activity_id", actId);
        map.put("expired_at", expiredTime);
        cr.addField((Object) map);
        T value;
        try{
            // post(clazz) sends the fields added above and converts the response into clazz, such
            // as the created invitation.
            value = cr.post(clazz);
        } catch(ResourceException re) {
            String errorLog = String.format("Encounter an error, code=%d, reason=%s",
                    re.getStatus().getCode(), re.getStatus().getDescription());
            throw new DaoException(1000, errorLog);
        } catch (Exception e){
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }
        url.setLength(0);
        return value;
    }

    /**
     * 处理收到的邀请
     * @param actInviteId 活动邀请ID
     * @param status 活动邀请状态
     * @return  服务端响应内容
     * @throws DaoException
     */
    @Override
    public String approveActInvite(String actInviteId, int status) throws DaoException {
        // The target is baseUrl + "activityInvitations/approve"; the invitation is named in the
        // body, not in the path.
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl())
                .append("activityInvitations").append("/")
                .append("approve");
        ClientResource cr = new ClientResource(url.toString());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", actInviteId);
        // status is put in the map as an Integer and passed on without any range check.
        map.put("status", status);
        cr.addField((Object) map);
        String value;
        try{
            value = cr.post();
        } catch(ResourceException re) {
            String errorLog = String.format("Encounter an error, code=%d, reason=%s",
                    re.getStatus().getCode(), re.getStatus().getDescription());
            throw new DaoException(1000, errorLog);
        } catch (Exception e){
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }
        url.setLength(0);
        return value;
    }

    /**
     * 取消已经发出的邀请
     * @param actInviteId 活动邀请ID
     * @return  服务端响应内容
     * @throws DaoException
     */
    @Override
    public String cancelActInvite(String actInviteId) throws DaoException {
        // For id "15" the URL is baseUrl + "activityInvitations/id/15", and a DELETE on it cancels
        // the invitation; the raw response text is returned.
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl())
                .append("activityInvitations").append("/")
                .append("id").append("/")
                .append(actInviteId);
        ClientResource resource = new ClientResource(url.toString());
        String value;
        try{
            value = resource.delete();
        } catch(ResourceException re) {
            String errorLog = String.format("Encounter an error, code=%d, reason=%s",
                    re.getStatus().getCode(), re.getStatus().getDescription());
            throw new DaoException(1000, errorLog);
        } catch (Exception e){
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }
        url.setLength(0);
        return value;
    }

    /**
     * 查询已发送的邀请
     * @param clazz 返回结果的类型
     * @param uid 邀请发送者ID
     * @return 邀请列表
     * @throws DaoException
     */
    @Override
    public <T> T getSendActInviteList(Class<T> clazz, String uid) throws DaoException {
        // With uid "42" this yields baseUrl + "activityInvitations/sender/uid/42".
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl())
                .append("activityInvitations").append("/").append("sender").append("/")
                .append("uid").append("/").append(uid);
        // This is a blocking GET whose body is parsed into clazz. No query parameters such as
        // paging are added, so the result is whatever the server returns for the path.
        ClientResource resource = new ClientResource(url.toString());
        T value;
        try{
            value = resource.get(clazz);
        } catch(ResourceException re) {
            String errorLog = String.format("Encounter an error, code=%d, reason=%s",
                    re.getStatus().getCode(), re.getStatus().getDescription());
            throw new DaoException(1000, errorLog);
        } catch (Exception e){
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }
        url.setLength(0);
        return value;
    }

    /**
     * 查询收到的邀请
     * @param clazz 返回结果的类型
     * @param uid 邀请接收者ID
     * @return 邀请列表
     * @throws DaoException
     */
    @Override
    public <T> T getReceiveActInviteList(Class<T> clazz, String uid) throws DaoException {
        // The URL is baseUrl + "activityInvitations/receiver/uid/{uid}".
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl())
                .append("activityInvitations").append("/")
                .append("receiver").append("/")
                .append("uid").append("/").append(uid);
        // This mirrors getSendActInviteList with the "receiver" segment in place of "sender", so
        // the same uid lists invitations addressed to that user.
        ClientResource resource = new ClientResource(url.toString());
        T value;
        try{
            value = resource.get(clazz);
        } catch(ResourceException re) {
            String errorLog = String.format("Encounter an error, code=%d, reason=%s",
                    re.getStatus().getCode(), re.getStatus().getDescription());
            throw new DaoException(1000, errorLog);
        } catch (Exception e){
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }
        url.setLength(0);
        return value;
    }
}
