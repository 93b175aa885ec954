/*
 * Implements ProAppComponent by building scoped providers for the problem, exam and
 * resource-gateway services, and a DataLayer provider built from those three. It passes the
 * DataLayer provider to member injectors for BaseFragment and BaseDialogFragment. The Builder
 * takes an optional DataLayerModule and creates a new one if none was given. The private
 * constructor runs initialize before any inject call can be made. Fragments injected by the same
 * component instance share its scoped instances.
 */
package com.nd.hy.android.ele.exam.view.inject.component;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.view.base.BaseDialogFragment;
import com.nd.hy.android.ele.exam.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.ele.exam.view.base.BaseFragment_MembersInjector;
import com.nd.hy.android.ele.exam.view.inject.module.DataLayerModule;
import com.nd.hy.android.ele.exam.view.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.ele.exam.view.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.hy.android.ele.exam.view.inject.module.DataLayerModule_ProvideProblemServiceFactory;
import com.nd.hy.android.ele.exam.view.inject.module.DataLayerModule_ProvideResGatewayServiceFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.ProblemService> provideProblemServiceProvider;

  private Provider<DataLayer.ExamService> provideExamServiceProvider;

  private Provider<DataLayer.ResGatewayService> provideResGatewayServiceProvider;

  private Provider<DataLayer> provideDataLayerProvider;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  private DaggerProAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ProAppComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {
    // ScopedProvider keeps the first value it creates, so each service is made at most once per
    // component instance.
    this.provideProblemServiceProvider = ScopedProvider.create(DataLayerModule_ProvideProblemServiceFactory.create(builder.dataLayerModule));
    this.provideExamServiceProvider = ScopedProvider.create(DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));
    this.provideResGatewayServiceProvider = ScopedProvider.create(DataLayerModule_ProvideResGatewayServiceFactory.create(builder.dataLayerModule));
    // Must follow the three service providers, because it takes them as inputs; if it ran earlier
    // it would receive null fields.
    this.provideDataLayerProvider =
        ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(
            builder.dataLayerModule,
            provideProblemServiceProvider,
            provideExamServiceProvider,
            provideResGatewayServiceProvider));
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseDialogFragmentMembersInjector =
        BaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseDialogFragment fragment) {
    baseDialogFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
    }

    /**
     * A module left unset is replaced here by a new default DataLayerModule.
     */
    public ProAppComponent build() {
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // Null is rejected at once instead of being quietly replaced by the default in build.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
