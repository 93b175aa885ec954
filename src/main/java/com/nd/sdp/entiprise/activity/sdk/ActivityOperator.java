/*
 * Implements the activity SDK as a single eager instance with no state of its own. Each method
 * turns its arguments into a query map or DAO constructor arguments, calls one DAO, and returns
 * the result unchanged. Any DaoException passes straight to the caller, except for the cache
 * calls, which declare none. The four list queries share toMap, which builds their parameters;
 * getMyActivities adds the user id on top.
 */
package com.nd.sdp.entiprise.activity.sdk;

import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.dao.ServerTimeDao;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.dao.ActActivityCacheDao;
import com.nd.sdp.entiprise.activity.sdk.activity.dao.ActActivityDao;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.area.nations.GetNations;
import com.nd.sdp.entiprise.activity.sdk.area.nations.GetNationsResult;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.GetAreaDao;
import com.nd.sdp.entiprise.activity.sdk.area.tree.GetAreaTree;
import com.nd.sdp.entiprise.activity.sdk.type.dao.GetActivityTypeDao;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 活动 SDK 的实现：经各 DAO 访问活动服务（ActSdkCfg 的地址）与本地缓存表
 */
public final class ActivityOperator implements IActivityOperator {

    /**
     * Created when the class loads; the private constructor leaves instance() as the only way to
     * get it.
     */
    private static final ActivityOperator INSTANCE = new ActivityOperator();

    private ActivityOperator() {
    }

    public static ActivityOperator instance() {
        return INSTANCE;
    }

    /** 列表查询参数，键名与活动服务一致 */
    private static Map<String, String> toMap(ActParamGetActs param) {
        // A LinkedHashMap keeps entries in the order they are put below.
        Map<String, String> map = new LinkedHashMap<>();
        // A null param yields an empty map, so a list call then carries no filters or paging.
        if (param == null) {
            return map;
        }
        // Every key is put even when its field is null, so a non-null param always gives 14
        // entries. How null values are sent is up to the DAO.
        map.put("$offset", param.offset);
        map.put("$limit", param.limit);
        // count is the only field turned into text here; the others are put as they are.
        map.put("$count", String.valueOf(param.count));
        map.put("geo_location", param.geoLocation);
        map.put("name", param.name);
        map.put("creator", param.creator);
        map.put("lastUpdater", param.lastUpdater);
        map.put("status", param.status);
        map.put("requireApprove", param.requireApprove);
        map.put("beginDate", param.beginDate);
        map.put("endDate", param.endDate);
        map.put("scope_id", param.scope_id);
        map.put("scope_type", param.scope_type);
        map.put("$filter", param.filter);
        return map;
    }

    @Override
    public ActivityModuleList getActivities(ActParamGetActs param) throws DaoException {
        return ActActivityDao.getInstance().getActivities(toMap(param));
    }

    @Override
    public ActivityModuleList getMyActivities(ActParamGetActs param) throws DaoException {
        Map<String, String> map = toMap(param);
        // Added after toMap, so the map has 15 entries for a non-null param. A null param leaves
        // the single entry uid with a null value.
        map.put("uid", param == null ? null : param.uid);
        return ActActivityDao.getInstance().getMyActivities(map);
    }

    @Override
    public ActivityModuleList getHotActivities(ActParamGetActs param) throws DaoException {
        return ActActivityDao.getInstance().getHotActivities(toMap(param));
    }

    @Override
    public ActivityModuleList searchActivities(ActParamGetActs param) throws DaoException {
        return ActActivityDao.getInstance().searchActivities(toMap(param));
    }

    @Override
    public ActivityModuleList getCacheActivities(String uid, String type) {
        // Reads from the local cache table, not the server, and declares no DaoException.
        return ActActivityCacheDao.getInstance().getCacheActivityByType(uid, type);
    }

    @Override
    public void saveCacheActivities(ActivityModuleList list, String uid, String type) {
        // Stored under the uid and type pair that getCacheActivities reads back.
        ActActivityCacheDao.getInstance().saveActivitiesByType(list, uid, type);
    }

    @Override
    public void deleteActivityById(String activityId) throws DaoException {
        ActActivityDao.getInstance().deleteActivity(activityId);
    }

    @Override
    public GetActivityTypeResult getActivityTypes(int offset, int limit, boolean count) throws DaoException {
        // The DAO takes count first, then offset and limit, unlike this method's order. A new DAO
        // is made for each call.
        return new GetActivityTypeDao(count, offset, limit).get();
    }

    @Override
    public TimeModel getServerTime() throws DaoException {
        return new ServerTimeDao().get();
    }

    @Override
    public AreaNodeList getAreaNameByAreaId(long areaId) throws DaoException {
        Map<String, String> params = new LinkedHashMap<>();
        // The id is sent as decimal text, for example 42 becomes "42".
        params.put("area_id", String.valueOf(areaId));
        return GetAreaDao.getInstance().getAreaByAreaId(params);
    }

    @Override
    public AreaNodeList getAreaIdByAreaName(String areaName) throws DaoException {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("area_name", areaName);
        // Uses the same DAO method as the lookup by id; only the key, area_name, differs.
        return GetAreaDao.getInstance().getAreaByAreaId(params);
    }

    @Override
    public AreaTreeNode getAreaTreeNode(long parentId) throws DaoException {
        return new GetAreaTree(parentId).get();
    }

    @Override
    public android.app.Application getApplication() {
        // Casts the application context to Application; a context of another type would throw
        // ClassCastException here.
        return (android.app.Application) com.nd.smartcan.appfactory.AppFactory.instance().getApplicationContext()
                .getApplicationContext();
    }

    @Override
    public ArrayList<AreaTreeNode> getAreasNations() throws DaoException {
        GetNationsResult result = new GetNations().get();
        // A null result or a null list becomes a new empty list, so this method never returns
        // null; a DaoException still propagates.
        return result == null || result.getAreaTreeNodes() == null ? new ArrayList<AreaTreeNode>() : result.getAreaTreeNodes();
    }
}
