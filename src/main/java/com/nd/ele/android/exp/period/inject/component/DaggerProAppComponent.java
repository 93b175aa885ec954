/*
 * Implements ProAppComponent by wiring DataLayerModule providers into member injectors for the
 * four targets. Construction goes through Builder, which supplies a default module when none is
 * given. initialize then creates six scoped service providers, a scoped DataLayer provider built
 * from them, and finally the injectors, which all share that DataLayer provider. Because every
 * provider is wrapped in ScopedProvider, one component instance hands the same DataLayer and
 * services to every object it injects.
 */
package com.nd.ele.android.exp.period.inject.component;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvideAnswerServiceFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvideOnlineExamGatewayServiceFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvidePeriodGatewayServiceFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvidePeriodServiceFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvideResourceGatewayServiceFactory;
import com.nd.ele.android.exp.period.vp.analyse.PeriodDramaAnalyseDirector;
import com.nd.ele.android.exp.period.vp.analyse.PeriodDramaAnalyseDirector_MembersInjector;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity_MembersInjector;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseDialogFragment;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseDialogFragment_MembersInjector;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  /**
   * These injectors are assigned last in initialize, after the providers they read from exist.
   */
  private MembersInjector<PeriodBaseFragment> periodBaseFragmentMembersInjector;
  private MembersInjector<PeriodBaseDialogFragment> periodBaseDialogFragmentMembersInjector;
  private MembersInjector<PeriodBaseCompatActivity> periodBaseCompatActivityMembersInjector;
  private MembersInjector<PeriodDramaAnalyseDirector> periodDramaAnalyseDirectorMembersInjector;
  /**
   * Each scoped provider caches its first result, so all injections through this component share
   * one instance per service.
   */
  private Provider<DataLayer.PeriodService> providePeriodServiceProvider;
  private Provider<DataLayer.PeriodGatewayService> providePeriodGatewayServiceProvider;
  private Provider<DataLayer.OnlineExamGatewayService> provideOnlineExamGatewayServiceProvider;
  private Provider<DataLayer.ExamService> provideExamServiceProvider;
  private Provider<DataLayer.AnswerService> provideAnswerServiceProvider;
  private Provider<DataLayer.ResourceGatewayService> provideResourceGatewayServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;

  /**
   * Private, so instances come only from Builder.build; the assert runs only when JVM assertions
   * are enabled.
   */
  private DaggerProAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Shortcut that builds with a default DataLayerModule.
   */
  public static ProAppComponent create() {  
    return builder().build();
  }

  private void initialize(final Builder builder) {  
    // Service providers are created first because the DataLayer provider below takes them as
    // inputs.
    this.providePeriodServiceProvider = ScopedProvider.create(DataLayerModule_ProvidePeriodServiceFactory.create(builder.dataLayerModule));
    this.providePeriodGatewayServiceProvider = ScopedProvider.create(DataLayerModule_ProvidePeriodGatewayServiceFactory.create(builder.dataLayerModule));
    this.provideOnlineExamGatewayServiceProvider = ScopedProvider.create(DataLayerModule_ProvideOnlineExamGatewayServiceFactory.create(builder.dataLayerModule));
    this.provideExamServiceProvider = ScopedProvider.create(DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));
    this.provideAnswerServiceProvider = ScopedProvider.create(DataLayerModule_ProvideAnswerServiceFactory.create(builder.dataLayerModule));
    this.provideResourceGatewayServiceProvider = ScopedProvider.create(DataLayerModule_ProvideResourceGatewayServiceFactory.create(builder.dataLayerModule));
    // The DataLayer factory receives the service providers, not instances, so the services are
    // obtained when a DataLayer is first requested.
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, providePeriodServiceProvider, providePeriodGatewayServiceProvider, provideOnlineExamGatewayServiceProvider, provideExamServiceProvider, provideAnswerServiceProvider, provideResourceGatewayServiceProvider));
    // noOp means no supertype members are injected first; each injector fills its target's
    // DataLayer member from the one shared provider.
    this.periodBaseFragmentMembersInjector = PeriodBaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.periodBaseDialogFragmentMembersInjector = PeriodBaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.periodBaseCompatActivityMembersInjector = PeriodBaseCompatActivity_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.periodDramaAnalyseDirectorMembersInjector = PeriodDramaAnalyseDirector_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
  }

  /**
   * Each inject call delegates to its matching injector. A subclass instance passed here gets only
   * the members the base class declares.
   */
  @Override
  public void inject(PeriodBaseFragment instance) {
    periodBaseFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(PeriodBaseDialogFragment instance) {
    periodBaseDialogFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(PeriodBaseCompatActivity instance) {
    periodBaseCompatActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(PeriodDramaAnalyseDirector instance) {
    periodDramaAnalyseDirectorMembersInjector.injectMembers(instance);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;
    
    private Builder() {  
    }
    
    /**
     * Falls back to a new DataLayerModule, so build works with no configuration. Each call creates
     * a separate component with its own cached instances.
     */
    public ProAppComponent build() {  
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }
    
    /**
     * Rejects null with a NullPointerException at once, instead of letting build substitute the
     * default module.
     */
    public Builder dataLayerModule(DataLayerModule dataLayerModule) {  
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
