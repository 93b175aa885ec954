package com.nd.sdp.star.starmodule.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

/**
 * 用 ClientResource 发送请求
 */
public class StarHttpDaoImpl implements StarHttpDao {

    /**
     * 创建 ClientResource，可用来换成带证书校验的实现
     */
    public interface ClientResourceFactory {
        ClientResource getClientResource(String uri);
    }

    private ClientResourceFactory mResourceFactory;

    public void setResourceFactory(ClientResourceFactory resourceFactory) {
        mResourceFactory = resourceFactory;
    }

    protected ClientResource createResource(String uri, Map<String, Object> param) {
        ClientResource resource = mResourceFactory != null ? mResourceFactory.getClientResource(uri)
                : new ClientResource(uri);
        if (param != null) {
            resource.bindArgument(param);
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
    public <T> T doDelete(String uri, Map<String, Object> param, Class<T> clazz) throws ResourceException {
        return createResource(uri, param).delete(clazz);
    }
}
