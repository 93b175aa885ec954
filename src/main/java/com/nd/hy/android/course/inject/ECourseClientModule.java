/*
 * Dagger module whose single provide method returns a new ECourseService as the StudyClientApi, so
 * each call yields its own instance.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.course.service.ECourseService;
import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

@dagger.Module
public class ECourseClientModule {

    public ECourseClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * ECourseService 是 StudyClientApi的具体实现
     *
     * @return StudyClientApi
     */
    @Provides
    StudyClientApi provideClient() {
        return new ECourseService();
    }
}
