/*
 * Builds ReachStandardPreviewFragmentPresenter instances for Dagger. get() constructs the
 * presenter with a repository from the provider, then applies the members injector. The injector
 * fills the BasePresenter fields and reassigns the repository field. Each get() asks the provider
 * twice and returns a new presenter.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReachStandardPreviewFragmentPresenter_Factory implements Factory<ReachStandardPreviewFragmentPresenter> {
  /**
   * Applied after construction to fill the fields the constructor does not take.
   */
  private final MembersInjector<ReachStandardPreviewFragmentPresenter> membersInjector;

  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public ReachStandardPreviewFragmentPresenter_Factory(
      MembersInjector<ReachStandardPreviewFragmentPresenter> membersInjector, Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // Only checked with assertions enabled. A null otherwise fails later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ReachStandardPreviewFragmentPresenter get() {
    // The instance must exist before injectMembers can write its fields, so construction comes
    // first.
    ReachStandardPreviewFragmentPresenter instance = new ReachStandardPreviewFragmentPresenter(homeworkRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that pairs the members injector with the repository provider in a new
   * factory.
   */
  public static Factory<ReachStandardPreviewFragmentPresenter> create(
      MembersInjector<ReachStandardPreviewFragmentPresenter> membersInjector, Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new ReachStandardPreviewFragmentPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }

}
