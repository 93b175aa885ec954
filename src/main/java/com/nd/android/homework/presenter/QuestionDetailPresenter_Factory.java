/*
 * Creates QuestionDetailPresenter objects in two steps. First the constructor receives a
 * repository from the provider. Then the members injector fills fields on the result before get()
 * returns it. create() is a static shortcut to the constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionDetailPresenter_Factory implements Factory<QuestionDetailPresenter> {
  private final MembersInjector<QuestionDetailPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public QuestionDetailPresenter_Factory(
      MembersInjector<QuestionDetailPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // With Java assertions disabled these checks do nothing and a null is stored.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public QuestionDetailPresenter get() {
    QuestionDetailPresenter instance = new QuestionDetailPresenter(homeworkRepositoryProvider.get());
    // This runs after construction, and the injector sets mHomeworkRepository again.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<QuestionDetailPresenter> create(
      MembersInjector<QuestionDetailPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new QuestionDetailPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
