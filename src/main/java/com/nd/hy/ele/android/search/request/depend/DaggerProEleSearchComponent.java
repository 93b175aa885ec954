/*
 * Dagger component that wires EleSearchDataModule's bindings into EleSearchServiceManager,
 * BaseActivity and BaseFragment. It is built through the Builder, which needs the module set
 * first. initialize wraps each binding in a ScopedProvider, so each binding is created once per
 * component and then shared. The ClientApi binding depends on the Context, interceptor and client
 * bindings, and all three injectors take that same ClientApi provider.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager_MembersInjector;
import com.nd.hy.ele.android.search.view.base.BaseActivity;
import com.nd.hy.ele.android.search.view.base.BaseActivity_MembersInjector;
import com.nd.hy.ele.android.search.view.base.BaseFragment;
import com.nd.hy.ele.android.search.view.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProEleSearchComponent implements ProEleSearchComponent {
  private Provider<Context> provideGlobalContextProvider;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<Client> provideOkHttpClientProvider;

  private Provider<ClientApi> provideClientApiProvider;

  private MembersInjector<EleSearchServiceManager> eleSearchServiceManagerMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  /**
   * Only build() calls this, and it has already checked the module, so initialize sees a set
   * module.
   */
  private DaggerProEleSearchComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The order matters: each provider must exist before any factory that takes it, so the three
   * base bindings come before ClientApi, and ClientApi comes before the injectors.
   */
  private void initialize(final Builder builder) {  

    // ScopedProvider keeps the first result, which makes the module's @Singleton methods run at
    // most once per component.
    this.provideGlobalContextProvider = ScopedProvider.create(EleSearchDataModule_ProvideGlobalContextFactory.create(builder.eleSearchDataModule));

    this.provideRequestInterceptorProvider = ScopedProvider.create(EleSearchDataModule_ProvideRequestInterceptorFactory.create(builder.eleSearchDataModule));

    this.provideOkHttpClientProvider = ScopedProvider.create(EleSearchDataModule_ProvideOkHttpClientFactory.create(builder.eleSearchDataModule));

    // Because this provider is scoped, the PLATFORM check in provideClientApi happens once, on the
    // first injection; changing PLATFORM afterwards has no effect on this component.
    this.provideClientApiProvider = ScopedProvider.create(EleSearchDataModule_ProvideClientApiFactory.create(builder.eleSearchDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));

    // Every manager injected by this component receives the same cached ClientApi instance.
    this.eleSearchServiceManagerMembersInjector = EleSearchServiceManager_MembersInjector.create(provideClientApiProvider);

    // The noOp injector stands in for the superclass, so only the members that BaseActivity's
    // injector knows about, ClientApi among them, are set.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideClientApiProvider);

    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideClientApiProvider);
  }

  @Override
  public void inject(EleSearchServiceManager service) {  
    eleSearchServiceManagerMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(BaseActivity activity) {  
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {  
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private EleSearchDataModule eleSearchDataModule;

    private Builder() {  
    }

    /**
     * Building without a module fails here rather than inside a provider later.
     */
    public ProEleSearchComponent build() {  
      if (eleSearchDataModule == null) {
        throw new IllegalStateException("eleSearchDataModule must be set");
      }
      return new DaggerProEleSearchComponent(this);
    }

    /**
     * A null module is rejected right away, so the check in build() only catches a module that was
     * never set.
     */
    public Builder eleSearchDataModule(EleSearchDataModule module) {  
      if (module == null) {
        throw new NullPointerException("eleSearchDataModule");
      }
      this.eleSearchDataModule = module;
      return this;
    }
  }
}
