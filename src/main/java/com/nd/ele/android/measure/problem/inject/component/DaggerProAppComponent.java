/*
 * Builds the object graph behind ProAppComponent. The Builder supplies a DataLayerModule, or a
 * fresh one if none was given. initialize wraps each module factory in a ScopedProvider, so every
 * service and the DataLayer are created once per component. inject hands ExamDataLayerHelper
 * instances to a members injector backed by the DataLayer provider. Because the four service
 * providers feed the DataLayer provider, the first DataLayer request also creates, or reuses, the
 * four services. Each component keeps its own cache, so two components built separately hold
 * separate DataLayer objects.
 */
package com.nd.ele.android.measure.problem.inject.component;

import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper_MembersInjector;
import com.nd.ele.android.measure.problem.inject.module.DataLayerModule;
import com.nd.ele.android.measure.problem.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.measure.problem.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.ele.android.measure.problem.inject.module.DataLayerModule_ProvideProblemServiceFactory;
import com.nd.ele.android.measure.problem.inject.module.DataLayerModule_ProvideResGatewayServiceFactory;
import com.nd.ele.android.measure.problem.inject.module.DataLayerModule_ProvideWrongQuizServiceFactory;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {

    public static final class Builder {
        private DataLayerModule dataLayerModule;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The module defaults here, so build() works even if no setter was called; each call
         * returns a new component with its own cached instances.
         */
        public ProAppComponent build() {
            if (dataLayerModule == null) {
                this.dataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
        }

        /**
         * Rejects null at once, so a missing module shows up here rather than later inside a
         * provider.
         */
        public Builder dataLayerModule(DataLayerModule dataLayerModule) {
            if (dataLayerModule == null) {
                throw new NullPointerException("dataLayerModule");
            }
            this.dataLayerModule = dataLayerModule;
            return this;
        }

    }

    /**
     * Creates a builder to build {@link DaggerProAppComponent}.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates an instance of {@link DaggerProAppComponent} with default modules.
     */
    public static ProAppComponent create() {
        return builder().build();
    }

    private MembersInjector<ExamDataLayerHelper> examDataLayerHelperMembersInjector;
    private Provider<DataLayer> provideDataLayerProvider;
    private Provider<DataLayer.ProblemService> provideProblemServiceProvider;
    private Provider<DataLayer.ExamService> provideExamServiceProvider;
    private Provider<DataLayer.ResGatewayService> provideResGatewayServiceProvider;
    private Provider<DataLayer.WrongQuizService> provideWrongQuizServiceProvider;

    private DaggerProAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // ScopedProvider caches the first get() result and returns it on later calls, which is
        // what keeps each @Singleton service single per component.
        this.provideProblemServiceProvider =
                ScopedProvider.create(DataLayerModule_ProvideProblemServiceFactory.create(builder.dataLayerModule));

        this.provideExamServiceProvider =
                ScopedProvider.create(DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));

        this.provideResGatewayServiceProvider =
                ScopedProvider.create(DataLayerModule_ProvideResGatewayServiceFactory.create(builder.dataLayerModule));

        this.provideWrongQuizServiceProvider =
                ScopedProvider.create(DataLayerModule_ProvideWrongQuizServiceFactory.create(builder.dataLayerModule));

        // Must come after the four assignments above, because the factory stores these provider
        // references when it is built; if it ran earlier, it would receive nulls.
        this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(
                builder.dataLayerModule,
                provideProblemServiceProvider,
                provideExamServiceProvider,
                provideResGatewayServiceProvider,
                provideWrongQuizServiceProvider));

        // The no-op injector stands in for the supertype's members, so only the DataLayer provider
        // supplies values to the helper.
        this.examDataLayerHelperMembersInjector = ExamDataLayerHelper_MembersInjector.create(
                MembersInjectors.<Enum<ExamDataLayerHelper>>noOp(), provideDataLayerProvider);
    }

    @Override
    public void inject(ExamDataLayerHelper examDataLayerHelper) {
        // Delegates to the injector built in initialize, which draws on the cached DataLayer
        // provider for every helper passed in.
        examDataLayerHelperMembersInjector.injectMembers(examDataLayerHelper);
    }
}
