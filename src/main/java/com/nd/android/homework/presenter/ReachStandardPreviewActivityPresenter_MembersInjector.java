/*
 * Fills the injectable fields of an already constructed ReachStandardPreviewActivityPresenter,
 * following Dagger's MembersInjector contract. injectMembers first hands the instance to the
 * BasePresenter injector, then assigns mHomeworkRepository from the provider. As a result,
 * base-class fields are set before the subclass field.
 * ReachStandardPreviewActivityPresenter_Factory calls this right after construction.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ReachStandardPreviewActivityView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReachStandardPreviewActivityPresenter_MembersInjector implements MembersInjector<ReachStandardPreviewActivityPresenter> {
  /**
   * Injects the fields declared in BasePresenter. It runs before this class's own field
   * assignment.
   */
  private final MembersInjector<BasePresenter<ReachStandardPreviewActivityView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public ReachStandardPreviewActivityPresenter_MembersInjector(
      MembersInjector<BasePresenter<ReachStandardPreviewActivityView>> supertypeInjector, Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // Asserts only fire with assertions enabled. Otherwise a null is stored and fails at
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ReachStandardPreviewActivityPresenter instance) {
    // A null instance is rejected before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Overwrites the repository already passed to the constructor with a fresh provider result.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<ReachStandardPreviewActivityPresenter> create(
      MembersInjector<BasePresenter<ReachStandardPreviewActivityView>> supertypeInjector, Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new ReachStandardPreviewActivityPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }

}
