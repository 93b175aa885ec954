/*
 * Creates TodayReportPresenter instances. get passes a repository from the provider to the
 * constructor, then lets the members injector fill the injected fields of the new object. Because
 * the presenter's field is injected as well, mHomeworkRepository is assigned twice: first by the
 * constructor, then by the injector, each time from its own provider get().
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a TodayReportPresenter by constructor injection, then applies field injection.
 */
public final class TodayReportPresenter_Factory implements Factory<TodayReportPresenter> {
  private final MembersInjector<TodayReportPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public TodayReportPresenter_Factory(
      MembersInjector<TodayReportPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // Asserts run only when enabled, so these guards may let null through.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public TodayReportPresenter get() {
    TodayReportPresenter instance = new TodayReportPresenter(homeworkRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TodayReportPresenter> create(
      MembersInjector<TodayReportPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new TodayReportPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
