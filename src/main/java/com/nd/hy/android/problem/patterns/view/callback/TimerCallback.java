package com.nd.hy.android.problem.patterns.view.callback;

import java.io.Serializable;

/**
 * TimerCallback(回调接口，获取服务器时间)
 * </p>
 * <p/>
 */
public interface TimerCallback extends Serializable {
    /**
     * 获取服务器时间
     *
     * @return ServerTime
     */
    long getServerTime();
}
