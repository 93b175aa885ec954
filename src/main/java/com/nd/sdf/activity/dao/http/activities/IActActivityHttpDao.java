package com.nd.sdf.activity.dao.http.activities;

import com.nd.sdf.activity.module.activity.ActParamActivitySings;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Every call builds its URL from ActSdkCfg's base URL at call time. Each T is the class the
 * response body is parsed into.
 */
public interface IActActivityHttpDao {
    /**
     * 获取所有活动列表
     * @param cls 泛型
     * @param param 参数
     * @param scopeId 组织ID
     * @param scopeType 组织类型
     * @param <T> 泛型
     * @return <T>T
     * @throws ResourceException
     */
    <T> T getActivities(Class<T> cls, ActParamGetActs param, String scopeId, String scopeType) throws ResourceException;

    /**
     * 获取热门活动列表
     * @param cls 泛型
     * @param param 参数
     * @param scopeId 组织ID
     * @param scopeType 组织类型
     * @param <T> 泛型
     * @return <T>T
     * @throws ResourceException
     */
    <T> T getHotActivities(Class<T> cls, ActParamGetActs param, String scopeId, String scopeType) throws ResourceException;

    /**
     * 搜索活动列表
     * @param cls 泛型
     * @param param 参数
     * @param scopeId 组织ID
     * @param scopeType 组织类型
     * @param <T> 泛型
     * @return <T>T
     * @throws ResourceException
     */
    <T> T getSearchActivities(Class<T> cls, ActParamGetActs param, String scopeId, String scopeType) throws ResourceException;

    /**
     * 获取我的活动
     * @param cls 泛型
     * @param uid 用户ID
     * @param limit 每页数目
     * @param offset 偏移量
     * @param filter 过滤参数
     * @param scope_id 组织ID
     * @param type 组织类型
     * @param <T> T
     * @return <T> T
     * @throws ResourceException
     */
    <T> T getMyActivities(Class<T> cls, String uid, String limit, String offset, String filter, String scope_id, String type) throws ResourceException;

    /**
     * 获取活动详情
     * @param activityId 活动ID
     * @param cls 返回类型类
     * @param <T> 泛型
     * @return <T> T
     * @throws ResourceException
     */
    <T> T getActDetail(String activityId, Class<T> cls) throws ResourceException;

    /**
     * 新增活动
     * @param scopId 组织ID
     * @param type 组织类型
     * @param actModel ActModel
     * @return ActModel
     * @throws ResourceException
     */
    ActivityModule addNewActivity(String scopId, String type, ActivityModule actModel) throws ResourceException;

    /**
     * 新增活动
     * @param cls class
     * @param name 名称
     * @param desc 描述
     * @param require_approve 是否需要审核
     * @param bDate 开启日
     * @param eDate 终了日
     * @param <T> 泛型
     * @return <T> T
     * @throws ResourceException
     */
    <T> T addNewActivity(Class<T> cls, String name, String desc, String require_approve, String bDate, String eDate) throws ResourceException;

    /**
     * 修改活动
     * @param cls class
     * @param actId 活动ID
     * @param title 标题
     * @param details 详情
     * @param bdate 开启日
     * @param edate 终了日
     * @param <T> 泛型
     * @return <T> T
     * @throws ResourceException
     */
    <T> T modifyActivity(Class<T> cls, String actId, String title, String details, String bdate, String edate) throws ResourceException;

    /**
     * 删除活动
     * @param actId 活动ID
     * @return boolean
     * @throws ResourceException
     */
    boolean deleteActivity(String actId) throws ResourceException;

    /**
     *  获取活动用户
     * @param cls class
     * @param id 活动ID
     * @param offset 偏移量
     * @param limit 每页数目
     * @param resorce 按创建时间排序的方向
     * @param <T> 泛型
     * @return <T> T
     * @throws ResourceException
     */
    <T> T getActivityUsers(Class<T> cls, String id, String offset, String limit, String resorce) throws ResourceException;

    /**
     * 活动签到接口
     * @param cls class
     * @param param 签到参数信息
     * @param <T> 泛型
     * @return <T> T
     * @throws ResourceException
     */
    <T> T doActivitySings(Class<T> cls, ActParamActivitySings param) throws ResourceException;
}
