/*
 * Produces StudyHomeworkPresenter instances for Dagger. Each get() pulls a HomeworkRepository from
 * its provider, constructs a new presenter with it and applies the members injector before
 * returning it.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudyHomeworkPresenter_Factory implements Factory<StudyHomeworkPresenter> {
  private final MembersInjector<StudyHomeworkPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public StudyHomeworkPresenter_Factory(
      MembersInjector<StudyHomeworkPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {  
    // These asserts guard against null collaborators only when assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public StudyHomeworkPresenter get() {  
    StudyHomeworkPresenter instance = new StudyHomeworkPresenter(homeworkRepositoryProvider.get());
    // This runs after the constructor, so the members it injects are set only once construction
    // has finished.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StudyHomeworkPresenter> create(
      MembersInjector<StudyHomeworkPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {  
    return new StudyHomeworkPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
