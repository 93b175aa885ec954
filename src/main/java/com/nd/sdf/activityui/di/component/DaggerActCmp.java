/*
 * Implements ActCmp with Dagger by wiring providers and members injectors once, in initialize, and
 * reusing them for every request. The ActModule bindings (application, AppFactory, error handler,
 * activity operator and LBS service) are wrapped in ScopedProvider, which caches the first
 * instance so the whole component shares it. Presenter factories are not scoped, so each injection
 * gets a new presenter built on those shared services. The inject methods only forward their
 * target to the matching members injector, and the three accessors read the scoped providers.
 */
package com.nd.sdf.activityui.di.component;

import android.app.Application;

import com.nd.ent.error.IError;
import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.activity.MainActivity;
import com.nd.sdf.activityui.activity.MainActivity_MembersInjector;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.base.ActMainBaseActivity_MembersInjector;
import com.nd.sdf.activityui.di.module.ActModule;
import com.nd.sdf.activityui.di.module.ActModule_AppFactoryFactory;
import com.nd.sdf.activityui.di.module.ActModule_ApplicationFactory;
import com.nd.sdf.activityui.di.module.ActModule_ErrorFactory;
import com.nd.sdf.activityui.di.module.ActModule_LbsServiceFactory;
import com.nd.sdf.activityui.di.module.ActModule_OperatorFactory;
import com.nd.sdf.activityui.fragment.MainActivityFragment;
import com.nd.sdf.activityui.fragment.MainActivityFragment_MembersInjector;
import com.nd.sdf.activityui.fragment.SearchActivityFragment;
import com.nd.sdf.activityui.fragment.SearchActivityFragment_MembersInjector;
import com.nd.sdf.activityui.presenter.MainActivityPresenter;
import com.nd.sdf.activityui.presenter.MainActivityPresenter_Factory;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter_Factory;
import com.nd.sdf.activityui.ui.activity.ActSelectActTypeActivity;
import com.nd.sdf.activityui.ui.activity.ActSelectActTypeActivity_MembersInjector;
import com.nd.sdf.activityui.ui.activity.IssueActivity;
import com.nd.sdf.activityui.ui.activity.IssueActivity_MembersInjector;
import com.nd.sdf.activityui.ui.area_tree.ApplyLocationLimitActivity;
import com.nd.sdf.activityui.ui.area_tree.ApplyLocationLimitActivity_MembersInjector;
import com.nd.sdf.activityui.ui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.ui.area_tree.AreaPresenter_Factory;
import com.nd.sdf.activityui.ui.area_tree.AreaTreeActivity;
import com.nd.sdf.activityui.ui.area_tree.AreaTreeActivity_MembersInjector;
import com.nd.sdf.activityui.ui.area_tree.AreaTreePresenter;
import com.nd.sdf.activityui.ui.area_tree.AreaTreePresenter_Factory;
import com.nd.sdf.activityui.ui.country_list.CountryListActivity;
import com.nd.sdf.activityui.ui.country_list.CountryListActivity_MembersInjector;
import com.nd.sdf.activityui.ui.country_list.CountryListPresenter;
import com.nd.sdf.activityui.ui.country_list.CountryListPresenter_Factory;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter_Factory;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter_Factory;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter_MembersInjector;
import com.nd.sdf.activityui.ui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.ui.presenter.ActOrgPresenter_Factory;
import com.nd.sdf.activityui.ui.presenter.ActServerTimePresenter;
import com.nd.sdf.activityui.ui.presenter.ActServerTimePresenter_Factory;
import com.nd.sdf.activityui.ui.view.ActivityDetailView;
import com.nd.sdf.activityui.ui.view.ActivityDetailView_MembersInjector;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Instances come only from builder() or create(), because the constructor is private.
 */
