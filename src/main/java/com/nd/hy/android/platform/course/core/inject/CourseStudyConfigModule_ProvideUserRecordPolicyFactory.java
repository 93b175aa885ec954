/*
 * Wraps CourseStudyConfigModule as Dagger's Factory for IUserRecordPolicy. The constructor or
 * create keeps one module, and each get call forwards to provideUserRecordPolicy and returns its
 * result unchanged unless that result is null.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class CourseStudyConfigModule_ProvideUserRecordPolicyFactory implements
        Factory<IUserRecordPolicy> {
    private final CourseStudyConfigModule module;

    public CourseStudyConfigModule_ProvideUserRecordPolicyFactory(CourseStudyConfigModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IUserRecordPolicy get() {
        IUserRecordPolicy provided = module.provideUserRecordPolicy();
        // A null from the module stops here with NullPointerException instead of being handed to
        // whoever asked this factory.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<IUserRecordPolicy> create(CourseStudyConfigModule module) {
        return new CourseStudyConfigModule_ProvideUserRecordPolicyFactory(module);
    }
}
