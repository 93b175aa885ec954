/*
 * Builds the Retrofit interfaces for course data as Dagger singletons. Both providers end in
 * build, which makes one RestAdapter per interface from an endpoint, the chosen HTTP client, the
 * JSON converter, the error handler and a request interceptor. Any constructor value left null is
 * replaced there, or by a host lookup in the component configuration.
 */
package com.nd.hy.android.elearning.course.data.depend;

import android.content.Context;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;
import com.nd.hy.android.elearning.course.data.common.JsonConverter;
import com.nd.hy.android.elearning.course.data.common.RetrofitErrorHandler;
import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.elearning.course.data.mock.MockClientApi;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.android.uc.client.UcClient;

import javax.inject.Singleton;

import dagger.Provides;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * The course data APIs, on the hosts that the course component's service configuration names
 * (ecourse_host, ecourse_note_host), signed in through the UC client.
 */
@dagger.Module
public class EleCourseDataModule {

    static final String COURSE_COMPONENT_ID = "com.nd.sdp.component.elearning-course";

    private final Context mContext;
    private final CoursePlatform mPlatform;
    private final Client mClient;
    private final RequestInterceptor mInterceptor;

    /**
     * Addresses from the component configuration, the UC client and the app key header.
     */
    public EleCourseDataModule() {
        // With all four null, the providers never pick the mock and always use configured hosts, a
        // new UcClient and the app key header.
        this(null, null, null, null);
    }

    /**
     * Addresses, client and interceptor given by the course component (EleCourseClient.init); a
     * null one falls back to the default above. A mock platform serves the bundled data.
     */
    public EleCourseDataModule(Context context, CoursePlatform platform, Client client, RequestInterceptor interceptor) {
        mContext = context;
        mPlatform = platform;
        mClient = client;
        mInterceptor = interceptor;
    }

    private static String host(String key) {
        try {
            // Any lookup failure is swallowed and reported as an empty string, which isEmpty then
            // treats the same as a missing host.
            return EleConfigPropertyUtils.getServerHost(COURSE_COMPONENT_ID, key, "host");
        } catch (Exception e) {
            return "";
        }
    }

    private <T> T build(Class<T> api, String endpoint) {
        // A new default interceptor is built per call, and the app key inside it is read on every
        // request, not once when the adapter is built.
        RequestInterceptor interceptor = mInterceptor != null ? mInterceptor : new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
            }
        };
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(mClient != null ? mClient : new UcClient())
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new RetrofitErrorHandler())
                .setRequestInterceptor(interceptor)
                .build()
                .create(api);
    }

    /**
     * Null and zero-length strings both count as missing; a string of spaces does not.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi() {
        // The mock needs both the mock flag and a context, so a mock platform without a context
        // falls through to a real adapter on its base URL.
        if (mPlatform != null && mPlatform.isMock() && mContext != null) {
            return new MockClientApi(mContext);
        }
        String baseUrl = mPlatform != null ? mPlatform.getBaseUrl() : null;
        return build(ClientApi.class, isEmpty(baseUrl) ? host("ecourse") : baseUrl);
    }

    @Provides
    @Singleton
    public CourseNoteApi provideCourseNoteApi() {
        String noteHost = mPlatform != null ? mPlatform.getNoteUrl() : null;
        // The fallback order is platform note URL, then ecourse_note, then ecourse; for example, a
        // null platform with no ecourse_note entry ends on the ecourse host.
        if (isEmpty(noteHost)) {
            noteHost = host("ecourse_note");
        }
        return build(CourseNoteApi.class, isEmpty(noteHost) ? host("ecourse") : noteHost);
    }
}
