/*
 * Builds UserActionSwitchPresenter instances. get pulls a HomeworkRepository and a CorrectUtils
 * from their providers, passes both to the constructor, then runs the members injector on the new
 * object before returning it. The three dependencies are fixed when the factory is constructed,
 * and create is a static shortcut to that constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.utils.CorrectUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a UserActionSwitchPresenter by constructor injection, then applies field injection.
 */
public final class UserActionSwitchPresenter_Factory implements Factory<UserActionSwitchPresenter> {
  private final MembersInjector<UserActionSwitchPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;
  private final Provider<CorrectUtils> correctUtilsProvider;

  public UserActionSwitchPresenter_Factory(
      MembersInjector<UserActionSwitchPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider,
      Provider<CorrectUtils> correctUtilsProvider) {
    // These null guards act only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
    assert correctUtilsProvider != null;
    this.correctUtilsProvider = correctUtilsProvider;
  }

  @Override
  public UserActionSwitchPresenter get() {
    // Both providers are asked on each get(), so how the bindings are scoped decides whether
    // presenters share these objects.
    UserActionSwitchPresenter instance = new UserActionSwitchPresenter(homeworkRepositoryProvider.get(), correctUtilsProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserActionSwitchPresenter> create(
      MembersInjector<UserActionSwitchPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider,
      Provider<CorrectUtils> correctUtilsProvider) {
    return new UserActionSwitchPresenter_Factory(membersInjector, homeworkRepositoryProvider, correctUtilsProvider);
  }
}
