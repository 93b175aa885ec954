/*
 * Runs the wrapped request at once if the network is connected. Otherwise it polls connectivity
 * every 250 ms, and once about 500 ms have passed since the call began it throws a
 * ResourceException with error code APP/NO_NETWORK, a code that StarExceptionParser's code table
 * maps by default.
 */
package com.nd.sdp.star.starmodule.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.NetworkUtil;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 接口调用前判断当前环境是否存在网络
 */
public class StarRequestHttpWrapper<T> extends StarRequestWrapper<T> {
    public StarRequestHttpWrapper(StarRequest<T> base) {
        super(base);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public T execute() throws Exception {
        long tStartTime = System.currentTimeMillis();

        T result = null;
        if (NetworkUtil.isNetworkConnected()) {
            result = super.execute();

        } else {
            // Trace when offline at t=0: 0 < 500, so sleep and recheck at ~250; still offline, so
            // sleep and recheck at ~500; the next pass then throws. That gives two connectivity
            // rechecks before failing.
            while (true) {
                // 等待500毫秒
                if (System.currentTimeMillis() - tStartTime >= 500) {
                    ResourceException ex = new ResourceException(null);
                    ex.setExtraErrorInfo(new ExtraErrorInfo("APP/NO_NETWORK", null, null, null, null, null));
                    throw ex;

                }

                // 等待一会儿（250毫秒）
                Thread.sleep(250);
                if (NetworkUtil.isNetworkConnected()) {
                    result = super.execute();
                    break;
                }
            }
        }

        return result;
    }
}
