/*
 * Default ILogger that SmartClient starts with: a single, lazily created instance that hands each
 * HttpMessage to ReportLog.
 */
package com.nd.hy.android.http.log;

import com.nd.hy.androd.cache.log.ReportLog;
import com.nd.hy.androd.cache.log.model.HttpMessage;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultLogger implements ILogger {

    private static ILogger sInstance;

    private DefaultLogger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ILogger getsInstance() {
        if (sInstance == null) {
            sInstance = new DefaultLogger();
        }
        return sInstance;
    }

    @Override
    public void saveLog(HttpMessage message) {
        ReportLog.getInstance().saveLog(0, message);
    }
}
