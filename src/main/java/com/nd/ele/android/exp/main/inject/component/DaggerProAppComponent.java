/*
 * Wires the data-layer module into injectors for the three base screen classes. The builder
 * supplies a module or a default one. initialize wraps each module factory in a caching provider
 * and chains them into the DataLayer provider. Each inject call hands its target to the matching
 * members injector. All three injectors share one DataLayer provider, so every object injected by
 * one component gets the same DataLayer.
 */
package com.nd.ele.android.exp.main.inject.component;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity_MembersInjector;
import com.nd.ele.android.exp.main.base.MainBaseDialogFragment;
import com.nd.ele.android.exp.main.base.MainBaseDialogFragment_MembersInjector;
import com.nd.ele.android.exp.main.base.MainBaseFragment;
import com.nd.ele.android.exp.main.base.MainBaseFragment_MembersInjector;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule_ProvideAnswerServiceFactory;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule_ProvidePkGatewayServiceFactory;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule_ProvidePkServiceFactory;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
    private Provider<DataLayer.PkService> providePkServiceProvider;
    private Provider<DataLayer.PkGatewayService> providePkGatewayServiceProvider;
    private Provider<DataLayer.AnswerService> provideAnswerServiceProvider;
    private Provider<DataLayer> provideDataLayerProvider;
    private MembersInjector<MainBaseFragment> mainBaseFragmentMembersInjector;
    private MembersInjector<MainBaseDialogFragment> mainBaseDialogFragmentMembersInjector;
    private MembersInjector<MainBaseCompatActivity> mainBaseCompatActivityMembersInjector;

    /**
     * Private so that instances come only from Builder.build, which makes sure the module is set
     * before initialize reads it.
     */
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
     * Shortcut for a component with the default DataLayerModule; AppComponent.Instance.get uses it
     * when init was never called.
     */
    public static ProAppComponent create() {
        return builder().build();
    }

    /**
     * Order matters here: the three service providers must be assigned before the DataLayer
     * factory is created, since it captures their current values and would otherwise receive
     * nulls.
     */
    private void initialize(final Builder builder) {

        // ScopedProvider caches the first object the factory returns, so the module method runs
        // once per component and later gets return that same object.
        this.providePkServiceProvider = ScopedProvider.create(DataLayerModule_ProvidePkServiceFactory.create(builder.dataLayerModule));

        this.providePkGatewayServiceProvider = ScopedProvider.create(DataLayerModule_ProvidePkGatewayServiceFactory.create(builder.dataLayerModule));

        this.provideAnswerServiceProvider = ScopedProvider.create(DataLayerModule_ProvideAnswerServiceFactory.create(builder.dataLayerModule));

        this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, this.providePkServiceProvider, this.providePkGatewayServiceProvider, this.provideAnswerServiceProvider));

        // The no-op injector means nothing is injected for supertypes; only the shared DataLayer
        // provider is passed to this class's injector.
        this.mainBaseFragmentMembersInjector = MainBaseFragment_MembersInjector.create(MembersInjectors.noOp(), this.provideDataLayerProvider);

        this.mainBaseDialogFragmentMembersInjector = MainBaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), this.provideDataLayerProvider);

        this.mainBaseCompatActivityMembersInjector = MainBaseCompatActivity_MembersInjector.create(MembersInjectors.noOp(), this.provideDataLayerProvider);
    }

    @Override
    public void inject(MainBaseFragment fragment) {
        mainBaseFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(MainBaseDialogFragment dialogFragment) {
        mainBaseDialogFragmentMembersInjector.injectMembers(dialogFragment);
    }

    @Override
    public void inject(MainBaseCompatActivity activity) {
        mainBaseCompatActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private DataLayerModule dataLayerModule;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A module set through dataLayerModule is kept; otherwise a fresh default module is
         * created, so build never passes a null module on.
         */
        public ProAppComponent build() {
            if (dataLayerModule == null) {
                this.dataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
        }

        public Builder dataLayerModule(DataLayerModule dataLayerModule) {
            // Rejects null at once, naming the argument, rather than failing later inside the
            // factories.
            if (dataLayerModule == null) {
                throw new NullPointerException("dataLayerModule");
            }
            this.dataLayerModule = dataLayerModule;
            return this;
        }
    }
}
