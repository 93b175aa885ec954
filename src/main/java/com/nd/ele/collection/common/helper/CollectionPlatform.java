package com.nd.ele.collection.common.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Lifecycle and navigation contract that CollectionChannelHelper delegates to.
 */
public interface CollectionPlatform {

    /**
     * 初始化Channel
     *
     * @param mComponent Component对象
     */
    void onInit(ComponentBase mComponent);

    /**
     * Called after onInit; may supply the component if onInit did not keep one.
     */
    void afterInit(ComponentBase mComponent);

    /**
     * 销毁Channel
     */
    void onDestroy();

    /**
     * 分发event事件
     *
     * @param context  上下文
     * @param type     事件类型
     * @param mapScriptable 事件内容
     */
    public void receiveEvent(Context context, String type, MapScriptable mapScriptable);

    /**
     * Channel内部页面跳转
     *
     * @param context  上下文
     * @param pageUri 页面路径
     * @return true/false
     */
    public boolean goPage(Context context, PageUri pageUri);

    /**
     * 获取模块页面
     *
     * @param context 上下文
     * @param pageUri    {@link PageUri}
     * @return PageWrapper
     */
    PageWrapper getPage(Context context, PageUri pageUri);
}
