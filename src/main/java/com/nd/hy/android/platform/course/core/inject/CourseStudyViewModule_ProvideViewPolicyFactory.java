/*
 * Dagger Factory over CourseStudyViewModule: it holds the module passed to the constructor or
 * create, and every get call returns a newly made policy from provideViewPolicy.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class CourseStudyViewModule_ProvideViewPolicyFactory implements
        Factory<ICourseStudyPolicy> {
    private final CourseStudyViewModule module;

    public CourseStudyViewModule_ProvideViewPolicyFactory(CourseStudyViewModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ICourseStudyPolicy get() {
        ICourseStudyPolicy provided =  module.provideViewPolicy();
        // A constructor call never yields null, so with the module shown this throw is reached
        // only if a subclass overrides provideViewPolicy to return null.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ICourseStudyPolicy> create(CourseStudyViewModule module) {
        return new CourseStudyViewModule_ProvideViewPolicyFactory(module);
    }
}
