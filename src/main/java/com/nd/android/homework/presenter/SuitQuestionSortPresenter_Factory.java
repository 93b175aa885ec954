/*
 * Builds SuitQuestionSortPresenter instances. get() takes a HomeworkRepository from its provider,
 * constructs the presenter with it, then runs the members injector on the new object before
 * returning it. Each call constructs a new presenter and queries the provider again.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuitQuestionSortPresenter_Factory implements Factory<SuitQuestionSortPresenter> {
  private final MembersInjector<SuitQuestionSortPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public SuitQuestionSortPresenter_Factory(MembersInjector<SuitQuestionSortPresenter> membersInjector, Provider<HomeworkRepository> homeworkRepositoryProvider) {  
    // These asserts only reject null when the JVM runs with assertions enabled. Otherwise a null
    // dependency fails later, on first use in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public SuitQuestionSortPresenter get() {  
    SuitQuestionSortPresenter instance =
        new SuitQuestionSortPresenter(homeworkRepositoryProvider.get());
    // Injection runs after the constructor, so any field it sets overwrites what the constructor
    // assigned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SuitQuestionSortPresenter> create(MembersInjector<SuitQuestionSortPresenter> membersInjector, Provider<HomeworkRepository> homeworkRepositoryProvider) {  
    return new SuitQuestionSortPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
