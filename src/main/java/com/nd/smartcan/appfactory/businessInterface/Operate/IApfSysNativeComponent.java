/*
 * Registers and unregisters Activity lifecycle observers; one overload also takes an onlyContainer
 * flag, and each call returns a boolean result.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;

/**
 * 系统原生组件（Activity 生命周期）相关
 */
public interface IApfSysNativeComponent {

    boolean registerLifeCycleObserver(IActivityLifeCycle observer);

    boolean registerLifeCycleObserver(IActivityLifeCycle observer, boolean onlyContainer);

    boolean unRegisterLifeCycleObserver(IActivityLifeCycle observer);
}
