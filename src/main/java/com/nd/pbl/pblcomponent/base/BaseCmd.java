/*
 * Static entry points that hand a StarRequest and its callback to StarCommandHelper.
 */
package com.nd.pbl.pblcomponent.base;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;

/**
 * 命令基类：请求在后台执行，结果在主线程回调
 */
public class BaseCmd {

    /**
     * Runs the request without any network check.
     */
    public static <T> void doCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        StarCommandHelper.doCommand(request, callBack);
    }

    /**
     * 有网络时才执行请求，否则回调无网络的失败
     */
    public static <T> void doHttpCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        StarCommandHelper.doHttpCommand(request, callBack);
    }
}
