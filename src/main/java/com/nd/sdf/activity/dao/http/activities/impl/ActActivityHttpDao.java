/*
 * Carries out the activity REST calls. Each method builds a URL on the base URL from ActSdkCfg,
 * wraps it in a ClientResource, applies the shared retry and timeout settings from
 * addContactHeader, and then sends one GET, POST, PUT or DELETE. The caller passes the class that
 * the response is mapped into, except where a method fixes the type itself. List queries turn
 * ActParamGetActs fields and scope values into a query string, while create, update and sign-in
 * requests send a map as the body. No state is kept between calls, and a ResourceException from
 * the request passes straight to the caller.
 */
package com.nd.sdf.activity.dao.http.activities.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.util.ISO8601Utils;
import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.common.util.ActParamUtils;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.activities.IActActivityHttpDao;
import com.nd.sdf.activity.module.activity.ActParamActivitySings;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ActActivityHttpDao extends ActBaseHttpDao implements IActActivityHttpDao {

    public ActActivityHttpDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lists activities with a GET on the base URL plus activities, sending the filter fields of
     * param as query parameters.
     */
    @Override
    public <T> T getActivities(Class<T> cls, ActParamGetActs param, String scopeId, String scopeType) throws ResourceException {
        // 查询多个活动
        StringBuffer sb = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        // $offset comes first through toParamWithoutAnd and every later field through toParam, so
        // a field moved to the front must switch helpers to keep the query separators right. Scope
        // id and type come from the arguments, not from param.
        sb
                .append("activities")
                .append("?")
                .append(ActParamUtils.toParamWithoutAnd("$offset", param.offset))
                .append(ActParamUtils.toParam("$limit", param.limit))
                .append(ActParamUtils.toParam("$count", String.valueOf(param.count)))
                .append(ActParamUtils.toParam("geo_location", param.geoLocation))
                .append(ActParamUtils.toParam("name", param.name))
                .append(ActParamUtils.toParam("creator", param.creator))
                .append(ActParamUtils.toParam("lastUpdater", param.lastUpdater))
                .append(ActParamUtils.toParam("status", param.status))
                .append(ActParamUtils.toParam("requireApprove", param.requireApprove))
                .append(ActParamUtils.toParam("beginDate", param.beginDate))
                .append(ActParamUtils.toParam("endDate", param.endDate))
                .append(ActParamUtils.toParam("scope_id", scopeId))
                .append(ActParamUtils.toParam("scope_type", scopeType));

        // The filter is appended last and only when non-empty, passed through Uri.encode so
        // characters such as spaces become percent escapes before it joins the URL.
        if (!TextUtils.isEmpty(param.filter)) {
            StringBuffer sbParam = new StringBuffer();
            sbParam.append(ActParamUtils.toParam("$filter", Uri.encode(param.filter, "UTF-8")));
            sb.append(sbParam);
        }

        ClientResource cr = new ClientResource(sb.toString());
        addContactHeader(cr);
        // The resource maps the response body into cls; a failed request throws ResourceException
        // before anything is returned.
        T acts = cr.get(cls);
        sb.setLength(0);
        return acts;
    }

    /**
     * Sends the same query as getActivities to activities/hot, with uid from param placed first,
     * so here uid uses toParamWithoutAnd and $offset moves to toParam.
     */
    @Override
    public <T> T getHotActivities(Class<T> cls, ActParamGetActs param, String scopeId, String scopeType) throws ResourceException {
        // 查询多个活动
        StringBuffer sb = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sb
                .append("activities/hot")
                .append("?")
                .append(ActParamUtils.toParamWithoutAnd("uid", param.uid))
                .append(ActParamUtils.toParam("$offset", param.offset))
                .append(ActParamUtils.toParam("$limit", param.limit))
                .append(ActParamUtils.toParam("$count", String.valueOf(param.count)))
                .append(ActParamUtils.toParam("geo_location", param.geoLocation))
                .append(ActParamUtils.toParam("name", param.name))
                .append(ActParamUtils.toParam("creator", param.creator))
                .append(ActParamUtils.toParam("lastUpdater", param.lastUpdater))
                .append(ActParamUtils.toParam("status", param.status))
                .append(ActParamUtils.toParam("requireApprove", param.requireApprove))
                .append(ActParamUtils.toParam("beginDate", param.beginDate))
                .append(ActParamUtils.toParam("endDate", param.endDate))
                .append(ActParamUtils.toParam("scope_id", scopeId))
                .append(ActParamUtils.toParam("scope_type", scopeType));

        if (!TextUtils.isEmpty(param.filter)) {
            StringBuffer sbParam = new StringBuffer();
            sbParam.append(ActParamUtils.toParam("$filter", Uri.encode(param.filter, "UTF-8")));
            sb.append(sbParam);
        }

        ClientResource cr = new ClientResource(sb.toString());
        addContactHeader(cr);
        T acts = cr.get(cls);
        sb.setLength(0);
        return acts;
    }

    /**
     * Sends the same query fields as getActivities to activities/search.
     */
    @Override
    public <T> T getSearchActivities(Class<T> cls, ActParamGetActs param, String scopeId, String scopeType) throws ResourceException {
        // 查询多个活动
        StringBuffer sb = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sb.append("activities/search")
                .append("?")
                .append(ActParamUtils.toParamWithoutAnd("$offset", param.offset))
                .append(ActParamUtils.toParam("$limit", param.limit))
                .append(ActParamUtils.toParam("$count", String.valueOf(param.count)))
                .append(ActParamUtils.toParam("geo_location", param.geoLocation))
                .append(ActParamUtils.toParam("name", param.name))
                .append(ActParamUtils.toParam("creator", param.creator))
                .append(ActParamUtils.toParam("lastUpdater", param.lastUpdater))
                .append(ActParamUtils.toParam("status", param.status))
                .append(ActParamUtils.toParam("requireApprove", param.requireApprove))
                .append(ActParamUtils.toParam("beginDate", param.beginDate))
                .append(ActParamUtils.toParam("endDate", param.endDate))
                .append(ActParamUtils.toParam("scope_id", scopeId))
                .append(ActParamUtils.toParam("scope_type", scopeType));

        if (!TextUtils.isEmpty(param.filter)) {
            StringBuffer sbParam = new StringBuffer();
            sbParam.append(ActParamUtils.toParam("$filter", Uri.encode(param.filter, "UTF-8")));
            sb.append(sbParam);
        }

        ClientResource cr = new ClientResource(sb.toString());
        addContactHeader(cr);
        T acts = cr.get(cls);
        sb.setLength(0);
        return acts;
    }

    @Override
    public <T> T getMyActivities(Class<T> cls, String uid, String limit, String offset, String filter, String scope_id, String type) throws ResourceException {
        // Targets users/{uid}/activities with uid placed in the path as given, so it must already
        // be a valid path segment; $count is always sent as true. Example: uid 7, offset 0 and
        // limit 20 give the base URL plus users/7/activities? followed by the offset, limit, count
        // and scope parameters.
        StringBuilder sbUrl = new StringBuilder(ActSdkCfg.getInstance().getBaseUrl());
        sbUrl.append("users")
                .append("/")
                .append(uid)
                .append("/")
                .append("activities")
                .append("?")
                .append(ActParamUtils.toParamWithoutAnd("$offset", offset))
                .append(ActParamUtils.toParam("$limit", limit))
                .append(ActParamUtils.toParam("$count", String.valueOf(true)))
                .append(ActParamUtils.toParam("scope_id", scope_id))
                .append(ActParamUtils.toParam("scope_type", type));
        // Unlike the list methods, the encoded filter goes straight onto the builder without a
        // temporary buffer; the resulting URL has the same form.
        if (!TextUtils.isEmpty(filter)) {
            sbUrl.append(ActParamUtils.toParam("$filter", Uri.encode(filter, "UTF-8")));
        }

        ClientResource cr = new ClientResource(sbUrl.toString());
        addContactHeader(cr);
        T acts = cr.get(cls);
        return acts;
    }

    @Override
    public <T> T getActDetail(String activityId, Class<T> cls) throws ResourceException {
        // Sends a GET on activities/{activityId}; the id is appended unencoded.
        StringBuffer sbUri = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sbUri.append("activities");
        sbUri.append("/").append(activityId);
        ClientResource cr = new ClientResource(sbUri.toString());
        addContactHeader(cr);
        T object = cr.get(cls);
        sbUri.setLength(0);
        return object;
    }

    @Override
    public ActivityModule addNewActivity(String scopId, String type, ActivityModule actModel) throws ResourceException {
        // A null model returns null without any request being made.
        if (actModel == null) {
            return null;
        }
        StringBuffer sbUri = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sbUri.append("activities");
        ClientResource cr = new ClientResource(sbUri.toString());
        addContactHeader(cr);
        // Request body: the keys become the field names of the posted body, so renaming one
        // changes what the server receives.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("name",actModel.getName());
        map.put("scope_id",scopId);
        map.put("scope_type",type);
        map.put("description",actModel.getDescription());
        map.put("geo_name",actModel.getGeo_name());
        map.put("require_approve",actModel.getRequire_approve());

        // Each date is written by Jackson's ISO8601Utils with milliseconds and the device's
        // default time-zone offset, so the same instant gives different text on devices in
        // different zones.
        map.put("begin_date",ISO8601Utils.format(actModel.getBegin_date(),true,TimeZone.getDefault()));
        map.put("end_date",ISO8601Utils.format(actModel.getEnd_date(),true,TimeZone.getDefault()));
        map.put("apply_begin_date",ISO8601Utils.format(actModel.getApply_begin_date(),true,TimeZone.getDefault()));
        map.put("apply_end_date",ISO8601Utils.format(actModel.getApply_end_date(),true,TimeZone.getDefault()));

        map.put("model_id", actModel.getModelId());
        map.put("area0_id",actModel.getArea0_id());
        map.put("area1_id",actModel.getArea1_id());
        map.put("area2_id",actModel.getArea2_id());
        map.put("area3_id",actModel.getArea3_id());

        // The applicable org nodes are sent under apply_nodes, a key that differs from the getter
        // name getApply_org_nodes.
        map.put("apply_nodes",actModel.getApply_org_nodes());
        map.put("apply_areas",actModel.getApply_areas());
        map.put("type_id",actModel.getType_id());

        // The posted result is always mapped into ActivityModule, whatever the caller expects.
        ActivityModule activity  = cr.post(map,ActivityModule.class);
        sbUri.setLength(0);
        return activity;
    }

    /**
     * Simpler create: posts only the name, description, approval flag and the two dates, all as
     * the strings given, with no scope and no date formatting.
     */
    @Override
    public <T> T addNewActivity(Class<T> cls,String name, String description, String require_approve, String begin_date, String end_date) throws ResourceException {
        StringBuffer sbUri = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sbUri.append("activities");
        ClientResource cr = new ClientResource(sbUri.toString());
        addContactHeader(cr);
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("name",name);
        map.put("description",description);
        map.put("require_approve",require_approve);
        map.put("begin_date",begin_date);
        map.put("end_date", end_date);
        T object  = cr.post(map,cls);
        sbUri.setLength(0);
        return object;
    }

    /**
     * Sends a PUT on activities/{actId} with the four editable fields; the title and details
     * parameters of the interface arrive here as name and description.
     */
    @Override
    public <T> T modifyActivity(Class<T> cls, String actId, String name, String description, String begin_date, String end_date) throws ResourceException {
        StringBuffer sbUri = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sbUri.append("activities").append("/").append(actId);
        ClientResource cr = new ClientResource(sbUri.toString());
        addContactHeader(cr);
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("name",name);
        map.put("description",description);
        map.put("begin_date",begin_date);
        map.put("end_date", end_date);
        T object = cr.put(map,cls);
        sbUri.setLength(0);
        return object;
    }

    @Override
    public boolean deleteActivity(String actId) throws ResourceException {
        StringBuffer sbUri = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sbUri.append("activities").append("/").append(actId);
        ClientResource cr = new ClientResource(sbUri.toString());

        addContactHeader(cr);
        // The method returns true whenever delete returns; a failing delete throws
        // ResourceException instead, so false is never returned.
        cr.delete();
        sbUri.setLength(0);
        return true;
    }

    @Override
    public <T> T getActivityUsers(Class<T> cls, String activityId, String offset, String limit, String orderby) throws ResourceException {
        StringBuffer sb = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        // activityId fills the %s slot unencoded, for example 5 gives activities/5/users.
        sb.append(String.format("activities/%s/users", activityId)).append("?").
                append(ActParamUtils.toParamWithoutAnd("$offset", offset)).
                append(ActParamUtils.toParam("$limit", limit));
        // Ordering is by created_at only, and orderby supplies the direction: for example desc
        // gives created_at desc, encoded so the space becomes %20. An empty orderby adds no
        // $orderby parameter.
        if (!TextUtils.isEmpty(orderby)) {
            sb.append(ActParamUtils.toParam("$orderby", Uri.encode("created_at " + orderby, "UTF-8")));
        }

        ClientResource cr = new ClientResource(sb.toString());
        addContactHeader(cr);
        T acts = cr.get(cls);
        sb.setLength(0);
        return acts;
    }

    /**
     * Sends a sign-in to the signs resource with the activity, user, sign type, coordinates and
     * warning_ignore flag from param; the response maps into cls.
     */
    @Override
    public <T> T doActivitySings(Class<T> cls, ActParamActivitySings param) throws ResourceException {
        StringBuffer sb = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sb.append("signs");
        ClientResource cr = new ClientResource(sb.toString());

        addContactHeader(cr);
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("activity_id",param.activity_id);
        map.put("uid",param.uid);
        map.put("sign_type",param.sign_type);
        map.put("lng",param.lng);
        map.put("lat",param.lat);
        map.put("warning_ignore",param.warning_ignore);
        T object  = cr.post(map,cls);
        sb.setLength(0);

        return object;
    }
}
