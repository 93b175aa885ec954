/*
 * Creates StudyClassworkPresenter objects for Dagger in two steps. At each get() the constructor
 * receives a repository taken from the provider, and then the members injector fills any injected
 * members of the new instance. Each get() returns a new presenter.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudyClassworkPresenter_Factory implements Factory<StudyClassworkPresenter> {
  private final MembersInjector<StudyClassworkPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public StudyClassworkPresenter_Factory(
      MembersInjector<StudyClassworkPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {  
    // These asserts are checked only when the JVM runs with assertions enabled; otherwise a null
    // argument is stored as it is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public StudyClassworkPresenter get() {  
    StudyClassworkPresenter instance = new StudyClassworkPresenter(homeworkRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<StudyClassworkPresenter> create(
      MembersInjector<StudyClassworkPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {  
    return new StudyClassworkPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
