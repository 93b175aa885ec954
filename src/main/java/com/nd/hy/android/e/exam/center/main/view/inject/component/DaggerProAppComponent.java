/*
 * Builds the production object graph. The builder supplies a DataLayerModule, and initialize wraps
 * each module factory in a scoped provider. Member injectors for the three base view classes and
 * for DataLayerHelper then draw on those providers. The exam-center service provider is shared by
 * the DataLayer provider and the DataLayerHelper injector, so within one component both see the
 * same instance. Each inject method hands its argument to the matching injector, which the
 * constructor has already set.
 */
package com.nd.hy.android.e.exam.center.main.view.inject.component;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity;
import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity_MembersInjector;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment_MembersInjector;
import com.nd.hy.android.e.exam.center.main.view.inject.DataLayerHelper;
import com.nd.hy.android.e.exam.center.main.view.inject.DataLayerHelper_MembersInjector;
import com.nd.hy.android.e.exam.center.main.view.inject.module.DataLayerModule;
import com.nd.hy.android.e.exam.center.main.view.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.e.exam.center.main.view.inject.module.DataLayerModule_ProvideExamCenterServiceFactory;
import com.nd.hy.android.e.exam.center.main.view.inject.module.DataLayerModule_ProvideExamServiceFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  /**
   * Scoped providers cache their first result, so each of these three providers hands out one
   * instance per component.
   */
  private Provider<DataLayer.ExamCenterService> provideExamCenterServiceProvider;

  private Provider<DataLayer.ExamService> provideExamServiceProvider;

  private Provider<DataLayer> provideDataLayerProvider;

  /**
   * The injectors for the view base classes receive the DataLayer, while the DataLayerHelper
   * injector receives only the exam-center service.
   */
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  private MembersInjector<BaseCompatActivity> baseCompatActivityMembersInjector;

  private MembersInjector<DataLayerHelper> dataLayerHelperMembersInjector;

  /**
   * The constructor is private, so instances come only from Builder.build(), which guarantees that
   * a module is set.
   */
  private DaggerProAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build() with a default DataLayerModule.
   */
  public static ProAppComponent create() {
    return builder().build();
  }

  /**
   * Order matters here: both service providers must exist before the DataLayer provider that wraps
   * them. Otherwise null providers would be captured in its factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideExamCenterServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideExamCenterServiceFactory.create(builder.dataLayerModule));

    this.provideExamServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));

    this.provideDataLayerProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideDataLayerFactory.create(
                builder.dataLayerModule,
                provideExamCenterServiceProvider,
                provideExamServiceProvider));

    // The supertype injector is a no-op, so only the fields handled by the base class's own
    // injector are set.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseDialogFragmentMembersInjector =
        BaseDialogFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseCompatActivityMembersInjector =
        BaseCompatActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);

    this.dataLayerHelperMembersInjector =
        DataLayerHelper_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideExamCenterServiceProvider);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseDialogFragment dialogFragment) {
    baseDialogFragmentMembersInjector.injectMembers(dialogFragment);
  }

  @Override
  public void inject(BaseCompatActivity activity) {
    baseCompatActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DataLayerHelper dataLayerHelper) {
    dataLayerHelperMembersInjector.injectMembers(dataLayerHelper);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {}

    public ProAppComponent build() {
      // When no module was supplied, a new DataLayerModule is used, so initialize never receives a
      // null module.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // A null module is rejected here rather than quietly falling back to the default that
      // build() would create.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