public final class DaggerActCmp implements ActCmp {
  private Provider<Application> applicationProvider;
  private Provider<AppFactory> appFactoryProvider;
  private Provider<IError> errorProvider;
  private Provider<SearchActivityPresenter> searchActivityPresenterProvider;
  private MembersInjector<SearchActivityFragment> searchActivityFragmentMembersInjector;
  private Provider<MainActivityPresenter> mainActivityPresenterProvider;
  /**
   * Handed to the injectors of both MainActivityFragment and ActSelectActTypeActivity; since it is
   * unscoped, each injection gets its own ActActivityTypePresenter.
   */
  private Provider<ActActivityTypePresenter> actActivityTypePresenterProvider;
  private Provider<ActServerTimePresenter> actServerTimePresenterProvider;
  private MembersInjector<MainActivityFragment> mainActivityFragmentMembersInjector;
  private MembersInjector<ActMainBaseActivity> actMainBaseActivityMembersInjector;
  /**
   * Shared by the AreaTreeActivity and ApplyLocationLimitActivity injectors, and each injection
   * again gets a new AreaTreePresenter.
   */
  private Provider<AreaTreePresenter> areaTreePresenterProvider;
  private MembersInjector<AreaTreeActivity> areaTreeActivityMembersInjector;
  private Provider<CountryListPresenter> countryListPresenterProvider;
  private MembersInjector<CountryListActivity> countryListActivityMembersInjector;
  /**
   * Used twice: by inject(ActLocationPresenter) directly and by actLocationPresenterProvider, so a
   * presenter built by the factory also gets its Application member set.
   */
  private MembersInjector<ActLocationPresenter> actLocationPresenterMembersInjector;
  private Provider<ILBSService> lbsServiceProvider;
  /**
   * Shared by the ActivityDetailView and IssueActivity injectors; it needs only errorProvider.
   */
  private Provider<ActOrgPresenter> actOrgPresenterProvider;
  private Provider<AreaPresenter> areaPresenterProvider;
  private MembersInjector<ActivityDetailView> activityDetailViewMembersInjector;
  private Provider<ActLocationPresenter> actLocationPresenterProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private MembersInjector<ActSelectActTypeActivity> actSelectActTypeActivityMembersInjector;
  private MembersInjector<ApplyLocationLimitActivity> applyLocationLimitActivityMembersInjector;
  private MembersInjector<IssueActivity> issueActivityMembersInjector;
  private Provider<IActivityOperator> operatorProvider;

