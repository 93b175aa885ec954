/*
 * Builds the application-level graph: a DataLayerModule supplies three services, which are
 * combined into one DataLayer, and that DataLayer is injected into base activities, fragments and
 * dialog fragments. Construction goes through Builder, which fills in a default module, and then
 * the constructor wires every provider once in initialize. Each provider is wrapped in
 * ScopedProvider, so each object is created on first use and then shared for the life of this
 * component.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import android.app.Service;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule_ProvideQaMyStudyServiceFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule_ProvideQaServiceFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule_ProvideQaWebServiceFactory;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * @Title 业务层注入，产品化模式注入
 */
public final class DaggerProAppComponent implements ProAppComponent {

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  private Provider<DataLayer.QaService> provideQaServiceProvider;

  private Provider<DataLayer.QaWebService> provideQaWebServiceProvider;

  private Provider<DataLayer.QaMyStudyService> provideQaMyStudyServiceProvider;

  private Provider<DataLayer> provideDataLayerProvider;

  /**
   * Private so instances come only from Builder.build, which guarantees a non-null module before
   * initialize reads it.
   */
  private DaggerProAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    // never runs; keeps a reference to the hotfix Hack class
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for a component with a default DataLayerModule.
   */
  public static ProAppComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The three service providers must be assigned before the DataLayer provider below, which
    // captures their references; assigning them later would hand it null.
    this.provideQaServiceProvider = ScopedProvider.create(DataLayerModule_ProvideQaServiceFactory.create(builder.dataLayerModule));

    this.provideQaWebServiceProvider = ScopedProvider.create(DataLayerModule_ProvideQaWebServiceFactory.create(builder.dataLayerModule));

    this.provideQaMyStudyServiceProvider = ScopedProvider.create(DataLayerModule_ProvideQaMyStudyServiceFactory.create(builder.dataLayerModule));

    // ScopedProvider caches the first DataLayer built, so every injected class shares one
    // DataLayer and the same three service instances.
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideQaServiceProvider, provideQaWebServiceProvider, provideQaMyStudyServiceProvider));

    // The noOp first argument injects nothing for the supertype; only the DataLayer provider is
    // passed on.
    this.baseActivityMembersInjector = com.nd.hy.android.sdp.qa.view.base.BaseActivity_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseFragmentMembersInjector = com.nd.hy.android.sdp.qa.view.base.BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseDialogFragmentMembersInjector = com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);

  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(BaseDialogFragment baseDialogFragment) {
    baseDialogFragmentMembersInjector.injectMembers(baseDialogFragment);
  }

  @Override
  public void inject(Service service) {
    // Services get nothing injected: the no-op injector leaves the instance unchanged.
    MembersInjectors.<Service>noOp().injectMembers(service);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      // never runs; keeps a reference to the hotfix Hack class
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Falls back to a new DataLayerModule when none was supplied, so build works without calling
     * dataLayerModule first.
     */
    public ProAppComponent build() {
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    /**
     * Rejects null at once rather than letting build silently replace it with a default module.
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
