/*
 * Fills the injectable fields of a QuestionFragmentPresenter that already exists. injectMembers
 * first lets the supertype injector fill the fields declared in BasePresenter. It then sets
 * mHomeworkRepository from its own provider. The factory calls it right after the constructor
 * runs, so these values take the place of the constructor's.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.QuestionFragmentView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionFragmentPresenter_MembersInjector
    implements MembersInjector<QuestionFragmentPresenter> {
  private final MembersInjector<BasePresenter<QuestionFragmentView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public QuestionFragmentPresenter_MembersInjector(
      MembersInjector<BasePresenter<QuestionFragmentView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // These asserts only run with assertions enabled; otherwise null providers slip through and
    // fail in injectMembers.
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
  public void injectMembers(QuestionFragmentPresenter instance) {
    // A null instance is rejected before either injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set first, and the subclass field follows.
    supertypeInjector.injectMembers(instance);
    // The provider is asked again here. The repository may therefore differ from the one given to
    // the constructor unless the provider returns a shared instance.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<QuestionFragmentPresenter> create(
      MembersInjector<BasePresenter<QuestionFragmentView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new QuestionFragmentPresenter_MembersInjector(
        supertypeInjector, mHomeworkRepositoryProvider);
  }
}
