package com.nd.hy.android.elearning.course.data;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.elearning.course.data.depend.DaggerEleCourseDataManagerComponent;
import com.nd.hy.android.elearning.course.data.depend.EleCourseDataManagerComponent;
import com.nd.hy.android.elearning.course.data.depend.EleCourseDataModule;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * Entry of the course data layer: the course component hands it the platform (service
 * addresses), the HTTP client and the request interceptor, and the stores' APIs are built from
 * them.
 */
public final class EleCourseClient {

    /**
     * Kept only for getPlatform. The data module holds its own reference to the same platform.
     */
    private static CoursePlatform sPlatform;

    private EleCourseClient() {
    }

    /**
     * Synchronized, so two inits cannot interleave. A later call replaces both the platform and
     * the shared component, but managers already injected keep the APIs they were given.
     */
    public static synchronized void init(Context context, CoursePlatform platform, Client client,
                                         RequestInterceptor interceptor) {
        sPlatform = platform;
        EleCourseDataManagerComponent.Instance.init(DaggerEleCourseDataManagerComponent.builder()
                .eleCourseDataModule(new EleCourseDataModule(context, platform, client, interceptor))
                .build());
    }

    /**
     * Null until init has run.
     */
    public static CoursePlatform getPlatform() {
        return sPlatform;
    }
}
