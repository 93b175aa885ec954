/*
 * Fills the injectable fields of an existing BaseAnswerDetailPresenter. injectMembers first lets
 * the supertype injector handle BasePresenter's members, then sets mHomeworkRepository from its
 * own provider. The factory calls it straight after the constructor, so the order is constructor,
 * superclass members, then this class's field.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.BaseAnswerDetailView;
import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAnswerDetailPresenter_MembersInjector 
    implements MembersInjector<BaseAnswerDetailPresenter> {
  private final MembersInjector<BasePresenter<BaseAnswerDetailView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public BaseAnswerDetailPresenter_MembersInjector(
      MembersInjector<BasePresenter<BaseAnswerDetailView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // Like the factory, these checks only run with assertions enabled; in normal runs a null would
    // fail on first use in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
  }

  @Override
  public void injectMembers(BaseAnswerDetailPresenter instance) {
    // A null instance fails fast here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling the supertype injector first sets BasePresenter's injectable members before this
    // class's field; skipping it would leave them unset.
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each call; whether it returns the same repository the
    // constructor received depends on how the provider is bound.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<BaseAnswerDetailPresenter> create(
      MembersInjector<BasePresenter<BaseAnswerDetailView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new BaseAnswerDetailPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }
}
