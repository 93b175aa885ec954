/*
 * Wires the DataLayer object graph for ProAppComponent. The Builder supplies a DataLayerModule, or
 * a new default one if none was set. The constructor then runs initialize, which wraps each module
 * factory in a ScopedProvider, so each binding is created at most once per component. inject hands
 * the helper to a members injector fed by the DataLayer provider. Scoping is per component
 * instance, so two built components yield two separate DataLayer graphs.
 */
package com.nd.ele.android.exp.core.data.inject.component;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper_MembersInjector;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideAnswerDbServiceFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideAnswerServiceFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideMarkServiceFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvidePkServiceFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideResourceServiceFactory;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  /**
   * Scoped providers for the five services; initialize fills them before the DataLayer provider
   * that takes them as inputs.
   */
  private Provider<DataLayer.PkGatewayService> providePkServiceProvider;
  private Provider<DataLayer.ResourceGatewayService> provideResourceServiceProvider;
  private Provider<DataLayer.AnswerService> provideAnswerServiceProvider;
  private Provider<DataLayer.AnswerDbService> provideAnswerDbServiceProvider;
  private Provider<DataLayer.MarkService> provideMarkServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
  private MembersInjector<ExpDataLayerHelper> expDataLayerHelperMembersInjector;

  private DaggerProAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ProAppComponent create() {
    return builder().build();
  }

  /**
   * Order matters: the five service providers are assigned first because the DataLayer factory
   * captures the provider references when it is created, and moving them later would hand it null
   * references.
   */
  private void initialize(final Builder builder) {
    this.providePkServiceProvider = ScopedProvider.create(DataLayerModule_ProvidePkServiceFactory.create(builder.dataLayerModule));
    this.provideResourceServiceProvider = ScopedProvider.create(DataLayerModule_ProvideResourceServiceFactory.create(builder.dataLayerModule));
    this.provideAnswerServiceProvider = ScopedProvider.create(DataLayerModule_ProvideAnswerServiceFactory.create(builder.dataLayerModule));
    this.provideAnswerDbServiceProvider = ScopedProvider.create(DataLayerModule_ProvideAnswerDbServiceFactory.create(builder.dataLayerModule));
    this.provideMarkServiceProvider = ScopedProvider.create(DataLayerModule_ProvideMarkServiceFactory.create(builder.dataLayerModule));
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, this.providePkServiceProvider, this.provideResourceServiceProvider, this.provideAnswerServiceProvider, this.provideAnswerDbServiceProvider, this.provideMarkServiceProvider));
    // The supertype injector is a no-op because Enum declares no injectable fields; only
    // mDataLayer gets written.
    this.expDataLayerHelperMembersInjector = ExpDataLayerHelper_MembersInjector.create(MembersInjectors.<Enum<ExpDataLayerHelper>>noOp(), this.provideDataLayerProvider);
  }

  @Override
  public void inject(ExpDataLayerHelper exp) {
    expDataLayerHelperMembersInjector.injectMembers(exp);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      // never runs; only keeps a reference to Hack
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProAppComponent build() {
      // Without an explicit module, build falls back to a fresh DataLayerModule, so
      // builder().build() alone is enough.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // Null is rejected here rather than silently replaced by the default module in build.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
