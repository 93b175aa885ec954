package com.nd.smartcan.frame.dao;

import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.Map;

/**
 * REST calls of JavaScript pages: URI, arguments and body come as JSON text, the answer is
 * returned as text.
 */
public class JSRestDao extends RestDao<String> {

    public JSRestDao() {
    }

    @Override
    protected String getResourceUri() {
        // Every call passes its own full URI, so the DAO has no fixed resource path.
        return "";
    }

    private static Map<String, Object> map(String json) throws DaoException {
        // Null, empty or blank text gives no map at all, so the call goes without placeholders or
        // options.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return JsonUtils.json2map(json);
        } catch (IOException e) {
            // Code 1000 marks a bad argument. The text is included so the caller sees what failed
            // to parse.
            throw new DaoException(1000, "not a JSON object: " + json);
        }
    }

    /**
     * POSTs the body to the URI.
     *
     * @param param   values of the URI's ${name} placeholders (JSON object), may be null
     * @param data    the JSON body, may be null
     * @param options request options (JSON object), may be null
     */
    public String post(String uri, String param, String data, String options) throws DaoException {
        // The body is passed on as text unchanged; only param and options are parsed.
        return post(uri, data, map(param), String.class, map(options));
    }
}
