/*
 * Creates HomeworkQuestionDetailPresenter instances. get() takes a repository from the provider
 * for the constructor, then runs the members injector, which sets mHomeworkRepository again from
 * its own provider. create() is a static form of the constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeworkQuestionDetailPresenter_Factory implements Factory<HomeworkQuestionDetailPresenter> {
  private final MembersInjector<HomeworkQuestionDetailPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public HomeworkQuestionDetailPresenter_Factory(
      MembersInjector<HomeworkQuestionDetailPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // These asserts run only with Java assertions enabled, so nulls are not always rejected here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public HomeworkQuestionDetailPresenter get() {
    HomeworkQuestionDetailPresenter instance = new HomeworkQuestionDetailPresenter(homeworkRepositoryProvider.get());
    // The injector runs after the constructor, and the field value it sets replaces the
    // constructor's.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HomeworkQuestionDetailPresenter> create(
      MembersInjector<HomeworkQuestionDetailPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new HomeworkQuestionDetailPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
