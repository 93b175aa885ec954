/*
 * Sets the repository field on a TodayReportPresenter after the injector for its
 * BasePresenter<TodayReportView> part has run on the same instance. TodayReportPresenter_Factory
 * calls this right after the constructor, so the field ends up holding the value assigned here.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.TodayReportView;
import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fields of TodayReportPresenter, the BasePresenter members first.
 */
public final class TodayReportPresenter_MembersInjector implements MembersInjector<TodayReportPresenter> {
  private final MembersInjector<BasePresenter<TodayReportView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public TodayReportPresenter_MembersInjector(
      MembersInjector<BasePresenter<TodayReportView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // Effective only with assertions enabled; otherwise null providers are accepted here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
  }

  @Override
  public void injectMembers(TodayReportPresenter instance) {
    // A null instance fails at once with a message, before either injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Replaces the value the constructor stored with a fresh get() from the provider.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<TodayReportPresenter> create(
      MembersInjector<BasePresenter<TodayReportView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new TodayReportPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }
}
