package com.nd.hy.android.elearning.course.data.depend;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;
import com.nd.hy.android.elearning.course.data.common.JsonConverter;
import com.nd.hy.android.elearning.course.data.common.RetrofitErrorHandler;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.android.uc.client.UcClient;

import javax.inject.Singleton;

import dagger.Provides;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * The course data APIs, on the hosts that the course component's service configuration names
 * (ecourse_host, ecourse_note_host), signed in through the UC client.
 */
@dagger.Module
public class EleCourseDataModule {

    static final String COURSE_COMPONENT_ID = "com.nd.sdp.component.elearning-course";

    private static String host(String key) {
        try {
            return EleConfigPropertyUtils.getServerHost(COURSE_COMPONENT_ID, key, "host");
        } catch (Exception e) {
            return "";
        }
    }

    private static <T> T build(Class<T> api, String endpoint) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new UcClient())
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new RetrofitErrorHandler())
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
                    }
                })
                .build()
                .create(api);
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi() {
        return build(ClientApi.class, host("ecourse"));
    }

    @Provides
    @Singleton
    public CourseNoteApi provideCourseNoteApi() {
        String noteHost = host("ecourse_note");
        return build(CourseNoteApi.class, noteHost == null || noteHost.isEmpty() ? host("ecourse") : noteHost);
    }
}
