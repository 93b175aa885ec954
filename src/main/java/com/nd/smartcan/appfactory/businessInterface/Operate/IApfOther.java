/*
 * Miscellaneous operations: post-login work for a user id with a skin loader listener, running
 * tasks with a Context, and looking up a component by id.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 其它操作
 */
public interface IApfOther {

    void afterLogin(long uid, ILoaderListener loaderListener);

    void callTask(Context context);

    ComponentBase getComponent(String componentId);
}
