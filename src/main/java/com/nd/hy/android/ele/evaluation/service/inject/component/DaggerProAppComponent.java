/*
 * Builds the object graph for ProAppComponent. A Builder supplies a DataLayerModule, initialize
 * wraps its factories in caching providers, and the inject methods hand the single DataLayer to
 * base activities, fragments and dialog fragments. The evaluation service feeds the DataLayer, so
 * both exist once per component instance. Services are accepted but receive nothing.
 */
package com.nd.hy.android.ele.evaluation.service.inject.component;

import android.app.Service;

import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataLayerModule;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataLayerModule_ProvideEvaluationServiceFactory;
import com.nd.hy.android.ele.evaluation.view.base.BaseActivity;
import com.nd.hy.android.ele.evaluation.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.ele.evaluation.view.base.BaseDialogFragment;
import com.nd.hy.android.ele.evaluation.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.ele.evaluation.view.base.BaseFragment;
import com.nd.hy.android.ele.evaluation.view.base.BaseFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
    /**
     * Scoped, so every request yields the same EvaluationService for the life of this component.
     */
    private Provider<DataLayer.EvaluationService> provideEvaluationServiceProvider;
    private Provider<DataLayer> provideDataLayerProvider;
    private MembersInjector<BaseActivity> baseActivityMembersInjector;
    private MembersInjector<BaseFragment> baseFragmentMembersInjector;
    private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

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
     * Shortcut for a component built with the default DataLayerModule.
     */
    public static ProAppComponent create() {
        return builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The service provider is created first because the DataLayer factory below takes it as an
        // argument. Swapping these lines would hand that factory a null provider.
        this.provideEvaluationServiceProvider = ScopedProvider.create(DataLayerModule_ProvideEvaluationServiceFactory.create(builder.dataLayerModule));
        this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideEvaluationServiceProvider));
        // Each injector sets the DataLayer from the same scoped provider, so every activity,
        // fragment and dialog fragment shares one instance. The no-op injector passed first
        // injects nothing before these members.
        this.baseActivityMembersInjector = BaseActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
        this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
        this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
    }

    @Override
    public void inject(BaseActivity activity) {
        baseActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BaseFragment fragment) {
        baseFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(BaseDialogFragment dialogFragment) {
        baseDialogFragmentMembersInjector.injectMembers(dialogFragment);
    }

    @Override
    public void inject(Service service) {
        // A no-op injector leaves the service untouched, so this call has no effect on it.
        MembersInjectors.<Service>noOp().injectMembers(service);
    }

    public static final class Builder {
        private DataLayerModule dataLayerModule;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ProAppComponent build() {
            // Without an explicit module a fresh DataLayerModule is used, so build() always has a
            // module to pass to initialize.
            if (dataLayerModule == null) {
                this.dataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
        }

        public Builder dataLayerModule(DataLayerModule dataLayerModule) {
            // Null is rejected at once rather than failing later inside initialize.
            if (dataLayerModule == null) {
                throw new NullPointerException("dataLayerModule");
            }
            this.dataLayerModule = dataLayerModule;
            return this;
        }
    }
}
