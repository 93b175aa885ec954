package com.nd.sdp.star.starmodule.dao;

/**
 * 一次在后台线程执行的请求
 * @param <T> 结果类型
 */
public abstract class StarRequest<T> {

    public abstract T execute() throws Exception;

    /**
     * 每次返回一个新的 Dao，子类可替换其 ClientResource 的创建方式
     */
    public StarHttpDao getDao() {
        // A new StarHttpDaoImpl on each call with no resource factory set, so requests share no
        // state through it.
        return new StarHttpDaoImpl();
    }
}
