/*
 * Wires the application object graph: one DataLayerModule, a cached TrainCertificationService, a
 * cached DataLayer built from that service, and member injectors for BaseAppHelper, BaseActivity
 * and BaseFragment. All three injectors draw from the same DataLayer provider. Builder supplies
 * the module, or a new default one when none is given; the private constructor runs initialize
 * once; each inject method hands its target to the matching injector. Because the providers are
 * fields of the component, every target injected through one component receives the same
 * DataLayer, while two components hold separate ones.
 */
package com.nd.hy.android.e.train.certification.library.view.inject.component;

import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.e.train.certification.library.view.base.BaseAppHelper;
import com.nd.hy.android.e.train.certification.library.view.base.BaseAppHelper_MembersInjector;
import com.nd.hy.android.e.train.certification.library.view.base.BaseDialogFragment;
import com.nd.hy.android.e.train.certification.library.view.base.BaseFragment;
import com.nd.hy.android.e.train.certification.library.view.base.BaseFragment_MembersInjector;
import com.nd.hy.android.e.train.certification.library.view.inject.module.DataLayerModule;
import com.nd.hy.android.e.train.certification.library.view.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.e.train.certification.library.view.inject.module.DataLayerModule_ProvideTrainCertificationServiceFactory;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.TrainCertificationService> provideTrainCertificationServiceProvider;

  private Provider<DataLayer> provideDataLayerProvider;

  private MembersInjector<BaseAppHelper> baseAppHelperMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private DaggerProAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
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

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider keeps the first value it gets, so the module's provide method runs at most
    // once per component, even though it creates a new manager on every call. This provider must
    // be assigned before the DataLayer provider, which receives it as its dependency.
    this.provideTrainCertificationServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideTrainCertificationServiceFactory.create(
                builder.dataLayerModule));

    this.provideDataLayerProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideDataLayerFactory.create(
                builder.dataLayerModule, provideTrainCertificationServiceProvider));

    // The no-op injector stands in for the supertype step, so only the DataLayer-backed members
    // are injected. The three injectors share one provider and so one DataLayer.
    this.baseAppHelperMembersInjector =
        BaseAppHelper_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(BaseAppHelper baseAppHelper) {
    baseAppHelperMembersInjector.injectMembers(baseAppHelper);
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
  public void inject(BaseDialogFragment baseFragment) {
    // BaseDialogFragment has no injected members here, so this call leaves the fragment unchanged.
    MembersInjectors.<BaseDialogFragment>noOp().injectMembers(baseFragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProAppComponent build() {
      // A builder used without dataLayerModule(...) still yields a working component, since build
      // fills in a new DataLayerModule.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // Passing null fails at once here rather than being replaced by the default in build.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
