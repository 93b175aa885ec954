/*
 * Builds QuestionFragmentPresenter objects for Dagger. get() takes a HomeworkRepository from the
 * provider and passes it to the constructor. It then gives the new object to the members injector
 * before returning it. Both collaborators are fixed when the factory is built.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionFragmentPresenter_Factory implements Factory<QuestionFragmentPresenter> {
  private final MembersInjector<QuestionFragmentPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public QuestionFragmentPresenter_Factory(
      MembersInjector<QuestionFragmentPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // assert checks only when assertions are enabled, so otherwise a null collaborator is stored
    // here and fails later inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
    if (Boolean.FALSE)
    {
        System.out.println(Hack.class);
    }
  }

  @Override
  public QuestionFragmentPresenter get() {
    QuestionFragmentPresenter instance =
        new QuestionFragmentPresenter(
            homeworkRepositoryProvider.get()
      );
    // Injection runs after the constructor, so any field the injector sets replaces the value the
    // constructor assigned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<QuestionFragmentPresenter> create(
      MembersInjector<QuestionFragmentPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new QuestionFragmentPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
