/*
 * Implements EleCourseDataManagerComponent by wrapping two module factories in scoped providers
 * and handing both to the members injector of CourseServiceManager. The Builder takes a module, or
 * creates one with the no-argument constructor when none was given. The component's constructor
 * then builds the providers once. Every inject call fills a manager from those providers, so all
 * managers injected by one component share the same ClientApi and CourseNoteApi.
 */
package com.nd.hy.android.elearning.course.data.depend;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;
import com.nd.hy.android.elearning.course.data.store.CourseServiceManager;
import com.nd.hy.android.elearning.course.data.store.CourseServiceManager_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

/**
 * The component of EleCourseDataManagerComponent, in the form Dagger generates: one scoped
 * provider per API.
 */
public final class DaggerEleCourseDataManagerComponent implements EleCourseDataManagerComponent {

    private Provider<ClientApi> provideClientApiProvider;
    private Provider<CourseNoteApi> provideCourseNoteApiProvider;
    private MembersInjector<CourseServiceManager> courseServiceManagerMembersInjector;

    private DaggerEleCourseDataManagerComponent(Builder builder) {
        // ScopedProvider calls the module factory on the first get and hands out that same
        // instance afterwards, which gives the Singleton scope.
        this.provideClientApiProvider = ScopedProvider.create(
                EleCourseDataModule_ProvideClientApiFactory.create(builder.eleCourseDataModule));
        this.provideCourseNoteApiProvider = ScopedProvider.create(
                EleCourseDataModule_ProvideCourseNoteApiFactory.create(builder.eleCourseDataModule));
        // The providers must already exist at this point because the injector keeps references to
        // them and reads them on each injectMembers call.
        this.courseServiceManagerMembersInjector = CourseServiceManager_MembersInjector.create(
                MembersInjectors.<Enum<CourseServiceManager>>noOp(), provideClientApiProvider, provideCourseNoteApiProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(CourseServiceManager manager) {
        courseServiceManagerMembersInjector.injectMembers(manager);
    }

    public static final class Builder {
        private EleCourseDataModule eleCourseDataModule;

        private Builder() {
        }

        public EleCourseDataManagerComponent build() {
            // A missing module is replaced by one built without arguments, so build never fails
            // for want of a module.
            if (eleCourseDataModule == null) {
                this.eleCourseDataModule = new EleCourseDataModule();
            }
            return new DaggerEleCourseDataManagerComponent(this);
        }

        public Builder eleCourseDataModule(EleCourseDataModule module) {
            // A null module fails here at once rather than later, when a provider first calls into
            // it.
            if (module == null) {
                throw new NullPointerException("eleCourseDataModule");
            }
            this.eleCourseDataModule = module;
            return this;
        }
    }
}
