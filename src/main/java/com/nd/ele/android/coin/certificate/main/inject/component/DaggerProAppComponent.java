/*
 * Implements ProAppComponent by wiring DataLayerModule's remote data source into
 * BasePresenterInstance fields. The builder supplies the module, initialize creates the providers
 * once, and inject then fills each instance passed in.
 */
package com.nd.ele.android.coin.certificate.main.inject.component;

import com.nd.ele.android.coin.certificate.data.service.DataLayer;
import com.nd.ele.android.coin.certificate.main.inject.module.DataLayerModule;
import com.nd.ele.android.coin.certificate.main.inject.module.DataLayerModule_ProvideRemoteDataSourceFactory;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenterInstance;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenterInstance_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.RemoteDataSource> provideRemoteDataSourceProvider;

  private MembersInjector<BasePresenterInstance> basePresenterInstanceMembersInjector;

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

    // Wrapped in ScopedProvider so the remote data source is created on first request and the same
    // object is reused for every injection through this component.
    this.provideRemoteDataSourceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideRemoteDataSourceFactory.create(builder.dataLayerModule));

    // Must come after the provider above, because the injector receives that provider.
    this.basePresenterInstanceMembersInjector =
        BasePresenterInstance_MembersInjector.create(provideRemoteDataSourceProvider);
  }

  @Override
  public void inject(BasePresenterInstance instance) {
    basePresenterInstanceMembersInjector.injectMembers(instance);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProAppComponent build() {
      // A module that was never set defaults to a new DataLayerModule, so builder().build() needs
      // no arguments.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // An explicit null is rejected with NullPointerException instead of falling back to the
      // default module.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
