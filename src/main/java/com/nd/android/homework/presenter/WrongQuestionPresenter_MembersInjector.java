/*
 * Completes field injection of a WrongQuestionPresenter: the base-class injector runs first, then
 * mHomeworkRepository is set from its provider. WrongQuestionPresenter_Factory calls this right
 * after construction, so the field ends up with the value from this provider rather than the
 * constructor's.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.WrongQuestionView;
import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fields of WrongQuestionPresenter, the BasePresenter members first.
 */
public final class WrongQuestionPresenter_MembersInjector implements MembersInjector<WrongQuestionPresenter> {
  private final MembersInjector<BasePresenter<WrongQuestionView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public WrongQuestionPresenter_MembersInjector(
      MembersInjector<BasePresenter<WrongQuestionView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // Active only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
  }

  @Override
  public void injectMembers(WrongQuestionPresenter instance) {
    // Null is rejected before delegating, so neither the base injector nor the provider is called
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // This is a separate get() from the one used for the constructor argument.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<WrongQuestionPresenter> create(
      MembersInjector<BasePresenter<WrongQuestionView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new WrongQuestionPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }
}
