/*
 * Forwards execute and getDao to the wrapped request. With a null base, execute returns null and
 * getDao falls back to a new StarHttpDaoImpl.
 */
package com.nd.sdp.star.starmodule.dao;

/**
 * 把请求转交给被包装的请求
 */
public class StarRequestWrapper<T> extends StarRequest<T> {
    protected StarRequest<T> mBase;

    public StarRequestWrapper(StarRequest<T> base) {
        mBase = base;
    }

    @Override
    public T execute() throws Exception {
        return mBase != null ? mBase.execute() : null;
    }

    @Override
    public StarHttpDao getDao() {
        return mBase != null ? mBase.getDao() : super.getDao();
    }
}
