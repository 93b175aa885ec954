/*
 * Wires the data layer's Retrofit APIs into BaseManager from one DataClientModule. initialize
 * first wraps five shared building blocks (log, converter, request interceptor, error handler,
 * HTTP client) in scoped providers, then creates eleven API providers that each draw on the module
 * and all five, and finally a BaseManager members injector fed the eleven API providers plus the
 * log provider. inject hands a manager to that injector. Since every provider is a ScopedProvider,
 * each value is built once per component and shared by all managers injected through it; the
 * Builder supplies a default module when none was given.
 */
package com.nd.ele.android.exp.data.inject.component;

import com.nd.ele.android.exp.data.inject.module.DataClientModule;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvideAnswerApiFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvideExamApiFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvideMarkApiFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvideOnlineExamApiFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvidePeriodApiFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvidePeriodGatewayApiFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvidePkApiFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvidePkGatewayApiFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvideResourceGatewayApiFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvideWqApiFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProvideWqGatewayApiFactory;
import com.nd.ele.android.exp.data.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.OnlineExamGatewayApi;
import com.nd.ele.android.exp.data.service.api.PeriodApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.PkApi;
import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;
import com.nd.ele.android.exp.data.service.manager.BaseManager;
import com.nd.ele.android.exp.data.service.manager.BaseManager_MembersInjector;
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
  /**
   * Each provider field is assigned once in initialize and wraps a module factory in a
   * ScopedProvider, which keeps the first value produced and returns it on later calls.
   */
  private Provider<RestAdapter.Log> providerLogProvider;

  private Provider<Converter> provideConverterProvider;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<ErrorHandler> provideErrorHandlerProvider;

  private Provider<Client> provideClientProvider;

  private Provider<PkApi> providePkApiProvider;

  private Provider<PkGatewayApi> providePkGatewayApiProvider;

  private Provider<PeriodApi> providePeriodApiProvider;

  private Provider<PeriodGatewayApi> providePeriodGatewayApiProvider;

  private Provider<OnlineExamGatewayApi> provideOnlineExamApiProvider;

  private Provider<ResourceApi> provideResourceGatewayApiProvider;

  private Provider<ExamApi> provideExamApiProvider;

  private Provider<AnswerApi> provideAnswerApiProvider;

  private Provider<MarkApi> provideMarkApiProvider;

  private Provider<WqApi> provideWqApiProvider;

  private Provider<WqGatewayApi> provideWqGatewayApiProvider;

  /**
   * Takes providers rather than values, so nothing is requested from them here; assigned last
   * because every provider it takes must already exist.
   */
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  /**
   * Private: only Builder.build creates instances, and it makes sure the builder holds a module
   * before initialize reads builder.dataClientModule.
   */
  private DaggerProDataComponent(Builder builder) {
    // The assert runs only when Java assertions are enabled; without them a null builder fails in
    // initialize with a NullPointerException instead.
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Same as builder().build() with no module set, so it uses a fresh default DataClientModule;
   * every call yields a separate component with its own cached values.
   */
  public static ProDataComponent create() {
    return builder().build();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order is required: Java passes each field's current value when a factory is created, so the
   * five base providers must be assigned before any API factory, and the API providers before the
   * injector; moving a later block up would hand null to its consumers.
   */
  private void initialize(final Builder builder) {

    // Base providers take only the module; scoping means one log, converter, interceptor, error
    // handler and client per component.
    this.providerLogProvider =
        ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));

    this.provideConverterProvider =
        ScopedProvider.create(
            DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));

    this.provideRequestInterceptorProvider =
        ScopedProvider.create(
            DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));

    this.provideErrorHandlerProvider =
        ScopedProvider.create(
            DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));

    this.provideClientProvider =
        ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));

    // Every API provider gets the same argument list, the module and the five base providers, so
    // all eleven APIs draw on one converter, client and other base parts within this component.
    this.providePkApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvidePkApiFactory.create(
                builder.dataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    this.providePkGatewayApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvidePkGatewayApiFactory.create(
                builder.dataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    this.providePeriodApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvidePeriodApiFactory.create(
                builder.dataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    this.providePeriodGatewayApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvidePeriodGatewayApiFactory.create(
                builder.dataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    this.provideOnlineExamApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvideOnlineExamApiFactory.create(
                builder.dataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    this.provideResourceGatewayApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvideResourceGatewayApiFactory.create(
                builder.dataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    this.provideExamApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvideExamApiFactory.create(
                builder.dataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    this.provideAnswerApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvideAnswerApiFactory.create(
                builder.dataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    this.provideMarkApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvideMarkApiFactory.create(
                builder.dataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    this.provideWqApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvideWqApiFactory.create(
                builder.dataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    this.provideWqGatewayApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvideWqGatewayApiFactory.create(
                builder.dataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    // Argument order follows BaseManager_MembersInjector.create; the log provider comes last,
    // after the eleven APIs, so managers get their log from the same scoped provider the APIs use.
    this.baseManagerMembersInjector =
        BaseManager_MembersInjector.create(
            providePkApiProvider,
            providePkGatewayApiProvider,
            providePeriodApiProvider,
            providePeriodGatewayApiProvider,
            provideOnlineExamApiProvider,
            provideResourceGatewayApiProvider,
            provideExamApiProvider,
            provideAnswerApiProvider,
            provideMarkApiProvider,
            provideWqApiProvider,
            provideWqGatewayApiProvider,
            providerLogProvider);
  }

  /**
   * Delegates to the members injector; several managers injected by one component get their APIs
   * from the same scoped providers.
   */
  @Override
  public void inject(BaseManager target) {
    baseManagerMembersInjector.injectMembers(target);
  }

  /**
   * Holds an optional module between calls; one builder may build several components, which then
   * share the module object but not its scoped values.
   */
  public static final class Builder {
    private DataClientModule dataClientModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProDataComponent build() {
      // The default module is stored back into the builder, so a second build reuses that same
      // module instead of creating another.
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      // The component reads the module from the builder only during construction and keeps no
      // reference to the builder.
      return new DaggerProDataComponent(this);
    }

    public Builder dataClientModule(DataClientModule dataClientModule) {
      // Null is rejected at once with the parameter name as message, so a module can be replaced
      // but not unset.
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
  }
}
