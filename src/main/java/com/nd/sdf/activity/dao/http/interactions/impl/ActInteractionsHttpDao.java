/*
 * Performs interaction requests against the "interactions" REST path. Each method appends
 * actionId, then either sourceType and sourceId or the fixed segment "user" plus uid, to the base
 * URL, adds the contact header, and issues one blocking ClientResource call. Add and delete hit
 * the same URL and differ only in HTTP verb, returning the raw response string, while the two list
 * queries parse the GET response into the requested class. All four methods translate failures the
 * same way, so callers only need to handle DaoException.
 */
package com.nd.sdf.activity.dao.http.interactions.impl;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.interactions.IActInteractionsHttpDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 交互类操作(包括双向或者单向层级管理)
 * 交互类：包括点赞、收藏、稍后参加
 */
public class ActInteractionsHttpDao extends ActBaseHttpDao implements IActInteractionsHttpDao {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the branch only references Hack.
     */
    public ActInteractionsHttpDao() {
        // 保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 新建双向或者单向关联，如新建收藏
     * @param actionId 动作标识符
     * @param sourceType 源类型标识符
     * @param sourceId 源ID
     * @return 服务端响应内容
     * @throws DaoException
     */
    @Override
    public String addInteractions(String actionId, String sourceType, String sourceId) throws DaoException {
        // With actionId "like", sourceType "activity" and sourceId "7", the URL is baseUrl +
        // "interactions/like/activity/7". The parts are appended without encoding, so a slash in
        // any of them adds path segments.
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl())
                .append("interactions").append("/")
                .append(actionId).append("/")
                .append(sourceType).append("/")
                .append(sourceId);
        ClientResource cr = new ClientResource(url.toString());
        addContactHeader(cr);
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
     * 删除双向或者单向关联, 如取消收藏
     * @param actionId 动作标识符
     * @param sourceType 源类型标识符
     * @param sourceId 源ID
     * @return 服务端响应内容
     * @throws DaoException
     */
    @Override
    public String deleteInteractions(String actionId, String sourceType, String sourceId) throws DaoException {
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl())
                .append("interactions").append("/")
                .append(actionId).append("/")
                .append(sourceType).append("/")
                .append(sourceId);
        ClientResource cr = new ClientResource(url.toString());
        addContactHeader(cr);
        String value;
        try{
            // This uses the same URL as addInteractions, so the HTTP DELETE verb alone selects
            // removal of the link.
            value = cr.delete();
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
     * 查询某项操作的所有用户，比如收藏的所有uid列表
     * @param clazz 请求结果类型
     * @param actionId 动作标识符
     * @param sourceType 源类型
     * @param sourceId 源ID
     * @return 返回某项操作的所有用户对象
     * @throws DaoException
     */
    @Override
    public <T> T getInteractionsUserList(Class<T> clazz, String actionId, String sourceType, String sourceId) throws DaoException {
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl())
                .append("interactions").append("/")
                .append(actionId).append("/")
                .append(sourceType).append("/")
                .append(sourceId);
        ClientResource cr = new ClientResource(url.toString());
        addContactHeader(cr);
        T t;
        try{
            // The response body is converted into clazz. Passing "user" as sourceType yields the
            // same URL as getInteractionsObjectList, with sourceId in the uid position.
            t = cr.get(clazz);
        } catch(ResourceException re) {
            String errorLog = String.format("Encounter an error, code=%d, reason=%s",
                    re.getStatus().getCode(), re.getStatus().getDescription());
            throw new DaoException(1000, errorLog);
        } catch (Exception e){
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }
        url.setLength(0);
        return t;
    }

    /**
     * 查询某用户的所有操作对象列表
     * @param clazz 请求结果类型
     * @param actionId 动作标识符
     * @param uid 用户ID
     * @return 该用户的所有操作对象
     * @throws DaoException
     */
    @Override
    public <T> T getInteractionsObjectList(Class<T> clazz, String actionId, String uid) throws DaoException {
        // Here the fixed segment "user" takes the sourceType position, for example baseUrl +
        // "interactions/like/user/42" for uid "42".
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl())
                .append("interactions").append("/")
                .append(actionId).append("/")
                .append("user").append("/")
                .append(uid);
        ClientResource cr = new ClientResource(url.toString());
        addContactHeader(cr);
        T t;
        try{
            t = cr.get(clazz);
        } catch(ResourceException re) {
            String errorLog = String.format("Encounter an error, code=%d, reason=%s",
                    re.getStatus().getCode(), re.getStatus().getDescription());
            throw new DaoException(1000, errorLog);
        } catch (Exception e){
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }
        url.setLength(0);
        return t;
    }
}
