/*
 * Sends the location-sharing requests. Each method starts from getResourceUri, which gives
 * ${slbs_baseURL}slbs, may add a path suffix or query, builds a body and calls an inherited
 * RestDao method with the response class. Status and fetch use post, joining posts a JSON string,
 * uploading uses put and leaving uses patch. Each call passes null as the third argument and lets
 * DaoException propagate.
 */
package com.nd.social.sblssdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nd.social.sblssdk.common.RequireUrl;
import com.nd.social.sblssdk.dao.bean.JoinShareRequest;
import com.nd.social.sblssdk.dao.bean.UploadLocationRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SLBSDao extends RestDao<ShareStatus> {

    public SLBSDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return RequireUrl.BASE_URL + RequireUrl.SLBS_URL;
    }

    public ShareStatus getShareStatus(String imId, String type) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/status");
        // The map holds slbs_id and type and is serialized to a JSON string for the POST body.
        Map<String, Object> map = new HashMap<>();
        map.put("slbs_id",imId);
        map.put("type",type);
        String request = "";
        try {
            request = JsonUtils.map2jsonStr(map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return post(url.toString(), request, null, ShareStatus.class);
    }

    public ShareInfo joinShareLocation(String imId, String type,List<String> users, LocationPoint point, boolean isForce) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // The flag is appended as text, so an isForce of true gives the URL
        // ${slbs_baseURL}slbs?force=true.
        url.append("?force=").append(isForce);
        JoinShareRequest request = new JoinShareRequest();
        request.setSlbsId(imId);
        request.setType(type);
        request.setPlatform("android");
        // Users is set only when the list is non-null, so a null list leaves the request's users
        // field unset.
        if(users != null){
            request.setUsers(users);
        }
        request.setPoint(point);
        String strRequest = "";
        try {
            // The request object is serialized here, unlike in uploadShareLocation, which hands
            // its request object to put directly.
            strRequest = JsonUtils.obj2json(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return post(url.toString(), strRequest, null, ShareInfo.class);
    }

    public ShareLocationInfo uploadShareLocation(String imId, boolean isFetch, LocationPoint point) throws DaoException {
        // There is no suffix, so the upload goes to the bare resource URI.
        StringBuilder url = new StringBuilder(getResourceUri());
        UploadLocationRequest request = new UploadLocationRequest();
        request.setSlbsId(imId);
        request.setFetch(isFetch);
        request.setPoint(point);
        request.setPlatform("android");
        return put(url.toString(), request, null, ShareLocationInfo.class);
    }

    public ShareLocationInfo getShareLocation(String imId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Targets ${slbs_baseURL}slbs/fetch with only slbs_id in the body.
        url.append("/fetch");
        Map<String, Object> map = new HashMap<>();
        map.put("slbs_id",imId);
        try {
            JsonUtils.map2jsonStr(map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The map itself, not a JSON string, is passed as the body.
        return post(url.toString(), map, null, ShareLocationInfo.class);
    }

    public UserStatus exitShareLocation(String imId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Sends slbs_id and platform android by patch to ${slbs_baseURL}slbs/withdraw and returns
        // the user's status.
        url.append("/withdraw");
        Map<String, Object> map = new HashMap<>();
        map.put("slbs_id",imId);
        map.put("platform","android");
        return patch(url.toString(), map, null, UserStatus.class);
    }
}
