/*
 * Contract of the activity SDK, implemented by ActivityOperator. The calls that reach the server
 * declare DaoException. The local cache and application calls do not.
 */
package com.nd.sdp.entiprise.activity.sdk;

import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

/**
 * 活动 SDK：活动列表（全部、我的、热门、搜索）与本地缓存、活动类型、服务器时间、地域
 */
public interface IActivityOperator {

    /**
     * All activities matching the filters and paging carried in param.
     */
    ActivityModuleList getActivities(ActParamGetActs param) throws DaoException;

    /** 用户 param.uid 参加的活动 */
    ActivityModuleList getMyActivities(ActParamGetActs param) throws DaoException;

    ActivityModuleList getHotActivities(ActParamGetActs param) throws DaoException;

    /** 按 param.name 搜索 */
    ActivityModuleList searchActivities(ActParamGetActs param) throws DaoException;

    /** 缓存里用户 uid 的某类（type）活动 */
    ActivityModuleList getCacheActivities(String uid, String type);

    /**
     * Stores list under the uid and type pair, which getCacheActivities takes to read it back.
     */
    void saveCacheActivities(ActivityModuleList list, String uid, String type);

    void deleteActivityById(String activityId) throws DaoException;

    GetActivityTypeResult getActivityTypes(int offset, int limit, boolean count) throws DaoException;

    /**
     * The server's current time.
     */
    TimeModel getServerTime() throws DaoException;

    /** 地域 id 对应的地域（名称） */
    AreaNodeList getAreaNameByAreaId(long areaId) throws DaoException;

    /** 名称对应的地域（id） */
    AreaNodeList getAreaIdByAreaName(String areaName) throws DaoException;

    /** 地域的下级地域树 */
    AreaTreeNode getAreaTreeNode(long parentId) throws DaoException;

    /** 应用 */
    android.app.Application getApplication();

    /** 国家列表 */
    ArrayList<AreaTreeNode> getAreasNations() throws DaoException;
}
