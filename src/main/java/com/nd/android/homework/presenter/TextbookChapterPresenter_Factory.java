/*
 * Builds TextbookChapterPresenter instances. get() takes a HomeworkRepository from its provider,
 * constructs the presenter with it, and runs the members injector on the result before returning.
 * Each call produces a new presenter and queries the provider again.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextbookChapterPresenter_Factory implements Factory<TextbookChapterPresenter> {
  private final MembersInjector<TextbookChapterPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public TextbookChapterPresenter_Factory(MembersInjector<TextbookChapterPresenter> membersInjector, Provider<HomeworkRepository> homeworkRepositoryProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    // Null checks here only take effect when assertions are enabled at runtime.
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public TextbookChapterPresenter get() {  
    TextbookChapterPresenter instance =
        new TextbookChapterPresenter(homeworkRepositoryProvider.get());
    // The injector runs after construction, so any field it injects overwrites the constructor's
    // assignment.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TextbookChapterPresenter> create(MembersInjector<TextbookChapterPresenter> membersInjector, Provider<HomeworkRepository> homeworkRepositoryProvider) {  
    return new TextbookChapterPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
