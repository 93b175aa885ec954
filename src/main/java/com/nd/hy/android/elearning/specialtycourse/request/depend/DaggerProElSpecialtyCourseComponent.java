/*
 * Wires the module's bindings into injection targets: one ElSpecialtyCourseDataModule feeds
 * providers for the application context, request interceptor, HTTP client and ClientApi, each
 * wrapped so it is built once per component. Callers go through builder(), set the module, call
 * build(), then pass objects to inject. ElSpecialtyCourseServiceManager and BaseFragment receive
 * the ClientApi, while BaseActivity and BaseDialogFragment go through no-op injectors. Nothing is
 * created until a provider's get runs, so the ClientApi, and the platform choice made inside it,
 * is fixed by the first injection that needs it.
 */
package com.nd.hy.android.elearning.specialtycourse.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.specialtycourse.request.ClientApi;
import com.nd.hy.android.elearning.specialtycourse.request.ElSpecialtyCourseServiceManager;
import com.nd.hy.android.elearning.specialtycourse.request.ElSpecialtyCourseServiceManager_MembersInjector;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseActivity;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment_MembersInjector;
import com.nd.hy.ele.common.widget.base.BaseDialogFragment;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProElSpecialtyCourseComponent implements ProElSpecialtyCourseComponent {
    private Provider<Context> provideGlobalContextProvider;
    private Provider<RequestInterceptor> provideRequestInterceptorProvider;
    private Provider<Client> provideOkHttpClientProvider;
    private Provider<ClientApi> provideClientApiProvider;
    private MembersInjector<ElSpecialtyCourseServiceManager> elSpecialtyCourseServiceManagerMembersInjector;
    private MembersInjector<BaseFragment> baseFragmentMembersInjector;

    private DaggerProElSpecialtyCourseComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // ScopedProvider keeps the first value its factory returns and hands that same instance to
        // every later get, which is what makes these bindings singletons.
        this.provideGlobalContextProvider = ScopedProvider.create(ElSpecialtyCourseDataModule_ProvideGlobalContextFactory.create(builder.elSpecialtyCourseDataModule));

        this.provideRequestInterceptorProvider = ScopedProvider.create(ElSpecialtyCourseDataModule_ProvideRequestInterceptorFactory.create(builder.elSpecialtyCourseDataModule));

        this.provideOkHttpClientProvider = ScopedProvider.create(ElSpecialtyCourseDataModule_ProvideOkHttpClientFactory.create(builder.elSpecialtyCourseDataModule));

        // The three providers above must exist first, because this factory holds them and pulls
        // the context, interceptor and client from them when the ClientApi is built.
        this.provideClientApiProvider = ScopedProvider.create(ElSpecialtyCourseDataModule_ProvideClientApiFactory.create(builder.elSpecialtyCourseDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));

        this.elSpecialtyCourseServiceManagerMembersInjector = ElSpecialtyCourseServiceManager_MembersInjector.create(provideClientApiProvider);

        // BaseFragment's injector is given a no-op injector for its supertype, so only the
        // ClientApi provider supplies values; the raw cast fits its generic signature.
        this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideClientApiProvider);
    }

    @Override
    public void inject(ElSpecialtyCourseServiceManager elSpecialtyCourseServiceManager) {

        elSpecialtyCourseServiceManagerMembersInjector.injectMembers(elSpecialtyCourseServiceManager);
    }

    @Override
    public void inject(BaseActivity baseActivity) {

        // Injects nothing: the no-op injector ignores the activity.
        MembersInjectors.noOp().injectMembers(baseActivity);
    }

    @Override
    public void inject(BaseFragment baseFragment) {

        baseFragmentMembersInjector.injectMembers(baseFragment);
    }

    @Override
    public void inject(BaseDialogFragment baseDlgFragment) {

        MembersInjectors.noOp().injectMembers(baseDlgFragment);
    }

    public static final class Builder {
        private ElSpecialtyCourseDataModule elSpecialtyCourseDataModule;

        private Builder() {
        }

        /**
         * Building fails fast without a module, since initialize creates every provider from it.
         */
        public ProElSpecialtyCourseComponent build() {
            if (elSpecialtyCourseDataModule == null) {
                throw new IllegalStateException("elSpecialtyCourseDataModule must be set");
            }
            return new DaggerProElSpecialtyCourseComponent(this);
        }

        public Builder elSpecialtyCourseDataModule(ElSpecialtyCourseDataModule elSpecialtyCourseDataModule) {
            // A null module is rejected when it is set rather than later at build time.
            if (elSpecialtyCourseDataModule == null) {
                throw new NullPointerException("elSpecialtyCourseDataModule");
            }
            this.elSpecialtyCourseDataModule = elSpecialtyCourseDataModule;
            return this;
        }
    }
}