  /**
   * The assert runs only when Java assertions are enabled; the guarded print never runs because
   * Boolean.FALSE.booleanValue() is false.
   */
  private DaggerActCmp(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE.booleanValue()) {
      System.out.println(Hack.class);
    }
  }
  

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Same as builder().build() with no module set, so a default ActModule is created.
   */
  public static ActCmp create() {  
    return builder().build();
  }

  /**
   * Order matters. Each factory keeps the provider object passed to create, so every provider must
   * be assigned before the line that passes it on. operatorProvider is set before the presenter
   * factories that use it, and lbsServiceProvider and actLocationPresenterMembersInjector come
   * before actLocationPresenterProvider. Moving a dependency below its user would pass null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
  
    // Each module factory reads builder.actModule, which build() makes sure is non-null.
    this.applicationProvider = ScopedProvider.create(ActModule_ApplicationFactory.create(builder.actModule));
  
    this.appFactoryProvider = ScopedProvider.create(ActModule_AppFactoryFactory.create(builder.actModule));
  
    this.errorProvider = ScopedProvider.create(ActModule_ErrorFactory.create(builder.actModule));
  
    this.operatorProvider = ScopedProvider.create(ActModule_OperatorFactory.create(builder.actModule));
  
    // A noOp members injector means the factory injects no fields into these presenters after
    // construction; only ActLocationPresenter gets a real members injector.
    this.searchActivityPresenterProvider = SearchActivityPresenter_Factory.create(MembersInjectors.<SearchActivityPresenter>noOp(), operatorProvider, errorProvider);
  
    this.searchActivityFragmentMembersInjector = SearchActivityFragment_MembersInjector.create(searchActivityPresenterProvider);
  
    this.mainActivityPresenterProvider = MainActivityPresenter_Factory.create(MembersInjectors.<MainActivityPresenter>noOp(), operatorProvider, errorProvider);
  
    this.actActivityTypePresenterProvider = ActActivityTypePresenter_Factory.create(MembersInjectors.<ActActivityTypePresenter>noOp(), operatorProvider, errorProvider);
  
    this.actServerTimePresenterProvider = ActServerTimePresenter_Factory.create(MembersInjectors.<ActServerTimePresenter>noOp(), operatorProvider);
  
    // MainActivityFragment receives three presenters, each a new instance per injection.
    this.mainActivityFragmentMembersInjector = MainActivityFragment_MembersInjector.create(mainActivityPresenterProvider, actActivityTypePresenterProvider, actServerTimePresenterProvider);
  
    this.actMainBaseActivityMembersInjector = ActMainBaseActivity_MembersInjector.create(errorProvider);
  
    this.areaTreePresenterProvider = AreaTreePresenter_Factory.create(MembersInjectors.<AreaTreePresenter>noOp(), operatorProvider);
  
    this.areaTreeActivityMembersInjector = AreaTreeActivity_MembersInjector.create(areaTreePresenterProvider);
  
    this.countryListPresenterProvider = CountryListPresenter_Factory.create(MembersInjectors.<CountryListPresenter>noOp(), operatorProvider);
  
    this.countryListActivityMembersInjector = CountryListActivity_MembersInjector.create(countryListPresenterProvider);
  
    this.actLocationPresenterMembersInjector = ActLocationPresenter_MembersInjector.create(applicationProvider);
  
    this.lbsServiceProvider = ScopedProvider.create(ActModule_LbsServiceFactory.create(builder.actModule));
  
    this.actOrgPresenterProvider = ActOrgPresenter_Factory.create(MembersInjectors.<ActOrgPresenter>noOp(), errorProvider);
  
    this.areaPresenterProvider = AreaPresenter_Factory.create(MembersInjectors.<AreaPresenter>noOp(), operatorProvider, errorProvider);
  
    // Relies on lbsServiceProvider assigned just above. The view gets the shared LBS service but
    // new ActOrgPresenter and AreaPresenter instances.
    this.activityDetailViewMembersInjector = ActivityDetailView_MembersInjector.create(lbsServiceProvider, actOrgPresenterProvider, areaPresenterProvider);
  
    this.actLocationPresenterProvider = ActLocationPresenter_Factory.create(actLocationPresenterMembersInjector, lbsServiceProvider);
  
    // MainActivity gets a new ActLocationPresenter per injection, built by the factory that also
    // runs that presenter's members injector.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(errorProvider, actLocationPresenterProvider);
  
    this.actSelectActTypeActivityMembersInjector = ActSelectActTypeActivity_MembersInjector.create(errorProvider, actActivityTypePresenterProvider);
  
    this.applyLocationLimitActivityMembersInjector = ApplyLocationLimitActivity_MembersInjector.create(areaTreePresenterProvider);
  
    this.issueActivityMembersInjector = IssueActivity_MembersInjector.create(actOrgPresenterProvider);
  }

  @Override
  public Application application() {
    // Returns the cached Application, the same object on every call and for every injected member
    // that uses it.
    return applicationProvider.get();
  }

  @Override
  public AppFactory appFactory() {
    return appFactoryProvider.get();
  }

  @Override
  public IError error() {
    return errorProvider.get();
  }

  @Override
  public void inject(SearchActivityFragment fragment) {
    // Each inject method sets the target's injected fields from the providers wired in initialize.
    // The same target may be injected again, and it then receives new presenters.
    searchActivityFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MainActivityFragment fragment) {
    mainActivityFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ActMainBaseActivity activity) {
    actMainBaseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AreaTreeActivity pAreaTreeActivity) {
    areaTreeActivityMembersInjector.injectMembers(pAreaTreeActivity);
  }

  @Override
  public void inject(CountryListActivity pCountryListActivity) {
    countryListActivityMembersInjector.injectMembers(pCountryListActivity);
  }

  @Override
  public void inject(ActLocationPresenter pActLocationPresenter) {
    // Fills the Application field of an existing presenter; presenters obtained from
    // actLocationPresenterProvider already get it.
    actLocationPresenterMembersInjector.injectMembers(pActLocationPresenter);
  }

  @Override
  public void inject(ActivityDetailView pActivityDetailView) {
    activityDetailViewMembersInjector.injectMembers(pActivityDetailView);
  }

  @Override
  public void inject(MainActivity pActActivity) {
    mainActivityMembersInjector.injectMembers(pActActivity);
  }

  @Override
  public void inject(ActSelectActTypeActivity actTypeActivity) {
    actSelectActTypeActivityMembersInjector.injectMembers(actTypeActivity);
  }

  @Override
  public void inject(ApplyLocationLimitActivity locationLimitActivity) {
    applyLocationLimitActivityMembersInjector.injectMembers(locationLimitActivity);
  }

  @Override
  public void inject(IssueActivity issueActivity) {
    issueActivityMembersInjector.injectMembers(issueActivity);
  }

  /**
   * Collects the optional ActModule; if it is left unset, build falls back to a default instance.
   */
  public static final class Builder {
    private ActModule actModule;
    
    private Builder() {  
      if (Boolean.FALSE.booleanValue()) {
        System.out.println(Hack.class);
      }
    }
  
  
    public Builder actModule(ActModule actModule) {  
      // Passing null throws at once rather than falling back to the default, which applies only
      // when this setter is never called.
      this.actModule = Preconditions.checkNotNull(actModule);
      return this;
    }
  
    public ActCmp build() {  
      if (actModule == null) {
        // A builder reused after build() keeps its module. A second component shares that module
        // object but creates new scoped providers, so each component caches its own instances.
        this.actModule = new ActModule();
      }
      return new DaggerActCmp(this);
    }
  }
}
