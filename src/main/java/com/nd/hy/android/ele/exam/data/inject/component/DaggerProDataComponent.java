/*
 * Builds the object graph that gives BaseManager objects their network API clients and log. The
 * Builder supplies a DataClientModule. Then initialize wraps each module factory in a
 * ScopedProvider, so each object is made at most once per component. Finally, inject passes the
 * four API providers and the log provider to a members injector that fills a BaseManager. The five
 * transport pieces (log, converter, request interceptor, error handler, client) are shared by all
 * four API bindings, so every API and every manager injected by one component uses the same
 * instances of them.
 */
package com.nd.hy.android.ele.exam.data.inject.component;

import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideExamClientApiFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideResGatewayClientApiFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideWrongQuizApiFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.android.ele.exam.data.service.api.ClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ExamClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;
import com.nd.hy.android.ele.exam.data.service.api.WrongQuizApi;
import com.nd.hy.android.ele.exam.data.service.manager.BaseManager;
import com.nd.hy.android.ele.exam.data.service.manager.BaseManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProDataComponent implements ProDataComponent {
  private Provider<RestAdapter.Log> providerLogProvider;
  private Provider<Converter> provideConverterProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<ErrorHandler> provideErrorHandlerProvider;
  private Provider<Client> provideClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private Provider<ExamClientApi> provideExamClientApiProvider;
  private Provider<ResGatewayApi> provideResGatewayClientApiProvider;
  private Provider<WrongQuizApi> provideWrongQuizApiProvider;
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  /**
   * Private so that components come only from Builder.build, which makes sure the module is
   * non-null before initialize reads it. The assert only runs when Java assertions are enabled.
   */
  private DaggerProDataComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if(Boolean.FALSE){ System.out.println(Hack.class);}
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Same as builder().build(), so the component gets a fresh default DataClientModule.
   */
  public static ProDataComponent create() {  
    return builder().build();
  }

  /**
   * The order of the assignments matters: the five base providers must be set before the API
   * factories read them, and the API providers before the members injector. Reversed, null fields
   * would be passed in, and with assertions off the failure would only show later as a
   * NullPointerException when an object is first requested.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // ScopedProvider keeps the first value the wrapped factory returns, so for example a single
    // RestAdapter.Log serves all four APIs and the BaseManager injector.
    this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));
    this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));
    this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));
    this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));
    // Each API factory pulls from all five shared providers on its first get. Asking for ClientApi
    // first therefore also builds the converter, interceptor, error handler and client that
    // ExamClientApi will later reuse.
    this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    this.provideExamClientApiProvider = ScopedProvider.create(DataClientModule_ProvideExamClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    this.provideResGatewayClientApiProvider = ScopedProvider.create(DataClientModule_ProvideResGatewayClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    this.provideWrongQuizApiProvider = ScopedProvider.create(DataClientModule_ProvideWrongQuizApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    // The injector itself is not scoped, so each inject call sets the members again. Because the
    // values come from scoped providers, repeated injections get the same API and log objects.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, provideExamClientApiProvider, provideResGatewayClientApiProvider, provideWrongQuizApiProvider, providerLogProvider);
  }
  
  @Override
  public void inject(BaseManager baseManager) {  
    // Fills an existing manager; the manager is not created here.
    baseManagerMembersInjector.injectMembers(baseManager);
  }
  
  public static final class Builder {
    private DataClientModule dataClientModule;
    
    private Builder() {  
      if(Boolean.FALSE){ System.out.println(Hack.class);}
    }
    
    /**
     * When no module was set, a new DataClientModule is made here. Calling build again on the same
     * Builder reuses that module but returns a new component with its own cached objects.
     */
    public ProDataComponent build() {  
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }
    
    /**
     * Rejects null at once, so the default in build is used only when this method was never
     * called. Returns the builder so calls can be chained.
     */
    public Builder dataClientModule(DataClientModule dataClientModule) {  
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
  }
}
