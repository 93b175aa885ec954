/*
 * Dagger module with one provider for the IUserRecordPolicy binding; provideUserRecordPolicy
 * returns null, and its wrapping factory turns a null result into NullPointerException.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

@dagger.Module
public class CourseStudyConfigModule {

    public CourseStudyConfigModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    public IUserRecordPolicy provideUserRecordPolicy() {
        return null;
    }

}
