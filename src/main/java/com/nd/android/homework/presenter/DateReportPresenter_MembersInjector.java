/*
 * Fills the injectable fields of an existing DateReportPresenter. injectMembers rejects null, then
 * lets the injector for BasePresenter<DateReportView> fill the inherited fields. Last, it sets
 * mHomeworkRepository from a fresh provider call.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.DateReportView;
import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DateReportPresenter_MembersInjector implements MembersInjector<DateReportPresenter> {
  private final MembersInjector<BasePresenter<DateReportView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public DateReportPresenter_MembersInjector(
      MembersInjector<BasePresenter<DateReportView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
  }

  @Override
  public void injectMembers(DateReportPresenter instance) {
    // This is checked explicitly rather than by assert, so a null instance fails here with this
    // message even when assertions are off.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // This takes a second value from the provider; the field keeps this one, not the one the
    // constructor stored.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<DateReportPresenter> create(
      MembersInjector<BasePresenter<DateReportView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new DateReportPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }
}
