/*
 * Creates ClassAndHomeworkDetailPresenter objects. get pulls a HomeworkRepository from its
 * provider, constructs the presenter with it, then hands the new object to the members injector
 * before returning it. The static create method builds the factory from those two dependencies.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassAndHomeworkDetailPresenter_Factory 
    implements Factory<ClassAndHomeworkDetailPresenter> {
  private final MembersInjector<ClassAndHomeworkDetailPresenter> membersInjector;

  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public ClassAndHomeworkDetailPresenter_Factory(
      MembersInjector<ClassAndHomeworkDetailPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // Null checks happen only with assertions enabled; without them, a null provider or injector
    // is stored and fails later when get uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public ClassAndHomeworkDetailPresenter get() {
    ClassAndHomeworkDetailPresenter instance =
        new ClassAndHomeworkDetailPresenter(homeworkRepositoryProvider.get());
    // Runs after the constructor, so the repository field ends up holding the value from the
    // injector's provider, not necessarily the one passed in.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ClassAndHomeworkDetailPresenter> create(
      MembersInjector<ClassAndHomeworkDetailPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new ClassAndHomeworkDetailPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
