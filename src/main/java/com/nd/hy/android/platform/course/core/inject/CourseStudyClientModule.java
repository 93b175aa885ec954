/*
 * Dagger module with one provider for the StudyClientApi binding; provideClientApi returns null,
 * and the factory that wraps it rejects a null result with NullPointerException.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

@dagger.Module
public class CourseStudyClientModule {

    public CourseStudyClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides public StudyClientApi provideClientApi() {
        return null;
    }

}
