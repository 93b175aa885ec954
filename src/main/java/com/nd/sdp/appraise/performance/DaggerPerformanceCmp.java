/*
 * Implements PerformanceCmp by turning one PerformanceModule into providers and member injectors.
 * create() and builder().build() supply a default module when none was set, and the constructor
 * runs initialize once, so every field is filled before any accessor or inject method is used. The
 * application, operator and error providers are wrapped in ScopedProvider, so each calls its
 * module method at most once and then returns the cached value. The three presenter providers are
 * not wrapped, so no presenter is cached here. Each inject overload forwards to the matching
 * member injector, which pulls its dependencies from these providers.
 */
package com.nd.sdp.appraise.performance;

import android.app.Application;

import com.nd.ent.error.IError;
import com.nd.sdp.appraise.performance.activity.ChildrenPerformanceActivity;
import com.nd.sdp.appraise.performance.activity.ChildrenPerformanceActivity_MembersInjector;
import com.nd.sdp.appraise.performance.activity.PerformanceDetailActivity;
import com.nd.sdp.appraise.performance.activity.PerformanceDetailActivity_MembersInjector;
import com.nd.sdp.appraise.performance.base.BaseActivity;
import com.nd.sdp.appraise.performance.base.BaseActivity_MembersInjector;
import com.nd.sdp.appraise.performance.detail.DetailViewImpl;
import com.nd.sdp.appraise.performance.detail.DetailViewImpl_MembersInjector;
import com.nd.sdp.appraise.performance.fragment.PerformanceBaseFragment;
import com.nd.sdp.appraise.performance.fragment.PerformanceBaseFragment_MembersInjector;
import com.nd.sdp.appraise.performance.presenter.PerformanceDetailPresenter;
import com.nd.sdp.appraise.performance.presenter.PerformanceDetailPresenter_Factory;
import com.nd.sdp.appraise.performance.presenter.PerformancePresenter;
import com.nd.sdp.appraise.performance.presenter.PerformancePresenter_Factory;
import com.nd.sdp.appraise.performance.presenter.PieChartDataPresenter;
import com.nd.sdp.appraise.performance.presenter.PieChartDataPresenter_Factory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.children.SelectChildrenActivity;
import com.nd.sdp.parentreport.children.SelectChildrenActivity_MembersInjector;
import com.nd.sdp.performance.IPerformanceOperator;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerPerformanceCmp implements PerformanceCmp {
  private Provider<Application> applicationProvider;

  private Provider<IPerformanceOperator> operatorProvider;

  private Provider<IError> errorProvider;

  private MembersInjector<SelectChildrenActivity> selectChildrenActivityMembersInjector;

  private Provider<PieChartDataPresenter> pieChartDataPresenterProvider;

  private MembersInjector<ChildrenPerformanceActivity> childrenPerformanceActivityMembersInjector;

  private Provider<PerformancePresenter> performancePresenterProvider;

  private MembersInjector<PerformanceBaseFragment> performanceBaseFragmentMembersInjector;

  private Provider<PerformanceDetailPresenter> performanceDetailPresenterProvider;

  private MembersInjector<PerformanceDetailActivity> performanceDetailActivityMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<DetailViewImpl> detailViewImplMembersInjector;

  private DaggerPerformanceCmp(Builder builder) {
    assert builder != null;
    initialize(builder);
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  public static Builder builder() {
    return new Builder();
  }

  public static PerformanceCmp create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The three scoped providers come first because every factory and injector below receives them
    // as arguments; moving them later would hand those a still-null field.
    this.applicationProvider = ScopedProvider.create(PerformanceModule_ApplicationFactory.create(builder.performanceModule));;

    this.operatorProvider = ScopedProvider.create(PerformanceModule_OperatorFactory.create(builder.performanceModule));;

    this.errorProvider = ScopedProvider.create(PerformanceModule_ErrorFactory.create(builder.performanceModule));;

    // SelectChildrenActivity receives only the shared error handler.
    this.selectChildrenActivityMembersInjector =
        SelectChildrenActivity_MembersInjector.create(errorProvider);

    // noOp() means the presenter gets no field injection after construction; it gets the operator
    // and error handler through the factory instead.
    this.pieChartDataPresenterProvider =
        PieChartDataPresenter_Factory.create(
            MembersInjectors.<PieChartDataPresenter>noOp(), operatorProvider, errorProvider);;

    // The injector keeps the presenter provider rather than a presenter, so each injected activity
    // asks the provider for its own.
    this.childrenPerformanceActivityMembersInjector =
        ChildrenPerformanceActivity_MembersInjector.create(
            errorProvider, pieChartDataPresenterProvider);

    this.performancePresenterProvider =
        PerformancePresenter_Factory.create(
            MembersInjectors.<PerformancePresenter>noOp(), operatorProvider, errorProvider);;

    // The fragment gets only the presenter provider, not the error handler.
    this.performanceBaseFragmentMembersInjector =
        PerformanceBaseFragment_MembersInjector.create(performancePresenterProvider);

    this.performanceDetailPresenterProvider =
        PerformanceDetailPresenter_Factory.create(
            MembersInjectors.<PerformanceDetailPresenter>noOp(), operatorProvider, errorProvider);;

    this.performanceDetailActivityMembersInjector =
        PerformanceDetailActivity_MembersInjector.create(
            errorProvider, performanceDetailPresenterProvider);

    // BaseActivity and DetailViewImpl use the same scoped errorProvider, so they see the same
    // IError instance as every other injected class.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(errorProvider);

    this.detailViewImplMembersInjector = DetailViewImpl_MembersInjector.create(errorProvider);
  }

  /**
   * The first call runs PerformanceModule.application(); later calls return that same cached
   * Application.
   */
  @Override
  public Application application()  {
    return applicationProvider.get();
  }

  @Override
  public IPerformanceOperator operator()  {
    return operatorProvider.get();
  }

  @Override
  public IError error()  {
    return errorProvider.get();
  }

  /**
   * Fills the activity's injected members; it must run before those members are read.
   */
  @Override
  public void inject(SelectChildrenActivity selectChildrenActivity) {
    selectChildrenActivityMembersInjector.injectMembers(selectChildrenActivity);
  }

  @Override
  public void inject(ChildrenPerformanceActivity childrenPerformanceActivity) {
    childrenPerformanceActivityMembersInjector.injectMembers(childrenPerformanceActivity);
  }

  @Override
  public void inject(PerformanceBaseFragment performanceBaseFragment) {
    performanceBaseFragmentMembersInjector.injectMembers(performanceBaseFragment);
  }

  @Override
  public void inject(PerformanceDetailActivity performanceDetailActivity) {
    performanceDetailActivityMembersInjector.injectMembers(performanceDetailActivity);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(DetailViewImpl detailView) {
    detailViewImplMembersInjector.injectMembers(detailView);
  }

  /**
   * Collects the optional module; build() works with or without performanceModule(...), and each
   * build() returns a new component.
   */
  public static final class Builder {
    private PerformanceModule performanceModule;
    private Builder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The fallback makes create() and builder().build() equivalent; once set, the module stays in
     * this builder, so a second build() reuses it.
     */
    public PerformanceCmp build() {
      if (performanceModule == null) {
        this.performanceModule = new PerformanceModule();
      }
      return new DaggerPerformanceCmp(this);
    }

    /**
     * checkNotNull rejects null here, so build() never receives an explicitly passed null module.
     */
    public Builder performanceModule(PerformanceModule performanceModule) {
      this.performanceModule = Preconditions.checkNotNull(performanceModule);
      return this;
    }
  }
}
