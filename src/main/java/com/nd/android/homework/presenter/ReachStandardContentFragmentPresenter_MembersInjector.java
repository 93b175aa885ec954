/*
 * Fills the injectable fields of an existing ReachStandardContentFragmentPresenter. injectMembers
 * first passes the instance to the supertype injector for the fields declared in BasePresenter. It
 * then sets mHomeworkRepository from its own provider. The factory calls this right after the
 * constructor runs.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ReachStandardContentFragmentView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReachStandardContentFragmentPresenter_MembersInjector
    implements MembersInjector<ReachStandardContentFragmentPresenter> {
  private final MembersInjector<BasePresenter<ReachStandardContentFragmentView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public ReachStandardContentFragmentPresenter_MembersInjector(
      MembersInjector<BasePresenter<ReachStandardContentFragmentView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // Checked only when assertions are enabled; otherwise null providers fail later in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
    if (Boolean.FALSE)
    {
        System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ReachStandardContentFragmentPresenter instance) {
    // A null instance is rejected before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, then the subclass repository field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked again here, so this repository may differ from the constructor's
    // unless the provider returns a shared instance.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<ReachStandardContentFragmentPresenter> create(
      MembersInjector<BasePresenter<ReachStandardContentFragmentView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new ReachStandardContentFragmentPresenter_MembersInjector(
        supertypeInjector, mHomeworkRepositoryProvider);
  }
}
