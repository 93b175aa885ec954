/*
 * Supplies MainPresenter instances. get() builds one with a repository from the provider, then
 * lets the members injector fill its fields, including resetting mHomeworkRepository. create()
 * wraps the constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // These asserts are skipped unless Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public MainPresenter get() {
    MainPresenter instance = new MainPresenter(homeworkRepositoryProvider.get());
    // Called after construction, so injected fields overwrite what the constructor assigned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new MainPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
