package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 页面管理
 */
public interface PageRouter {


    /**
     * 初始化动作
     */
    public void initialize();
    /**
     * 创建页面
     * @param pageUri
     *            目标页面的Url
     *            它的格式为 cmp://${appId}/${pageId} ${appId}为应用Id，${pageId}为页面Id
     **/
    public PageWrapper createPageView(Context context, PageUri pageUri);

    /**
     * 打开目标页面
     *
     * @param pageUri
     *            目标页面的Url
     *            它的格式为 cmp://${appId}/${pageId} ${appId}为应用Id，${pageId}为页面Id
     * @param callBackListener
     *            要携带的返回值监听
     *
     * */
    public void openPageWithCallback(PageUri pageUri, ICallBackListener callBackListener);

    /**
     * 打开目标页面
     *
     * @param pageUri
     *            目标页面的Url
     *            它的格式为 cmp://${appId}/${pageId} ${appId}为应用Id，${pageId}为页面Id
     *
     *
     * */
    public void openPage(Context context, PageUri pageUri);

    /**
     * 执行方法调用
     */
     MapScriptable callComponentMethod(Context context, String methodName,
            MapScriptable parameters);

     /**
      * Frees resources held by the router; the page and method calls above may not be used after
      * this.
      */
     public void release();

     /**
      * Reloads routing state without a full initialize.
      */
     public void refresh();
}
