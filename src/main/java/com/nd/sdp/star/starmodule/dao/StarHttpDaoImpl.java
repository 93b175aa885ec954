/*
 * Implements each HTTP verb in the same way: build a ClientResource for the URI, attach headers
 * and bind URI arguments from the param map, then call the matching ClientResource method.
 * createResource is the single place where a resource is set up, and a factory, when set, replaces
 * plain construction. Verbs that carry a body pick the body-less call when data is null.
 */
package com.nd.sdp.star.starmodule.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

/**
 * 用 ClientResource 发送请求；uri 中的 ${key} 用参数绑定，参数 "$headers" 作为请求头
 */
public class StarHttpDaoImpl implements StarHttpDao {

    /** 参数中这个键的值（Map）作为请求头发送 */
    public static final String HEADERS = "$headers";

    /**
     * 创建 ClientResource，可用来换成带证书校验的实现
     */
    public interface ClientResourceFactory {
        ClientResource getClientResource(String uri);
    }

    /**
     * Optional; when it is null, createResource constructs ClientResource directly. The field is
     * not synchronized, so set it before requests run.
     */
    private ClientResourceFactory mResourceFactory;

    public void setResourceFactory(ClientResourceFactory resourceFactory) {
        mResourceFactory = resourceFactory;
    }

    protected ClientResource createResource(String uri, Map<String, Object> param) {
        ClientResource resource = mResourceFactory != null ? mResourceFactory.getClientResource(uri)
                : new ClientResource(uri);
        if (param != null) {
            // Works on a copy, so removing "$headers" leaves the caller's map untouched.
            Map<String, Object> args = new HashMap<>(param);
            // "$headers" holds request headers, not a URI argument
            Object headers = args.remove(HEADERS);
            // A non-Map value under "$headers" is removed, so it is neither sent as a header nor
            // bound as an argument.
            if (headers instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) headers).entrySet()) {
                    // Null keys and null values are skipped. Other entries are sent as their
                    // String.valueOf text, so a value of 3 becomes "3".
                    if (entry.getKey() != null && entry.getValue() != null) {
                        resource.addHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
            }
            // The remaining entries fill the ${key} placeholders in the URI.
            resource.bindArgument(args);
        }
        return resource;
    }

    @Override
    public <T> T doGet(String uri, Map<String, Object> param, Class<T> clazz) throws ResourceException {
        return createResource(uri, param).get(clazz);
    }

    @Override
    public <T> T doPost(String uri, Object data, Map<String, Object> param, Class<T> clazz) throws ResourceException {
        ClientResource resource = createResource(uri, param);
        // A null data selects the body-less post; put and patch follow the same pattern.
        return data == null ? resource.post(clazz) : resource.post(data, clazz);
    }

    @Override
    public <T> T doPut(String uri, Object data, Map<String, Object> param, Class<T> clazz) throws ResourceException {
        ClientResource resource = createResource(uri, param);
        return data == null ? resource.put(clazz) : resource.put(data, clazz);
    }

    @Override
    public <T> T doPatch(String uri, Object data, Map<String, Object> param, Class<T> clazz) throws ResourceException {
        ClientResource resource = createResource(uri, param);
        return data == null ? resource.patch(clazz) : resource.patch(data, clazz);
    }

    @Override
    public <T> T doDelete(String uri, Object data, Map<String, Object> param, Class<T> clazz) throws ResourceException {
        ClientResource resource = createResource(uri, param);
        if (data != null) {
            // For delete, the body is attached through addField rather than passed to the call.
            resource.addField(data);
        }
        // With no result class, the response is not converted and null is returned.
        if (clazz == null) {
            resource.delete();
            return null;
        }
        return resource.delete(clazz);
    }
}
