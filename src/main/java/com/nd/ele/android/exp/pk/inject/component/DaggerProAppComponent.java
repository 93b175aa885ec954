/*
 * Wires DataLayerModule's provider methods into scoped providers and member injectors, then serves
 * the three inject calls declared by AppComponent. Builder supplies the module, or a new one when
 * none is given. The constructor runs initialize once, and each inject call hands its target to
 * the matching members injector, which draws from the shared DataLayer provider.
 */
package com.nd.ele.android.exp.pk.inject.component;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.inject.module.DataLayerModule;
import com.nd.ele.android.exp.pk.inject.module.DataLayerModule_ProvideAnswerServiceFactory;
import com.nd.ele.android.exp.pk.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.pk.inject.module.DataLayerModule_ProvidePkGatewayServiceFactory;
import com.nd.ele.android.exp.pk.inject.module.DataLayerModule_ProvidePkServiceFactory;
import com.nd.ele.android.exp.pk.vp.base.PkBaseCompatActivity;
import com.nd.ele.android.exp.pk.vp.base.PkBaseCompatActivity_MembersInjector;
import com.nd.ele.android.exp.pk.vp.base.PkBaseDialogFragment;
import com.nd.ele.android.exp.pk.vp.base.PkBaseDialogFragment_MembersInjector;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private MembersInjector<PkBaseCompatActivity> pkBaseCompatActivityMembersInjector;
  private MembersInjector<PkBaseDialogFragment> pkBaseDialogFragmentMembersInjector;
  private Provider<DataLayer.PkService> providePkServiceProvider;
  private Provider<DataLayer.PkGatewayService> providePkGatewayServiceProvider;
  private Provider<DataLayer.AnswerService> provideAnswerServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
  private MembersInjector<PkBaseFragment> pkBaseFragmentMembersInjector;

  private DaggerProAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Each built component gets its own scoped providers, so the single instances are kept per
   * component, not per process.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static ProAppComponent create() {
  return builder().build();
}

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider caches the first value it creates, so every later get on this component
    // returns the same PkService.
    this.providePkServiceProvider = ScopedProvider.create(DataLayerModule_ProvidePkServiceFactory.create(builder.dataLayerModule));

    this.providePkGatewayServiceProvider = ScopedProvider.create(DataLayerModule_ProvidePkGatewayServiceFactory.create(builder.dataLayerModule));

    this.provideAnswerServiceProvider = ScopedProvider.create(DataLayerModule_ProvideAnswerServiceFactory.create(builder.dataLayerModule));

    // The three service providers must be assigned before this line because they are passed into
    // the DataLayer factory. The DataLayer built on first request therefore receives the cached
    // service instances.
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, providePkServiceProvider, providePkGatewayServiceProvider, provideAnswerServiceProvider));

    // noOp is passed as the supertype injector, so no members of parent classes are injected. Only
    // the DataLayer provider is fed to this injector.
    this.pkBaseFragmentMembersInjector = PkBaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);

    this.pkBaseDialogFragmentMembersInjector = PkBaseDialogFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);

    this.pkBaseCompatActivityMembersInjector = PkBaseCompatActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(PkBaseFragment fragment) {
    // Every target injected by this component draws on the same cached DataLayer provider.
    pkBaseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PkBaseDialogFragment dialogFragment) {
    pkBaseDialogFragmentMembersInjector.injectMembers(dialogFragment);
  }

  @Override
  public void inject(PkBaseCompatActivity activity) {
    pkBaseCompatActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProAppComponent build() {
      // Leaving the module unset is allowed because a default DataLayerModule is created here, so
      // builder().build() and create() behave the same.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // Null is rejected at once with an exception naming the parameter, rather than later at
      // build.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
