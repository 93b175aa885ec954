/*
 * Creates CorrectSwitchPresenter instances. get asks its provider for a HomeworkRepository, passes
 * it to the constructor, and runs the members injector on the result before returning it. Each get
 * call builds a new presenter.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CorrectSwitchPresenter by constructor injection, then applies field injection.
 */
public final class CorrectSwitchPresenter_Factory implements Factory<CorrectSwitchPresenter> {
  private final MembersInjector<CorrectSwitchPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public CorrectSwitchPresenter_Factory(
      MembersInjector<CorrectSwitchPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // The asserts run only with Java assertions enabled, so in normal runs a null provider is
    // caught in get rather than here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public CorrectSwitchPresenter get() {
    CorrectSwitchPresenter instance = new CorrectSwitchPresenter(homeworkRepositoryProvider.get());
    // The injector receives the instance before any caller does, so injected fields are in place
    // on return.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CorrectSwitchPresenter> create(
      MembersInjector<CorrectSwitchPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new CorrectSwitchPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
