/*
 * Creates WrongQuestionPresenter instances in two steps. The constructor receives a repository
 * from the provider, then the members injector runs on the object and sets the @Inject field
 * mHomeworkRepository from the provider once more. create wraps the constructor for the wiring
 * code.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a WrongQuestionPresenter by constructor injection, then applies field injection.
 */
public final class WrongQuestionPresenter_Factory implements Factory<WrongQuestionPresenter> {
  private final MembersInjector<WrongQuestionPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public WrongQuestionPresenter_Factory(
      MembersInjector<WrongQuestionPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public WrongQuestionPresenter get() {
    // Every call makes a new presenter; the factory keeps no instance of its own.
    WrongQuestionPresenter instance = new WrongQuestionPresenter(homeworkRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WrongQuestionPresenter> create(
      MembersInjector<WrongQuestionPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new WrongQuestionPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
