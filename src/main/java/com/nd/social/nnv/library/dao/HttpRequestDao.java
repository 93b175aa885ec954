package com.nd.social.nnv.library.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * A RestDao whose resource URI is the URL stored by the latest call, so each method below sets url
 * before delegating.
 */
public class HttpRequestDao extends RestDao<String> {
    private String url;

    public HttpRequestDao() {
        // Boolean.FALSE unboxes to false, so this body never runs; only the reference to
        // Hack.class remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return url;
    }
    /**
     * 
     * @Title: getData
     * @Description: get方法
     * @param theUrl
     * @param params
     * @throws DaoException
     * @return String
     */
    public String getData(String theUrl, Map<String, Object> params) throws DaoException {
        url = theUrl;
        return get(url, params, String.class);
    }
    /**
     * @Title: postData
     * @Description: post传过来是通过json传的，不需要序列化
     * @param theUrl
     * @param value
     * @param params
     * @throws DaoException
     * @return String
     */
    public String postData(String theUrl, String value, Map<String, Object> params) throws DaoException {
        // post is given no URL here, so the target has to come from getResourceUri; url must be
        // set first.
        url = theUrl;
        return post(value, params, String.class);
    }
    
    public String delData(String theUrl, Map<String, Object> params) throws DaoException {
        url = theUrl;
        return this.delete(theUrl, params, String.class);
    }
}
