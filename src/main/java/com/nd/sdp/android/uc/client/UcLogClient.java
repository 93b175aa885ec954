/*
 * Wraps an HTTP client that can log its traffic, so that chosen requests are rewritten before
 * sending and their responses are checked afterwards. Each constructor builds a
 * UcClientHandlerImpl from the interceptors it is given. It then installs a logger that passes
 * each logged HttpMessage to the HttpLogListener as text. execute asks the handler once whether
 * the request qualifies, and only then adds an empty body if needed, converts the request and
 * passes the response back to the handler.
 */
package com.nd.sdp.android.uc.client;

import com.nd.hy.androd.cache.log.model.HttpMessage;
import com.nd.hy.android.http.log.ILogger;
import com.nd.hy.android.http.log.SmartClient;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;

import retrofit.client.Request;
import retrofit.client.Response;

public class UcLogClient extends SmartClient {

    private ILogger mLogger;
    private UcClientHandler mUcClientHandler;

    public UcLogClient(final HttpLogListener httpLogListener) {
        super(AppContextUtils.getContext());
        mUcClientHandler = new UcClientHandlerImpl();
        initHttpLogListener(httpLogListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UcLogClient(final HttpLogListener httpLogListener, final UcRequestInterceptor requestInterceptor) {
        super(AppContextUtils.getContext());
        mUcClientHandler = new UcClientHandlerImpl(requestInterceptor);
        initHttpLogListener(httpLogListener);
    }

    public UcLogClient(final HttpLogListener httpLogListener,
                       final UcRequestInterceptor requestInterceptor,
                       final UcResponseErrorInterceptor errorInterceptor) {
        super(AppContextUtils.getContext());
        mUcClientHandler = new UcClientHandlerImpl(requestInterceptor, errorInterceptor);
        initHttpLogListener(httpLogListener);
    }

    /**
     * Replaces the handler for later execute calls; it must not be null, because execute calls it
     * on every request.
     */
    public void setUcClientHandler(UcClientHandler ucClientHandler) {
        mUcClientHandler = ucClientHandler;
    }

    /**
     * A null listener leaves no logger installed; otherwise each logged message is passed on as
     * its toString text.
     */
    private void initHttpLogListener(final HttpLogListener httpLogListener) {
        if (httpLogListener != null) {
            setLogger(new ILogger() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void saveLog(HttpMessage httpMessage) {
                    httpLogListener.onHttpLog(httpMessage.toString());
                }
            });
        }
    }

    @Override
    public Response execute(Request request) throws IOException {
        // Decided once from the caller's request, so the response check runs exactly when the
        // rewrite ran.
        boolean isNew = mUcClientHandler.isNewRequest(request);
        if (isNew) {
            request = mUcClientHandler.putEmptyBodyIfNecessary(request);
            request = mUcClientHandler.convertToMafRequest(request);
        }
        Response response = super.execute(request);
        if (isNew) {
            // Receives this client and the converted request, not the request the caller passed
            // in.
            response = mUcClientHandler.checkResponse(this, response, request);
        }
        return response;
    }

}
