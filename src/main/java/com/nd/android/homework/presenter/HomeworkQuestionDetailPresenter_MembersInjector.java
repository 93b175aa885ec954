/*
 * Injects fields into an existing HomeworkQuestionDetailPresenter. After a null check, the
 * BasePresenter<HomeworkQuestionDetailView> injector fills the inherited fields, then
 * mHomeworkRepository is set from the provider. The field is package-private, which is what lets
 * this class assign it directly from the same package.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.HomeworkQuestionDetailView;
import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeworkQuestionDetailPresenter_MembersInjector implements MembersInjector<HomeworkQuestionDetailPresenter> {
  private final MembersInjector<BasePresenter<HomeworkQuestionDetailView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public HomeworkQuestionDetailPresenter_MembersInjector(
      MembersInjector<BasePresenter<HomeworkQuestionDetailView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // Checked only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
  }

  @Override
  public void injectMembers(HomeworkQuestionDetailPresenter instance) {
    // Null is rejected explicitly, so it fails here whatever the assertion settings are.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, then this class's field.
    supertypeInjector.injectMembers(instance);
    // This calls the provider again; the field ends up with this value, not the constructor's.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<HomeworkQuestionDetailPresenter> create(
      MembersInjector<BasePresenter<HomeworkQuestionDetailView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new HomeworkQuestionDetailPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }
}
