/*
 * Presets the logging client with a log level that controls SmartClient's error export. Every
 * constructor forwards its listener and interceptors to UcLogClient and then applies a level,
 * which is ONLY_ERROR unless one is passed. The no-argument constructor supplies its own listener,
 * which writes each log line to the smartcan logger.
 */
package com.nd.sdp.android.uc.client;

import com.nd.sdp.android.uc.client.log.HttpLogLevel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class UcSupportClient extends UcLogClient {

    public UcSupportClient() {
        super(new HttpLogListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpLog(String log) {
                Logger.write(5, "ele-http-log", log);
            }
        });
        setHttpLogLevel(HttpLogLevel.ONLY_ERROR);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UcSupportClient(final HttpLogListener httpLogListener) {
        super(httpLogListener);
        setHttpLogLevel(HttpLogLevel.ONLY_ERROR);
    }

    public UcSupportClient(final HttpLogListener httpLogListener,
                           final UcRequestInterceptor requestInterceptor) {
        super(httpLogListener, requestInterceptor);
        setHttpLogLevel(HttpLogLevel.ONLY_ERROR);
    }

    public UcSupportClient(final HttpLogListener httpLogListener,
                           final UcRequestInterceptor requestInterceptor,
                           final UcResponseErrorInterceptor errorInterceptor) {
        super(httpLogListener, requestInterceptor, errorInterceptor);
        setHttpLogLevel(HttpLogLevel.ONLY_ERROR);
    }

    /**
     * A null listener still gets the level applied, but no logger is installed, since UcLogClient
     * skips null listeners.
     */
    public UcSupportClient(final HttpLogListener httpLogListener, final HttpLogLevel httpLogLevel) {
        super(httpLogListener);
        setHttpLogLevel(httpLogLevel);
    }

    public UcSupportClient(final HttpLogListener httpLogListener, final UcRequestInterceptor requestInterceptor,
                           final HttpLogLevel httpLogLevel) {
        super(httpLogListener, requestInterceptor);
        setHttpLogLevel(httpLogLevel);
    }

    public UcSupportClient(final HttpLogListener httpLogListener,
                           final UcRequestInterceptor requestInterceptor,
                           final UcResponseErrorInterceptor errorInterceptor,
                           final HttpLogLevel httpLogLevel) {
        super(httpLogListener, requestInterceptor, errorInterceptor);
        setHttpLogLevel(httpLogLevel);
    }

    /**
     * Maps ALL to setExporterror(true) and ONLY_ERROR to false. It runs after the super
     * constructor, so it replaces any export setting made there. A null level throws
     * NullPointerException, as switching on a null enum does.
     */
    private void setHttpLogLevel(final HttpLogLevel httpLogLevel) {
        switch (httpLogLevel) {
            case ALL:
                this.setExporterror(true);
                break;

            case ONLY_ERROR:
                this.setExporterror(false);
                break;
        }
    }
}
