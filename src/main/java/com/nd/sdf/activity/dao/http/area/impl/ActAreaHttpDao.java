/*
 * Fetches the child areas of one parent area with a single GET on the areas resource, filtered by
 * parent_id, and returns the response converted to className. A ResourceException from the request
 * is not caught.
 */
package com.nd.sdf.activity.dao.http.area.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.area.IActAreaHttpDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public class ActAreaHttpDao extends ActBaseHttpDao implements IActAreaHttpDao{
	public ActAreaHttpDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public <T> T getAreas(Class<T> className, boolean count, String parentId,long limit) throws ResourceException {
		StringBuffer sb = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		// An empty or null parentId falls back to a fixed default parent id.
		parentId = TextUtils.isEmpty(parentId) ? "350000":parentId;
		// The filter expression is URL-encoded, so "parent_id eq 12" becomes parent_id%20eq%2012
		// in the query; $count and $limit are written as fixed values.
		sb.append("areas").append("?")
		.append("$count=true")
		.append("&$filter=")
		.append(Uri.encode("parent_id eq " + parentId, "UTF-8"))
		.append("&$limit=10000");

		ClientResource cr = new ClientResource(sb.toString());
		addContactHeader(cr);
		T acts;
		acts = cr.get(className);
		return acts;
		
	}
	
	
}
