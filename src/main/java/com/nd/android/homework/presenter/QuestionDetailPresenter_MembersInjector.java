/*
 * Sets the injected fields of an already built QuestionDetailPresenter. A null instance throws,
 * and the BasePresenter<QuestionDetailView> injector handles the inherited fields. Then
 * mHomeworkRepository gets a value from its provider. create() only wraps the constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.QuestionDetailView;
import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionDetailPresenter_MembersInjector implements MembersInjector<QuestionDetailPresenter> {
  private final MembersInjector<BasePresenter<QuestionDetailView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public QuestionDetailPresenter_MembersInjector(
      MembersInjector<BasePresenter<QuestionDetailView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // These asserts run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
  }

  @Override
  public void injectMembers(QuestionDetailPresenter instance) {
    // Unlike the asserts, this check always runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are injected before the subclass field.
    supertypeInjector.injectMembers(instance);
    // This is a second provider call, and its value replaces the one passed to the constructor.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<QuestionDetailPresenter> create(
      MembersInjector<BasePresenter<QuestionDetailView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new QuestionDetailPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }
}
