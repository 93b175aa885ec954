/*
 * Builds ReachStandardPreviewActivityPresenter instances for Dagger. get() constructs the
 * presenter with a repository taken from the provider. It then runs the members injector, which
 * fills the BasePresenter fields and reassigns the @Inject repository field. The provider is
 * therefore asked twice per presenter, and the field keeps the second result.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReachStandardPreviewActivityPresenter_Factory implements Factory<ReachStandardPreviewActivityPresenter> {
  /**
   * Runs after construction to fill the fields the constructor does not take.
   */
  private final MembersInjector<ReachStandardPreviewActivityPresenter> membersInjector;

  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public ReachStandardPreviewActivityPresenter_Factory(
      MembersInjector<ReachStandardPreviewActivityPresenter> membersInjector, Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider or injector surfaces
    // later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ReachStandardPreviewActivityPresenter get() {
    // Construction must come first because injectMembers needs an existing instance to write into.
    ReachStandardPreviewActivityPresenter instance = new ReachStandardPreviewActivityPresenter(homeworkRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the two dependencies in a new factory. Each factory returns a
   * new presenter on every get().
   */
  public static Factory<ReachStandardPreviewActivityPresenter> create(
      MembersInjector<ReachStandardPreviewActivityPresenter> membersInjector, Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new ReachStandardPreviewActivityPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }

}
