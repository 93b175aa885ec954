package com.nd.smartcan.content.base.authorize;

/**
 * 上传完成后通知业务方；返回false表示业务方处理失败
 */
public interface INotify {

    /**
     * Takes no arguments, so an implementation must already hold whatever upload result it
     * reports.
     */
    boolean toNotify();
}
