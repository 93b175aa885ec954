/*
 * Dagger component implementation that wires the today-report activities and fragments to their
 * presenters. The builder supplies a TodayModule, creating a default one if none was set.
 * initialize turns the module's three provider methods into scoped providers for the Application,
 * the IError handler and the ITodayOperator. Every presenter factory receives the shared operator
 * and error providers, and each members injector is built from the providers it needs, so the
 * order of assignments in initialize follows these dependencies. The inject methods forward to the
 * matching injector.
 */
package com.nd.sdp.parentreport.today.di;

import android.app.Application;

import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.today.ITodayOperator;
import com.nd.sdp.parentreport.today.activity.SelectTimeTableActivity;
import com.nd.sdp.parentreport.today.activity.SelectTimeTableActivity_MembersInjector;
import com.nd.sdp.parentreport.today.activity.TodayReportActivity;
import com.nd.sdp.parentreport.today.activity.TodayReportActivity_MembersInjector;
import com.nd.sdp.parentreport.today.base.BaseActivity;
import com.nd.sdp.parentreport.today.base.BaseActivity_MembersInjector;
import com.nd.sdp.parentreport.today.fragment.PracticeAccuracyFragment;
import com.nd.sdp.parentreport.today.fragment.PracticeAccuracyFragment_MembersInjector;
import com.nd.sdp.parentreport.today.fragment.TodayPerformanceFragment;
import com.nd.sdp.parentreport.today.fragment.TodayPerformanceFragment_MembersInjector;
import com.nd.sdp.parentreport.today.fragment.WorkAccuracyFragment;
import com.nd.sdp.parentreport.today.fragment.WorkAccuracyFragment_MembersInjector;
import com.nd.sdp.parentreport.today.fragment.WorkProgressFragment;
import com.nd.sdp.parentreport.today.fragment.WorkProgressFragment_MembersInjector;
import com.nd.sdp.parentreport.today.presenter.PracticeAccuracyPresenter;
import com.nd.sdp.parentreport.today.presenter.PracticeAccuracyPresenter_Factory;
import com.nd.sdp.parentreport.today.presenter.StudentSubjectPresenter;
import com.nd.sdp.parentreport.today.presenter.StudentSubjectPresenter_Factory;
import com.nd.sdp.parentreport.today.presenter.TimeTablePresenter;
import com.nd.sdp.parentreport.today.presenter.TimeTablePresenter_Factory;
import com.nd.sdp.parentreport.today.presenter.TodayPerformancePresenter;
import com.nd.sdp.parentreport.today.presenter.TodayPerformancePresenter_Factory;
import com.nd.sdp.parentreport.today.presenter.WorkAccuracyPresenter;
import com.nd.sdp.parentreport.today.presenter.WorkAccuracyPresenter_Factory;
import com.nd.sdp.parentreport.today.presenter.WorkProgressPresenter;
import com.nd.sdp.parentreport.today.presenter.WorkProgressPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * activity presenter 注入
 *
 */
public final class DaggerTodayCmp implements TodayCmp {
  private Provider<Application> applicationProvider;
  private Provider<IError> errorProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private Provider<ITodayOperator> operatorProvider;
  /**
   * Presenter providers are not wrapped in ScopedProvider, so this component does not cache the
   * presenters they produce.
   */
  private Provider<PracticeAccuracyPresenter> practiceAccuracyPresenterProvider;
  private MembersInjector<PracticeAccuracyFragment> practiceAccuracyFragmentMembersInjector;
  private Provider<WorkAccuracyPresenter> workAccuracyPresenterProvider;
  private MembersInjector<WorkAccuracyFragment> workAccuracyFragmentMembersInjector;
  private Provider<TodayPerformancePresenter> todayPerformancePresenterProvider;
  private MembersInjector<TodayPerformanceFragment> todayPerformanceFragmentMembersInjector;
  private Provider<WorkProgressPresenter> workProgressPresenterProvider;
  private MembersInjector<WorkProgressFragment> workProgressFragmentMembersInjector;
  private Provider<TimeTablePresenter> timeTablePresenterProvider;
  private Provider<StudentSubjectPresenter> studentSubjectPresenterProvider;
  private MembersInjector<SelectTimeTableActivity> selectTimeTableActivityMembersInjector;
  private MembersInjector<TodayReportActivity> todayReportActivityMembersInjector;

