/*
 * Fills the injected fields of CorrectFinishFragmentPresenter after construction. injectMembers
 * rejects a null target and delegates to the BasePresenter injector. It then assigns
 * mHomeworkRepository from its provider, replacing the value the constructor stored. create is a
 * static wrapper over the constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.CorrectFinishFragmentView;
import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fields of CorrectFinishFragmentPresenter, the BasePresenter members first.
 */
public final class CorrectFinishFragmentPresenter_MembersInjector implements MembersInjector<CorrectFinishFragmentPresenter> {
  private final MembersInjector<BasePresenter<CorrectFinishFragmentView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public CorrectFinishFragmentPresenter_MembersInjector(
      MembersInjector<BasePresenter<CorrectFinishFragmentView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
  }

  @Override
  public void injectMembers(CorrectFinishFragmentPresenter instance) {
    // Checking explicitly gives a clear message instead of a later NullPointerException from the
    // supertype injector or the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every call, so the field gets whatever instance the provider
    // returns at injection time; this class caches none.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<CorrectFinishFragmentPresenter> create(
      MembersInjector<BasePresenter<CorrectFinishFragmentView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new CorrectFinishFragmentPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }
}
