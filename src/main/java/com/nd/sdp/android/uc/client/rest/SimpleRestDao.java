/*
 * RestDao over String whose resource URI is exactly the string it was built with. Its request()
 * hands a Retrofit request to a new ClientResourceAdapter tagged with the given component name.
 */
package com.nd.sdp.android.uc.client.rest;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;

import retrofit.client.Request;
import retrofit.client.Response;

public class SimpleRestDao extends RestDao<String> {

    protected String mResourceUri;

    public SimpleRestDao(String objId, @NonNull String resourceUri) {
        super(objId);
        mResourceUri = resourceUri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return mResourceUri;
    }

    /**
     * 执行Retrofit请求
     * @param request Retrofit Request实例
     * @param componentName 项目名称,不能为空
     * @return Response Retrofit Response实例
     * @throws ResourceException 失败则抛出异常
     */
    public Response request(@NonNull Request request,
                         @NonNull String componentName) throws ResourceException, UnSupportException {
        // A new adapter is built for every call, so no request state carries over between calls.
        return new ClientResourceAdapter(request,componentName).request();
    }

}
