package com.nd.hy.android.ele.exam.helper;

import android.content.Context;

import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 定义MeasureComponent需要处理的核心内容。
 * @see MeasurePlatformHelper
 */
public interface MeasurePlatform {

    /**
     * 初始化组件的一些对象
     * @param cmpContext Measure Component 的运行时对象
     * @see com.nd.smartcan.appfactory.component.ComponentBase
     * @param numsPlatform 测试组件的运行时对象
     * @see com.nd.hy.android.ele.exam.data.config.ExamPlatform
     */
    void onInit(ComponentBase cmpContext, ExamPlatform numsPlatform);

    /**
     * After init.
     *
     * @param cmpContext the cmp context
     */
    void afterInit(ComponentBase cmpContext);

    /**
     * On destroy.
     */
    void onDestroy();

    /**
     * Receive event.
     *
     * @param context    the context
     * @param paramStrs  the param strs
     * @param paramArray the param array
     */
    void receiveEvent(Context context, String paramStrs, MapScriptable paramArray);

    /**
     * Go page boolean.
     *
     * @param context     the context
     * @param pageUri the page uri
     * @param pageName    the page name
     * @return the boolean
     */
    boolean goPage(Context context, PageUri pageUri, String pageName);
}
