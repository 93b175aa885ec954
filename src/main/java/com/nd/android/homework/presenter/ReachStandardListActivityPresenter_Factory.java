/*
 * Creates ReachStandardListActivityPresenter objects for Dagger. get() builds the presenter with a
 * repository from homeworkRepositoryProvider. It then runs the members injector, whose field
 * values take the place of the constructor's.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReachStandardListActivityPresenter_Factory
    implements Factory<ReachStandardListActivityPresenter> {
  private final MembersInjector<ReachStandardListActivityPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public ReachStandardListActivityPresenter_Factory(
      MembersInjector<ReachStandardListActivityPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // assert only checks when assertions are enabled, so otherwise nulls are stored and fail
    // inside get().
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
  public ReachStandardListActivityPresenter get() {
    ReachStandardListActivityPresenter instance =
        new ReachStandardListActivityPresenter(
            homeworkRepositoryProvider.get()
      );
    // Injection must follow construction because it needs the finished instance. It can overwrite
    // the repository field the constructor set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut that returns the factory as a Factory.
   */
  public static Factory<ReachStandardListActivityPresenter> create(
      MembersInjector<ReachStandardListActivityPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new ReachStandardListActivityPresenter_Factory(
        membersInjector, homeworkRepositoryProvider);
  }
}
