/*
 * Injects fields into an already built ClassAndHomeworkDetailPresenter. injectMembers delegates
 * BasePresenter's members to the supertype injector and then assigns mHomeworkRepository from its
 * own provider. Because the factory calls it right after construction, this assignment replaces
 * the repository set by the constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ClassAndHomeworkQuestionDetailView;
import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassAndHomeworkDetailPresenter_MembersInjector 
    implements MembersInjector<ClassAndHomeworkDetailPresenter> {
  private final MembersInjector<BasePresenter<ClassAndHomeworkQuestionDetailView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public ClassAndHomeworkDetailPresenter_MembersInjector(
      MembersInjector<BasePresenter<ClassAndHomeworkQuestionDetailView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // Both references are checked only when assertions are on; nothing stops a null from being
    // stored otherwise.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
  }

  @Override
  public void injectMembers(ClassAndHomeworkDetailPresenter instance) {
    // Rejecting null up front keeps both the supertype injector and the provider from being
    // invoked for a missing object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first; removing this call would leave BasePresenter's
    // injectable members unassigned.
    supertypeInjector.injectMembers(instance);
    // A fresh provider call each time, so two presenters share one repository only if the binding
    // returns the same object.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<ClassAndHomeworkDetailPresenter> create(
      MembersInjector<BasePresenter<ClassAndHomeworkQuestionDetailView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new ClassAndHomeworkDetailPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }
}
