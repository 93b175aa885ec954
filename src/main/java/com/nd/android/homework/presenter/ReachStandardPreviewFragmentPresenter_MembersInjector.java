/*
 * Fills the injectable fields of an already constructed ReachStandardPreviewFragmentPresenter,
 * following Dagger's MembersInjector contract. injectMembers hands the instance to the
 * BasePresenter injector first, then assigns mHomeworkRepository from the provider. This keeps
 * base-class injection ahead of the subclass field. ReachStandardPreviewFragmentPresenter_Factory
 * runs this immediately after calling the constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ReachStandardPreviewFragmentView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReachStandardPreviewFragmentPresenter_MembersInjector implements MembersInjector<ReachStandardPreviewFragmentPresenter> {
  /**
   * Injects the fields declared in BasePresenter. It runs before the subclass field below.
   */
  private final MembersInjector<BasePresenter<ReachStandardPreviewFragmentView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public ReachStandardPreviewFragmentPresenter_MembersInjector(
      MembersInjector<BasePresenter<ReachStandardPreviewFragmentView>> supertypeInjector, Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // Asserts only check when enabled. Otherwise a null is kept and fails at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ReachStandardPreviewFragmentPresenter instance) {
    // Null is rejected up front, before either the supertype injector or the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Replaces the repository given to the constructor with a new provider result.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<ReachStandardPreviewFragmentPresenter> create(
      MembersInjector<BasePresenter<ReachStandardPreviewFragmentView>> supertypeInjector, Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new ReachStandardPreviewFragmentPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }

}
