/*
 * Builds one dependency graph for the data layer. The Builder supplies a DataClientModule,
 * initialize wraps each of that module's factories in a ScopedProvider, and inject hands the
 * resulting providers to BaseManager's members injector. The log, converter, interceptor, error
 * handler and client providers are created first because both API factories take them as inputs.
 * Each scoped provider caches its first value, so ClientApi, ExamClientApi and every injected
 * BaseManager share the same underlying objects within one component instance.
 */
package com.nd.hy.android.e.exam.center.data.inject.component;

import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProvideExamClientApiFactory;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.android.e.exam.center.data.service.api.ClientApi;
import com.nd.hy.android.e.exam.center.data.service.api.ExamClientApi;
import com.nd.hy.android.e.exam.center.data.service.manager.BaseManager;
import com.nd.hy.android.e.exam.center.data.service.manager.BaseManager_MembersInjector;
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
  private Provider<Client> provideClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private Provider<ErrorHandler> provideErrorHandlerProvider;
  private Provider<RestAdapter.Log> providerLogProvider;
  private Provider<Converter> provideConverterProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<ExamClientApi> provideExamClientApiProvider;
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  /**
   * Assertions only run when the JVM enables them, so a null builder would otherwise fail inside
   * initialize. All provider fields are filled here, before any inject call can read them.
   */
  private DaggerProDataComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a reference
    // to Hack in the constructor.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Same as builder().build(); build falls back to a new DataClientModule because none was set.
   */
  public static ProDataComponent create() {  
    return builder().build();
  }

  /**
   * Order matters here: a provider must be assigned before it is passed to a later factory.
   * Handing over a field that is still null would trip the factory's asserts when enabled, or
   * throw NullPointerException at its first get.
   */
  private void initialize(final Builder builder) {  

    this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));

    this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));

    this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));

    this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));

    this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));

    // ClientApi and ExamClientApi receive the same five scoped providers, so both are built from
    // one shared log, converter, interceptor, error handler and client.
    this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));

    this.provideExamClientApiProvider = ScopedProvider.create(DataClientModule_ProvideExamClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));

    // BaseManager's injector takes the two cached API providers plus the log provider.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, provideExamClientApiProvider, providerLogProvider);
  }

  @Override
  public void inject(BaseManager baseManager) {  
    // Each call sets the members on the given manager; injecting a second manager reuses the
    // cached instances rather than building new ones.
    baseManagerMembersInjector.injectMembers(baseManager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;
    
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    
    public ProDataComponent build() {  
      // The builder keeps its module after build, so calling build twice gives two components that
      // share one module but have separate ScopedProvider caches. Each of those components
      // therefore builds its own client and APIs.
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }
    
    public Builder dataClientModule(DataClientModule dataClientModule) {  
      // A null module is rejected here at once, so the failure points at the builder call instead
      // of surfacing later inside a factory.
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
  }
}
