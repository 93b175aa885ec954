/*
 * Creates ReachStandardContentFragmentPresenter objects for Dagger. get() gives the constructor a
 * repository from homeworkRepositoryProvider. It then runs the members injector on the result, so
 * injected fields take the place of constructor values. create() is a static shortcut to the
 * constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReachStandardContentFragmentPresenter_Factory
    implements Factory<ReachStandardContentFragmentPresenter> {
  private final MembersInjector<ReachStandardContentFragmentPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public ReachStandardContentFragmentPresenter_Factory(
      MembersInjector<ReachStandardContentFragmentPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // assert only checks when assertions are enabled, so otherwise a null collaborator would fail
    // later inside get().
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
  public ReachStandardContentFragmentPresenter get() {
    ReachStandardContentFragmentPresenter instance =
        new ReachStandardContentFragmentPresenter(
            homeworkRepositoryProvider.get()
      );
    // Runs after construction, so a field the injector sets replaces what the constructor stored.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Returns the factory through its interface type, so callers depend only on Factory.
   */
  public static Factory<ReachStandardContentFragmentPresenter> create(
      MembersInjector<ReachStandardContentFragmentPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new ReachStandardContentFragmentPresenter_Factory(
        membersInjector, homeworkRepositoryProvider);
  }
}
