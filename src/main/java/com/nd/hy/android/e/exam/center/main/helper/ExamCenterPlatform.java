/*
 * Declares the component-level operations a platform implementation supplies: init and after-init
 * with the ComponentBase, destroy, named events with script parameters, and building or opening a
 * page for a PageUri.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public interface ExamCenterPlatform {


    void onInit(ComponentBase componentBase);

    void afterInit(ComponentBase componentBase);

    void onDestroy();

    void receiveEvent(Context context, String methodName, MapScriptable param);

    PageWrapper getPage(Context context, PageUri pageUri);

    boolean goPage(Context context, PageUri pageUri);

}
