/*
 * Task contract whose single method receives an Android Context to run with.
 */
package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

/**
 * 主进程启动后要执行的任务
 */
public interface IRunnableWithContext {

    void call(Context context);
}
