/*
 * Fills the repository field of a TextbookChapterPresenter after handing the same instance to the
 * injector for its BasePresenter part; the presenter's constructor plays no part here. create is
 * the static way the wiring code builds one of these from the two dependencies.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.TextbookChapterActivityView;
import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fields of TextbookChapterPresenter, the BasePresenter members first.
 */
public final class TextbookChapterPresenter_MembersInjector implements MembersInjector<TextbookChapterPresenter> {
  private final MembersInjector<BasePresenter<TextbookChapterActivityView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public TextbookChapterPresenter_MembersInjector(
      MembersInjector<BasePresenter<TextbookChapterActivityView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // These checks run only when assertions are enabled. Without them a null dependency is stored,
    // and it fails only when injectMembers is called.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
  }

  @Override
  public void injectMembers(TextbookChapterPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again, so two presenters share a repository only if the provider
    // hands out the same object.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<TextbookChapterPresenter> create(
      MembersInjector<BasePresenter<TextbookChapterActivityView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new TextbookChapterPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }
}
