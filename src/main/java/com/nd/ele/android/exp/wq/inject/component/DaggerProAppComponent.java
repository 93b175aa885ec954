/*
 * Builds one object graph for the data layer and uses it to fill the injected members of the three
 * base screen types. The builder supplies a DataLayerModule. initialize wraps each of the module's
 * six factories in a caching provider, and all three members injectors read from the same
 * DataLayer provider. So every inject call on one component hands out the same DataLayer, built
 * from the same five service objects, while a second component from builder() gets its own set.
 */
package com.nd.ele.android.exp.wq.inject.component;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.base.BaseWqCompatActivity;
import com.nd.ele.android.exp.wq.base.BaseWqCompatActivity_MembersInjector;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment_MembersInjector;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.base.BaseWqFragment_MembersInjector;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule_ProvideAnswerServiceFactory;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule_ProvideResourceGatewayServiceFactory;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule_ProvideWqGatewayServiceFactory;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule_ProvideWqServiceFactory;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  /**
   * Each injector is set once in initialize and only read afterwards by the matching inject
   * method.
   */
  private MembersInjector<BaseWqCompatActivity> baseWqCompatActivityMembersInjector;
  private MembersInjector<BaseWqFragment> baseWqFragmentMembersInjector;
  private MembersInjector<BaseWqDialogFragment> baseWqDialogFragmentMembersInjector;
  private Provider<DataLayer> provideDataLayerProvider;
  private Provider<DataLayer.WqService> provideWqServiceProvider;
  private Provider<DataLayer.WqGatewayService> provideWqGatewayServiceProvider;
  private Provider<DataLayer.ExamService> provideExamServiceProvider;
  private Provider<DataLayer.AnswerService> provideAnswerServiceProvider;
  private Provider<DataLayer.ResourceGatewayService> provideResourceGatewayServiceProvider;

  private DaggerProAppComponent(Builder builder) {
    // The assert runs only when assertions are enabled; otherwise a null builder would fail in
    // initialize on its first field read.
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

    // ScopedProvider memoizes the first object its factory returns, so each service is built at
    // most once per component, on first use rather than here.
    this.provideWqServiceProvider =
        ScopedProvider.create(DataLayerModule_ProvideWqServiceFactory.create(builder.dataLayerModule));

    this.provideWqGatewayServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideWqGatewayServiceFactory.create(
                builder.dataLayerModule));

    this.provideExamServiceProvider =
        ScopedProvider.create(DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));

    this.provideAnswerServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideAnswerServiceFactory.create(builder.dataLayerModule));

    this.provideResourceGatewayServiceProvider = ScopedProvider.create(
        DataLayerModule_ProvideResourceGatewayServiceFactory.create(builder.dataLayerModule));

    // This must follow the five service providers, because the factory stores those provider
    // references when it is created; assigning it earlier would capture nulls. Example: injecting
    // two fragments calls get twice but creates one DataLayer and one of each service.
    this.provideDataLayerProvider =
        ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideWqServiceProvider, provideWqGatewayServiceProvider, provideExamServiceProvider, provideAnswerServiceProvider, provideResourceGatewayServiceProvider));

    // The no-op injector does no work when called; the raw MembersInjector cast is why initialize
    // suppresses unchecked warnings.
    this.baseWqCompatActivityMembersInjector =
        BaseWqCompatActivity_MembersInjector
            .create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseWqFragmentMembersInjector =
        BaseWqFragment_MembersInjector
            .create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseWqDialogFragmentMembersInjector =
        BaseWqDialogFragment_MembersInjector
            .create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);

  }

  /**
   * Fills the activity's members from the shared DataLayer provider, so repeated calls on
   * different objects receive the same cached DataLayer.
   */
  @Override
  public void inject(BaseWqCompatActivity baseWqCompatActivity) {
    baseWqCompatActivityMembersInjector.injectMembers(baseWqCompatActivity);
  }

  @Override
  public void inject(BaseWqFragment baseWqFragment) {
    baseWqFragmentMembersInjector.injectMembers(baseWqFragment);
  }

  @Override
  public void inject(BaseWqDialogFragment baseWqDialogFragment) {
    baseWqDialogFragmentMembersInjector.injectMembers(baseWqDialogFragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Without an explicit module a fresh DataLayerModule is used, so build() alone suffices; each
     * call yields a new component with its own cached providers.
     */
    public ProAppComponent build() {
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    /**
     * Null is rejected at once and the builder is returned for chaining.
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