  /**
   * Only Builder.build calls this, after it has made sure the builder holds a module.
   */
  private DaggerTodayCmp(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) System.out.println(Hack.class);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * 创建
   *
   * @return 注入组件
   */
  public static TodayCmp create() {
    // Same as builder().build() with no module set, so build creates a default TodayModule.
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // errorProvider must be assigned before baseActivityMembersInjector and the presenter
    // factories, and operatorProvider before the presenter factories, because each is passed in as
    // an argument; reordering would hand them null providers.
    this.applicationProvider =
        ScopedProvider.create(TodayModule_ApplicationFactory.create(builder.todayModule));
    this.errorProvider = ScopedProvider.create(TodayModule_ErrorFactory.create(builder.todayModule));
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(errorProvider);
    this.operatorProvider =
        ScopedProvider.create(TodayModule_OperatorFactory.create(builder.todayModule));
    // Presenters get a no-op members injector and receive the operator and error providers through
    // their factory, in that argument order.
    this.practiceAccuracyPresenterProvider =
        PracticeAccuracyPresenter_Factory.create(
            MembersInjectors.<PracticeAccuracyPresenter>noOp(), operatorProvider, errorProvider);
    // The fragment injector holds the provider, not a presenter, so a presenter is requested from
    // it at injection time.
    this.practiceAccuracyFragmentMembersInjector =
        PracticeAccuracyFragment_MembersInjector.create(
                practiceAccuracyPresenterProvider);
    this.workAccuracyPresenterProvider =
        WorkAccuracyPresenter_Factory.create(
            MembersInjectors.<WorkAccuracyPresenter>noOp(), operatorProvider, errorProvider);
    this.workAccuracyFragmentMembersInjector =
        WorkAccuracyFragment_MembersInjector.create(workAccuracyPresenterProvider);
    this.todayPerformancePresenterProvider =
        TodayPerformancePresenter_Factory.create(
            MembersInjectors.<TodayPerformancePresenter>noOp(), operatorProvider, errorProvider);
    this.todayPerformanceFragmentMembersInjector =
        TodayPerformanceFragment_MembersInjector.create(
            todayPerformancePresenterProvider);
    this.workProgressPresenterProvider =
        WorkProgressPresenter_Factory.create(
            MembersInjectors.<WorkProgressPresenter>noOp(), operatorProvider, errorProvider);
    this.workProgressFragmentMembersInjector =
        WorkProgressFragment_MembersInjector.create(workProgressPresenterProvider);
    // The time-table presenter provider feeds both activity injectors below, while the
    // student-subject provider is used only for SelectTimeTableActivity.
    this.timeTablePresenterProvider =
        TimeTablePresenter_Factory.create(MembersInjectors.<TimeTablePresenter>noOp(), operatorProvider, errorProvider);
    this.studentSubjectPresenterProvider =
        StudentSubjectPresenter_Factory.create(MembersInjectors.<StudentSubjectPresenter>noOp(), operatorProvider, errorProvider);
    this.selectTimeTableActivityMembersInjector =
        SelectTimeTableActivity_MembersInjector.create(errorProvider, timeTablePresenterProvider, studentSubjectPresenterProvider);
    this.todayReportActivityMembersInjector =
        TodayReportActivity_MembersInjector.create(errorProvider, timeTablePresenterProvider);
  }

  @Override
  public Application application() {
    // Goes through the scoped provider, so repeated calls return the same Application object.
    return applicationProvider.get();
  }

  @Override
  public IError error() {
    return errorProvider.get();
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // BaseActivity's injector is built from the error provider alone.
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(PracticeAccuracyFragment practiceAccuracyFragment) {
    practiceAccuracyFragmentMembersInjector.injectMembers(practiceAccuracyFragment);
  }

  @Override
  public void inject(WorkAccuracyFragment workAccuracyFragment) {
    workAccuracyFragmentMembersInjector.injectMembers(workAccuracyFragment);
  }

  @Override
  public void inject(TodayPerformanceFragment performanceFragment) {
    todayPerformanceFragmentMembersInjector.injectMembers(performanceFragment);
  }

  @Override
  public void inject(WorkProgressFragment workProgressFragment) {
    workProgressFragmentMembersInjector.injectMembers(workProgressFragment);
  }

  @Override
  public void inject(SelectTimeTableActivity selectTimeTableActivity) {
    // This injector was built from the error, time-table and student-subject providers.
    selectTimeTableActivityMembersInjector.injectMembers(selectTimeTableActivity);
  }

  @Override
  public void inject(TodayReportActivity todayReportActivity) {
    todayReportActivityMembersInjector.injectMembers(todayReportActivity);
  }

  /**
   * 创建Builder
   *
   */
  public static final class Builder {
    /**
     * Stays null until todayModule(...) sets it or build() fills in a default.
     */
    private TodayModule todayModule;

    private Builder() {
      if (Boolean.FALSE) System.out.println(Hack.class);
    }

    /**
     * build
     * @return TodayCmp
     */
    public TodayCmp build() {
      // A missing module is replaced by a new default TodayModule, so builder().build() works
      // without configuration.
      if (todayModule == null) {
        this.todayModule = new TodayModule();
      }
      return new DaggerTodayCmp(this);
    }

    public Builder todayModule(TodayModule todayModule) {
      // Rejects null right away with a NullPointerException instead of letting build fall back to
      // the default module.
      this.todayModule = Preconditions.checkNotNull(todayModule);
      return this;
    }
  }
}
