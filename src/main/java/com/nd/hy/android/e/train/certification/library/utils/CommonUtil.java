/*
 * Makes sure the server-time helper is started before code relies on it, calling its init with the
 * application context only while it reports not ready.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import com.nd.hy.android.e.train.certification.library.utils.timer.ETrainCertificationServerTimeUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public class CommonUtil {

    public CommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /***
     * 检测服务器时间是否就绪  并同步服务器时间
     */
    public static void checkTime() {
        if (!ETrainCertificationServerTimeUtils.isTimerReady()) {
            ETrainCertificationServerTimeUtils.init(AppContextUtil.getContext());
        }
    }
}
