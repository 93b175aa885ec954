/*
 * Builds DirectiveAnswerPresenter objects. get() takes a HomeworkRepository from the provider and
 * passes it to the constructor. It then hands the new object to the members injector before
 * returning it. create() only wraps the constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectiveAnswerPresenter_Factory implements Factory<DirectiveAnswerPresenter> {
  private final MembersInjector<DirectiveAnswerPresenter> membersInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public DirectiveAnswerPresenter_Factory(
      MembersInjector<DirectiveAnswerPresenter> membersInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null argument is kept and
    // surfaces as a NullPointerException when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
  }

  @Override
  public DirectiveAnswerPresenter get() {
    DirectiveAnswerPresenter instance = new DirectiveAnswerPresenter(mHomeworkRepositoryProvider.get());
    // This runs after construction, so the injector receives a fully built presenter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DirectiveAnswerPresenter> create(
      MembersInjector<DirectiveAnswerPresenter> membersInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new DirectiveAnswerPresenter_Factory(membersInjector, mHomeworkRepositoryProvider);
  }
}
