/*
 * Decides whether the current process is the IM secondary process that skips full startup.
 */
package com.nd.smartcan.appfactory.delegate;

import android.content.Context;

import com.nd.sdp.module.improc.ImProcUtils;

/**
 * 容器 Application 的辅助判断
 */
public final class ContainerApplicationDelegate {

    private ContainerApplicationDelegate() {
    }

    /**
     * 当前进程是否是快速启动（不做应用工厂完整初始化）的进程，即 IM 的辅助进程
     */
    public static boolean quickStart(Context context) {
        // A null context returns false without asking ImProcUtils.
        return context != null && ImProcUtils.isCurProcBelongToIMSecondProc(context);
    }
}
