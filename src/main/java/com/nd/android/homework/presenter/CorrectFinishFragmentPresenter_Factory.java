/*
 * Supplies CorrectFinishFragmentPresenter instances. get takes a repository from its provider and
 * constructs the presenter with it. It then runs the members injector, which sets the repository
 * field again from its own provider. A new presenter is built on every get call.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CorrectFinishFragmentPresenter by constructor injection, then applies field injection.
 */
public final class CorrectFinishFragmentPresenter_Factory implements Factory<CorrectFinishFragmentPresenter> {
  private final MembersInjector<CorrectFinishFragmentPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public CorrectFinishFragmentPresenter_Factory(
      MembersInjector<CorrectFinishFragmentPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // These asserts only run with assertions enabled (-ea). Without them a null argument is kept
    // and surfaces as a NullPointerException in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public CorrectFinishFragmentPresenter get() {
    CorrectFinishFragmentPresenter instance = new CorrectFinishFragmentPresenter(homeworkRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CorrectFinishFragmentPresenter> create(
      MembersInjector<CorrectFinishFragmentPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new CorrectFinishFragmentPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
