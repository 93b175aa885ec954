/*
 * Implements ProAppComponent by building, once per component, a scoped exam service, a scoped
 * DataLayer that depends on it, and three members injectors that hand that DataLayer to base
 * fragments, dialog fragments and activities. Builder supplies a DataLayerModule or creates a
 * default one, the constructor runs initialize, and each inject method delegates to its matching
 * injector. Both providers are wrapped in ScopedProvider, which creates the object on the first
 * get and returns that same object afterwards.
 */
package com.nd.ele.android.exp.excos.inject.component;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.excos.inject.module.DataLayerModule;
import com.nd.ele.android.exp.excos.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.excos.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseCompatActivity;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseCompatActivity_MembersInjector;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseDialogFragment;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseDialogFragment_MembersInjector;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * 注入 考试数据
 */
public final class DaggerProAppComponent implements ProAppComponent {
    /**
     * Its first get calls the module's provideExamService; later gets reuse that ExamManager.
     */
    private Provider<DataLayer.ExamService> provideExamServiceProvider;
    /**
     * Depends on provideExamServiceProvider, so the DataLayer it caches wraps the cached exam
     * service.
     */
    private Provider<DataLayer> provideDataLayerProvider;
    private MembersInjector<ExCosBaseFragment> exCosBaseFragmentMembersInjector;
    private MembersInjector<ExCosBaseDialogFragment> exCosBaseDialogFragmentMembersInjector;
    private MembersInjector<ExCosBaseCompatActivity> exCosBaseCompatActivityMembersInjector;

    private DaggerProAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shorthand for builder().build() with a default module; each call makes a separate component
     * with its own scoped instances.
     */
    public static ProAppComponent create() {
        return builder().build();
    }

    /**
     * Order matters: the exam service provider must be assigned before the DataLayer factory is
     * created, because that factory takes it as a dependency. A null value would fail its assert
     * when assertions are on, or throw NullPointerException on get when they are off.
     */
    private void initialize(final Builder builder) {
        this.provideExamServiceProvider = ScopedProvider.create(
                DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));
        this.provideDataLayerProvider = ScopedProvider.create(
                DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideExamServiceProvider));
        // MembersInjectors.noOp() is the supertype injector, so only the DataLayer provider is
        // used for these targets; nothing extra is injected for their superclasses.
        this.exCosBaseFragmentMembersInjector = ExCosBaseFragment_MembersInjector.create(
                MembersInjectors.noOp(), provideDataLayerProvider);
        this.exCosBaseDialogFragmentMembersInjector = ExCosBaseDialogFragment_MembersInjector.create(
                MembersInjectors.noOp(), provideDataLayerProvider);
        this.exCosBaseCompatActivityMembersInjector = ExCosBaseCompatActivity_MembersInjector.create(
                MembersInjectors.noOp(), provideDataLayerProvider);
    }

    @Override
    public void inject(ExCosBaseFragment target) {
        exCosBaseFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ExCosBaseDialogFragment target) {
        exCosBaseDialogFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ExCosBaseCompatActivity target) {
        exCosBaseCompatActivityMembersInjector.injectMembers(target);
    }

    /**
     * The module is optional: build substitutes a new DataLayerModule when none was set. The
     * setter instead rejects null with NullPointerException rather than falling back to the
     * default.
     */
    public static final class Builder {
        private DataLayerModule dataLayerModule;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ProAppComponent build() {
            if (dataLayerModule == null) {
                this.dataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
        }

        public Builder dataLayerModule(DataLayerModule dataLayerModule) {
            if (dataLayerModule == null) {
                throw new NullPointerException("dataLayerModule");
            }
            this.dataLayerModule = dataLayerModule;
            return this;
        }
    }
}
