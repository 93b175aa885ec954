package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import org.json.JSONObject;

/**
 * Js引擎相关接口
 *
 */
public interface IApfJs {
    /**
     * 同步调用Js SDK接口
     * @param smartCanContext 当前SmartCanContext
     * @param strJSSDKName SDK的名称
     * @param strJSSDKActionName Action的名称
     * @param strParams 参数
     * @return 回调函数执行的结果并解析之后的结果值
     */
    Object invokeJsSDKSync(SmcContext smartCanContext, String strJSSDKName, String strJSSDKActionName, JSONObject strParams);

    /**
     * 异步调用Js SDK接口
     * @param smartCanContext 当前SmartCanContext
     * @param strJSSDKName SDK的名称
     * @param strJSSDKActionName Action的名称
     * @param strParams  参数
     * @param iJsCallBack js回调接口，如果success则会被调用
     */
    void invokeJsSDKAsync(SmcContext smartCanContext, String strJSSDKName, String strJSSDKActionName,
                          JSONObject strParams, IJsCallBack iJsCallBack);

    /**
     * 注入Java类至JS引擎作为JS可调用的类，类名称在初始化顺序位于SDK之后，替换同名SDK, 及若有数据和SDK名称相同，则使用Java类
     * @param strClassName 标识符名称
     * @param cls 类---须继承IJSNewInstance
     */
    void injectClassToJs(String strClassName,Class<? extends IJsNewInstance> cls);

    /**
     * Registers a module object with the JS engine.
     */
    void injectJsModule(IJsModule iJsModule);
}
