/*
 * Lazily created single instance that passes each HttpMessage straight to ReportLog, just as
 * DefaultLogger does.
 */
package com.nd.hy.android.http.log;

import com.nd.hy.androd.cache.log.ReportLog;
import com.nd.hy.androd.cache.log.model.HttpMessage;
import com.nd.sdp.imapp.fix.Hack;

public class HttpLogEventReporter {
    String TAG = "HttpLogEventReporter";
    private static HttpLogEventReporter sInstance;

    private HttpLogEventReporter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Being synchronized, threads that call this for the first time together still end up sharing
     * one instance.
     */
    public static synchronized HttpLogEventReporter get() {
        if (sInstance == null) {
            sInstance = new HttpLogEventReporter();
        }
        return sInstance;
    }

    public void saveLog(HttpMessage httpMessage) {
        ReportLog.getInstance().saveLog(0, httpMessage);
    }
}
