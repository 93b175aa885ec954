/*
 * Builds ScrawlActivityPresenter instances for Dagger. get() constructs the presenter with a
 * repository from the provider, then applies the members injector. The injector fills the
 * BasePresenter fields and reassigns the repository field, so the provider is asked twice per
 * presenter.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScrawlActivityPresenter_Factory implements Factory<ScrawlActivityPresenter> {
  /**
   * Applied after construction to fill the remaining injectable fields.
   */
  private final MembersInjector<ScrawlActivityPresenter> membersInjector;

  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public ScrawlActivityPresenter_Factory(MembersInjector<ScrawlActivityPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // Only checked with assertions enabled. A null otherwise fails inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ScrawlActivityPresenter get() {
    // Construction comes first because injectMembers writes into an existing instance.
    ScrawlActivityPresenter instance = new ScrawlActivityPresenter(homeworkRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps both dependencies in a new factory.
   */
  public static Factory<ScrawlActivityPresenter> create(
      MembersInjector<ScrawlActivityPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new ScrawlActivityPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }

}
