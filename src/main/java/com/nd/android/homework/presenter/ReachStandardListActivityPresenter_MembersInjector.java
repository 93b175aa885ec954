/*
 * Fills the injectable fields of an already constructed ReachStandardListActivityPresenter,
 * following Dagger's MembersInjector contract. injectMembers first passes the instance to the
 * injector for the BasePresenter supertype, then assigns mHomeworkRepository from the provider.
 * This order sets the base-class fields before the subclass field. The static create method builds
 * an injector from the two dependencies.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ReachStandardListActivityView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReachStandardListActivityPresenter_MembersInjector implements MembersInjector<ReachStandardListActivityPresenter> {
  /**
   * Injects the fields declared in BasePresenter. injectMembers runs it before this class assigns
   * its own field.
   */
  private final MembersInjector<BasePresenter<ReachStandardListActivityView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public ReachStandardListActivityPresenter_MembersInjector(
      MembersInjector<BasePresenter<ReachStandardListActivityView>> supertypeInjector, Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // An assert only runs when assertions are enabled. Without them a null is stored here and
    // fails later, at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ReachStandardListActivityPresenter instance) {
    // Rejects null right away rather than letting the supertype injector or the field write fail
    // on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Asks the provider again on every call. Whether presenters share one repository therefore
    // depends on the provider's scope.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<ReachStandardListActivityPresenter> create(
      MembersInjector<BasePresenter<ReachStandardListActivityView>> supertypeInjector, Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new ReachStandardListActivityPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }

}
