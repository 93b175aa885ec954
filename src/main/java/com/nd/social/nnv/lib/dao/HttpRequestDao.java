/*
 * Sends GET, POST and DELETE requests through the RestDao base and returns each response body as a
 * raw string. Every request method first stores its URL so that getResourceUri reports the URL of
 * the latest call.
 */
package com.nd.social.nnv.lib.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class HttpRequestDao extends RestDao<String>{


	/**
	 * Set by each request method before it calls the base class, so it holds the URL of the most
	 * recent request.
	 */
	private String url;
	
	public HttpRequestDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri() {
		return url;
	}

	public String getData(String url, Map<String, Object> paramsMap) throws DaoException{
		this.url = url;
		return get(url, paramsMap, String.class);
		
	}
	
	public String postData(String url, String json, Map<String, Object> paramsMap) throws DaoException{
		this.url = url;
		// post receives no URL argument, so this call's URL is recorded only in the field set just
		// above.
		return post(json, paramsMap, String.class);
	}
	
	public String delData(String url, Map<String, Object> paramsMap) throws DaoException{
		this.url = url;
		return delete(url, paramsMap, String.class);
	}
}
