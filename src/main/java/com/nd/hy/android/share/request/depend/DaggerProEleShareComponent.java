/*
 * Wires the share module into a ShareServiceManager. The builder demands an EleShareDataModule,
 * the constructor turns it into a chain of providers, and inject hands the ClientApi provider to
 * the manager's members injector. The context, interceptor and client providers feed the ClientApi
 * provider. Each is wrapped in ScopedProvider, so one component yields at most one instance of
 * each.
 */
package com.nd.hy.android.share.request.depend;

import android.content.Context;

import com.nd.hy.android.share.request.ClientApi;
import com.nd.hy.android.share.request.ShareServiceManager;
import com.nd.hy.android.share.request.ShareServiceManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProEleShareComponent implements ProEleShareComponent {
    private MembersInjector<ShareServiceManager> shareServiceManagerMembersInjector;

    private Provider<Context> provideGlobalContextProvider;

    private Provider<RequestInterceptor> provideRequestInterceptorProvider;

    private Provider<Client> provideOkHttpClientProvider;

    private Provider<ClientApi> provideClientApiProvider;

    private DaggerProEleShareComponent(Builder builder) {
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
     * Order matters: the ClientApi provider captures the three providers above, so they must be
     * assigned first. A null passed here would surface only when the ClientApi is first requested,
     * unless assertions are enabled.
     */
    private void initialize(final Builder builder) {

        this.provideGlobalContextProvider = ScopedProvider
                .create(EleShareDataModule_ProvideGlobalContextFactory
                        .create(builder.eleShareDataModule));

        this.provideRequestInterceptorProvider = ScopedProvider
                .create(EleShareDataModule_ProvideRequestInterceptorFactory
                        .create(builder.eleShareDataModule));

        this.provideOkHttpClientProvider = ScopedProvider
                .create(EleShareDataModule_ProvideOkHttpClientFactory
                        .create(builder.eleShareDataModule));

        // Nothing is built yet; the module's provideClientApi runs on the first get of this
        // provider, and later gets return that cached instance.
        this.provideClientApiProvider = ScopedProvider
                .create(EleShareDataModule_ProvideClientApiFactory.create(
                        builder.eleShareDataModule,
                        provideGlobalContextProvider,
                        provideRequestInterceptorProvider,
                        provideOkHttpClientProvider));

        this.shareServiceManagerMembersInjector = ShareServiceManager_MembersInjector
                .create(MembersInjectors.<Enum<ShareServiceManager>>noOp(), provideClientApiProvider);
    }

    @Override
    public void inject(ShareServiceManager shareServiceManager) {
        // Delegates to the injector built in initialize, so the providers it uses are the ones
        // created once in the constructor.
        shareServiceManagerMembersInjector.injectMembers(shareServiceManager);
    }

    public static final class Builder {
        private EleShareDataModule eleShareDataModule;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Fails fast with IllegalStateException when no module was supplied, since every provider
         * depends on it.
         */
        public ProEleShareComponent build() {
            if (eleShareDataModule == null) {
                throw new IllegalStateException("eleShareDataModule must be set");
            }
            return new DaggerProEleShareComponent(this);
        }

        public Builder eleShareDataModule(EleShareDataModule eleShareDataModule) {
            if (eleShareDataModule == null) {
                throw new NullPointerException("eleShareDataModule");
            }
            this.eleShareDataModule = eleShareDataModule;
            return this;
        }
    }
}
