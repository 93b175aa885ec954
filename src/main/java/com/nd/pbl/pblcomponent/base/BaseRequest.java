package com.nd.pbl.pblcomponent.base;

import com.nd.sdp.star.starmodule.dao.StarRequest;

/**
 * 本组件的请求：在后台线程执行，通过 getDao() 访问服务
 */
public abstract class BaseRequest<T> extends StarRequest<T> {
}
