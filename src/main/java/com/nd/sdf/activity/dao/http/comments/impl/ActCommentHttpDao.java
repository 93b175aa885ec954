/*
 * Implements comment operations as REST calls on the comments resource. Adding posts object,
 * object_id and content to comments. Modifying puts new content to comments/{id}, while detail and
 * delete address the same path. Listing pages through comments/{object}/{objectId}. Each method
 * builds its URL from the configured base URL, adds the shared contact header and sends one
 * request through ClientResource. Any failure is mapped to DaoException code 1000, and
 * ResourceException messages carry the HTTP status code and description.
 */
package com.nd.sdf.activity.dao.http.comments.impl;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.comments.IActCommentHttpDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class ActCommentHttpDao extends ActBaseHttpDao implements IActCommentHttpDao {

	public ActCommentHttpDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public <T> T addComment(Class<T> className, String object, String objectId,String content) throws DaoException {
		StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		url.append("comments");
		ClientResource cr = new ClientResource(url.toString());
		addContactHeader(cr);
		Map<String, Object> map = new HashMap<String, Object>();
		// All three values go into the POST body as given; none is checked for null or empty here.
		map.put("object", object);
		map.put("object_id", objectId);
		map.put("content", content);
		T commentModule;
		try {
			commentModule = cr.post(map, className);
		} catch (ResourceException e) {
			String log = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
			throw new DaoException(1000, log);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(1000, e.getMessage());
		}
		url.setLength(0);
		return commentModule;
	}

	@Override
	public <T> T modifyComment(Class<T> className, String id,String content) throws DaoException {
		StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		// The id is appended raw, so for id "c9" the PUT targets comments/c9 and only content is
		// sent in the body.
		url.append("comments")
		.append("/")
		.append(id);
		
		ClientResource cr = new ClientResource(url.toString());
		addContactHeader(cr);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("content", content);
		T commentModule;
		try {
			commentModule = cr.put(map, className);
		} catch (ResourceException e) {
			String log = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
			throw new DaoException(1000, log);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(1000, e.getMessage());
		}
		url.setLength(0);
		return commentModule;
	}

	@Override
	public boolean deleteComment(String commentId) throws DaoException {
		// The method always returns true when it returns at all, since every failure of the DELETE
		// throws instead; the response body is not read.
		boolean ret = true;
		StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		url.append("comments")
		.append("/")
		.append(commentId);
		ClientResource cr = new ClientResource(url.toString());
		addContactHeader(cr);
		try {
			cr.delete();
		} catch (ResourceException e) {
			String log = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
			throw new DaoException(1000, log);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(1000, e.getMessage());
		}
		url.setLength(0);
		return ret;
	}

	@Override
	public <T> T getCommentDetail(Class<T> className, String commentId)throws DaoException {
		T commentModule;
		StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		url.append("comments")
		.append("/")
		.append(commentId);
		ClientResource cr = new ClientResource(url.toString());
		addContactHeader(cr);
		try {
			commentModule = cr.get(className);
		} catch (ResourceException e) {
			String log = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
			throw new DaoException(1000, log);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(1000, e.getMessage());
		}
		url.setLength(0);
		return commentModule;
	}

	@Override
	public <T> T getComments(Class<T> className, String object,String objectId, int offset, int limit) throws DaoException {
		StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		// For object "activity", objectId "a1", offset 40 and limit 20 the URL ends
		// comments/activity/a1?$limit=20&$offset=40. Values are not URL-encoded.
		url.append("comments")
		.append("/")
		.append(object)
		.append("/")
		.append(objectId)
		.append("?")
		.append("$limit").append("=").append(limit)
		.append("&")
		.append("$offset").append("=").append(offset);

		ClientResource cr = new ClientResource(url.toString());
		addContactHeader(cr);
		T acts;

		try {
			acts = cr.get(className);
		} catch (ResourceException e) {
			String log = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
			throw new DaoException(1000, log);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(1000, e.getMessage());
		}
		url.setLength(0);
		return acts;
	}

}
