/*
 * Key-value store through which the host and external plugin code exchange objects, such as those
 * keyed by ConstKey.PluginClassKey.
 */
package com.nd.android.sdp.im_plugin_sdk;

public interface PluginClass {
    /**
     * 传递一个key进来，如果外部jar包执行成功，则执行完毕之后，将执行结果使用这个key，
     * 存储到这里管理的类集合中
     */
    public void put(String key, Object object);

    /**
     * 传递一个key进来，根据这个key获取到对应的class
     */
    public Object get(String key);
}
