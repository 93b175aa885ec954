/*
 * Contract each module page implements so CompPageFactory can find it by page name and route
 * navigation to it.
 */
package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public interface ICompPage {
    /**
     * 获取当前页面的pageName，也就是在manifest配置文件中的component/page字段
     * @return
     */
    String getPageName();

    /**
     * 跳转页面
     * @param context
     * @param pageUri
     */
    void goPage(Context context, PageUri pageUri);

    /**
     * Returns a wrapper describing the page for the framework, or null when the page offers none.
     */
    PageWrapper getPage (Context context, PageUri pageUri);

    /**
     * Starts the page for a result; callBackListener supplies the activity context and request
     * code.
     */
    void goPageForResult (PageUri pageUri, ICallBackListener callBackListener);

}
