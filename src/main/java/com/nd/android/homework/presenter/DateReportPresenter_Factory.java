/*
 * Builds DateReportPresenter objects on request. get() takes a HomeworkRepository from its
 * provider and passes it to the constructor, then runs the members injector over the new object
 * before returning it. Constructor arguments are therefore set first and field injection second.
 * create() is a static shortcut to the constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DateReportPresenter_Factory implements Factory<DateReportPresenter> {
  private final MembersInjector<DateReportPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public DateReportPresenter_Factory(
      MembersInjector<DateReportPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    // assert runs only when Java assertions are enabled; otherwise a null provider or injector is
    // stored and fails later with a NullPointerException in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public DateReportPresenter get() {
    DateReportPresenter instance = new DateReportPresenter(homeworkRepositoryProvider.get());
    // Field injection runs after construction, so any field it sets replaces what the constructor
    // assigned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DateReportPresenter> create(
      MembersInjector<DateReportPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {
    return new DateReportPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
