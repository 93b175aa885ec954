/*
 * Builds BaseAnswerDetailPresenter objects for Dagger. get takes a repository from its provider,
 * passes it to the constructor, and then runs the members injector on the new object before
 * returning it. create is the static entry point that wraps both dependencies in a factory.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseAnswerDetailPresenter_Factory 
    implements Factory<BaseAnswerDetailPresenter> {
  private final MembersInjector<BaseAnswerDetailPresenter> membersInjector;

  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public BaseAnswerDetailPresenter_Factory(
      MembersInjector<BaseAnswerDetailPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // These asserts reject null dependencies only when the JVM runs with assertions enabled;
    // otherwise a null shows up later as a NullPointerException inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public BaseAnswerDetailPresenter get() {
    BaseAnswerDetailPresenter instance =
        new BaseAnswerDetailPresenter(homeworkRepositoryProvider.get());
    // Field injection runs after construction, so mHomeworkRepository is assigned a second time
    // from the injector's provider.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BaseAnswerDetailPresenter> create(
      MembersInjector<BaseAnswerDetailPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new BaseAnswerDetailPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
