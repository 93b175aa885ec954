/*
 * Supplies StudyPresenter objects to Dagger. Every get() builds a new presenter around a
 * HomeworkRepository taken from the provider at that moment, then passes it through the members
 * injector.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudyPresenter_Factory implements Factory<StudyPresenter> {
  private final MembersInjector<StudyPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public StudyPresenter_Factory(
      MembersInjector<StudyPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {  
    // Null arguments are caught here only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public StudyPresenter get() {  
    // The repository is fetched on each call, so the provider's scoping decides whether presenters
    // share one repository.
    StudyPresenter instance = new StudyPresenter(homeworkRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut that does the same as the public constructor.
   */
  public static Factory<StudyPresenter> create(
      MembersInjector<StudyPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {  
    return new StudyPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
