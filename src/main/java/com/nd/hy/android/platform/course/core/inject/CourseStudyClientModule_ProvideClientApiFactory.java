/*
 * Adapts CourseStudyClientModule to Dagger's Factory interface. The constructor or create binds
 * one module instance, and each get call asks that module for a StudyClientApi and rejects a null
 * result.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class CourseStudyClientModule_ProvideClientApiFactory implements
        Factory<StudyClientApi> {
    private final CourseStudyClientModule module;

    public CourseStudyClientModule_ProvideClientApiFactory(CourseStudyClientModule module) {
        // The assert runs only when assertions are enabled, so otherwise a null module is stored
        // and fails later inside get.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public StudyClientApi get() {
        StudyClientApi provided =  module.provideClientApi();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<StudyClientApi> create(CourseStudyClientModule module) {
        return new CourseStudyClientModule_ProvideClientApiFactory(module);
    }
}
