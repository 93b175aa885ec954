/*
 * Dagger component that wires DataLayerModule into the three base view classes. Construction goes
 * through Builder: build() supplies a default module when none is set. initialize() then chains
 * the providers, first the API service, then the DataLayer built from it, then one members
 * injector per view type. Each inject method hands its target to the matching injector. The API
 * service and DataLayer are scoped, so every view injected by one component shares the same
 * instances.
 */
package com.nd.hy.android.elearning.compulsorynew.inject.component;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseActivity;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment_MembersInjector;
import com.nd.hy.android.elearning.compulsorynew.view.module.DataLayerModule;
import com.nd.hy.android.elearning.compulsorynew.view.module.DataLayerModule_ProvideAPIServiceFactory;
import com.nd.hy.android.elearning.compulsorynew.view.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProLibsComponent implements ProLibsComponent {
  private Provider<DataLayer.ApiService> provideAPIServiceProvider;

  private Provider<DataLayer> provideDataLayerProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  /**
   * Builder.build() is the only caller of this constructor, and build() always sets a module
   * first, so initialize() sees a non-null dataLayerModule.
   */
  private DaggerProLibsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shorthand for building with the default DataLayerModule.
   */
  public static ProLibsComponent create() {
    return builder().build();
  }

  /**
   * The order matters. The DataLayer factory is given provideAPIServiceProvider, which must
   * already be assigned. If the two statements were swapped, it would receive null.
   */
  private void initialize(final Builder builder) {

    // ScopedProvider caches the first value it gets from the factory and returns that same value
    // on later calls. This is how there is one API service per component.
    this.provideAPIServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideAPIServiceFactory.create(builder.dataLayerModule));

    this.provideDataLayerProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideDataLayerFactory.create(
                builder.dataLayerModule, provideAPIServiceProvider));

    // MembersInjectors.noOp() stands for the injector of the superclass, which has nothing to
    // inject. Only the DataLayer is supplied to each view.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseDialogFragmentMembersInjector =
        BaseDialogFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);
  }

  /**
   * Each inject method delegates to the injector made in initialize(), so the component must be
   * fully built before views are injected.
   */
  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseDialogFragment dialogFragment) {
    baseDialogFragmentMembersInjector.injectMembers(dialogFragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * An unset module gets a new DataLayerModule by default, so calling builder().build() alone is
     * enough.
     */
    public ProLibsComponent build() {
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProLibsComponent(this);
    }

    /**
     * Rejects null with a NullPointerException naming the parameter, so the field set here is
     * never null. Returns this so calls can be chained.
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
