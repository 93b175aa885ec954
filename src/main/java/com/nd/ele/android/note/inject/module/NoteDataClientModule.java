/*
 * Supplies the Retrofit stack for the note service: a UcClient transport, a
 * NoteRequestInterceptor, a JSON converter on the shared ObjectMapper, a BasicErrorHandler and a
 * log that forwards to NoteLog. provideNoteApi and provideGateWayApi each combine these into their
 * own RestAdapter through createRestAdapter. The two adapters differ only in the endpoint read
 * from AppFacCfgUtil, and each returns a proxy for its interface. All providers are marked
 * @Singleton, so within one component each object is built once.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.common.BasicErrorHandler;
import com.nd.ele.android.note.common.JsonConverter;
import com.nd.ele.android.note.common.NoteLog;
import com.nd.ele.android.note.config.NoteRequestInterceptor;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@dagger.Module
public class NoteDataClientModule {

    public NoteDataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public NoteApi provideNoteApi(RestAdapter.Log httpLog, Converter jsonConverter,
            RequestInterceptor requestInterceptor, ErrorHandler basicErrorHandler, Client client) {
        // The endpoint is read only when this provider first runs; a later configuration change
        // does not reach the NoteApi already cached by the component.
        String eleNoteApi = AppFacCfgUtil.getInstance().getEleNoteApi();
        RestAdapter restAdapter = createRestAdapter(eleNoteApi, httpLog, jsonConverter,
                requestInterceptor, basicErrorHandler, client);
        return restAdapter.create(NoteApi.class);
    }

    @Provides
    @Singleton
    public GateWayApi provideGateWayApi(RestAdapter.Log httpLog, Converter jsonConverter,
            RequestInterceptor requestInterceptor, ErrorHandler basicErrorHandler, Client client) {
        // The gateway base URL, kept separate from the note API endpoint; the rest of the adapter
        // setup is the same.
        String eleNoteGateWay = AppFacCfgUtil.getInstance().getEleNoteGateWay();
        RestAdapter restAdapter = createRestAdapter(eleNoteGateWay, httpLog, jsonConverter,
                requestInterceptor, basicErrorHandler, client);
        return restAdapter.create(GateWayApi.class);
    }

    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new NoteRequestInterceptor();
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String message) {
                NoteLog.d("http", message);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

    private RestAdapter createRestAdapter(String url, RestAdapter.Log httpLog,
            Converter jsonConverter, RequestInterceptor requestInterceptor,
            ErrorHandler basicErrorHandler, Client client) {
        // Every call builds a fresh RestAdapter; sharing comes only from the injected arguments.
        // The FULL log level sends the headers and bodies of each request and response to the log
        // above.
        return new RestAdapter.Builder()
                .setEndpoint(url)
                .setLog(httpLog)
                .setConverter(jsonConverter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(basicErrorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
    }
}
