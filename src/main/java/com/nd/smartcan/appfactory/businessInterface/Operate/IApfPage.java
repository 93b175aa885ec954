/*
 * Declares page operations: resolving a PageUri into a PageWrapper, navigating by URL or with a
 * callback listener, and checking page URIs and URL strings for validity.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 获取页面对象及判断URL是否合法
 *
 */
public interface IApfPage {

    /**
     * mContext当前实体上下文对象
     * @param mPageUri 可以是实体或者配置ID
     * @return 处理后的结果
     */
    PageWrapper getPage(Context mContext , PageUri mPageUri);

    void goPage(Context mContext , String strPageUrl);


    void goPageForResult(PageUri mPageUri , ICallBackListener iCallBackListener);

    boolean isValidPageUrl(PageUri mPageUri);

    boolean urlAvailable(String strURL);


}
