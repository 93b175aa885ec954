/*
 * Deprecated variant of BaseHermesApp that makes subclasses supply a request manager through the
 * abstract getRequestManager, which the final getRequestManagerIfExists forwards to. Its static
 * isReady and exitApp hide the base versions and forward to the same AppContextUtil flag and to
 * BaseHermesApp.exitApp.
 */
package com.nd.hy.android.hermes.frame;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * Hermes规范化Application基类<br>
 * <br>
 * 在AndroidManifest的application中指定该类为application，如果有自己的application，<br>
 * 需要在该类中进行如下声明：<br>
 * <ul><li>getRequestManager() 声明自己的网络接口请求管理类</li>
 * </ul>
 * 同时定义beforeExit()方法定义app退出时需要进行的操作
 *
 */
@Deprecated
public abstract class HermesApp extends BaseHermesApp {

    @Override
    protected final RequestManager getRequestManagerIfExists() {
        return getRequestManager();
    }

    /**
     * 获取网络操作的request管理类
     * 
     * @return 请求管理数据类
     */
    protected abstract RequestManager getRequestManager();

    /**
     * 是否已完成初始化
     */
    public static boolean isReady() {
        return AppContextUtil.isReady();
    }

    /**
     * 退出整个程序
     */
    public static void exitApp() {
        BaseHermesApp.exitApp();
    }

}
