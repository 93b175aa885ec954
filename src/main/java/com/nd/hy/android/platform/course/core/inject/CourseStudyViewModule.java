/*
 * Dagger module that binds ICourseStudyPolicy to SimpleCourseStudyPolicy; each call to
 * provideViewPolicy constructs a new instance rather than sharing one.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.SimpleCourseStudyPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

@dagger.Module
public class CourseStudyViewModule {

    public CourseStudyViewModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides public ICourseStudyPolicy provideViewPolicy() {
        return new SimpleCourseStudyPolicy();
    }

}
