package com.nd.smartcan.appfactory.js;

/**
 * 通过 js 类名创建的实例
 */
public interface IMulInstanceDelegate {

    /**
     * @return 创建的实例对象
     */
    Object getInstance();
}
