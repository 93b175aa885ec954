/*
 * Creates ClassworkWrongQuestionDetailPresenter instances for Dagger. get pulls a
 * HomeworkRepository and a CorrectUtils from their providers, passes both to the constructor, and
 * runs the members injector on the new object before returning it. Each get call builds a new
 * presenter, and create is a static shortcut for the constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.utils.CorrectUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ClassworkWrongQuestionDetailPresenter by constructor injection, then applies field injection.
 */
public final class ClassworkWrongQuestionDetailPresenter_Factory implements Factory<ClassworkWrongQuestionDetailPresenter> {
  private final MembersInjector<ClassworkWrongQuestionDetailPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;
  private final Provider<CorrectUtils> correctUtilsProvider;

  public ClassworkWrongQuestionDetailPresenter_Factory(
      MembersInjector<ClassworkWrongQuestionDetailPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider,
      Provider<CorrectUtils> correctUtilsProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null provider is stored
    // and only fails later, when get dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
    assert correctUtilsProvider != null;
    this.correctUtilsProvider = correctUtilsProvider;
  }

  @Override
  public ClassworkWrongQuestionDetailPresenter get() {
    ClassworkWrongQuestionDetailPresenter instance = new ClassworkWrongQuestionDetailPresenter(homeworkRepositoryProvider.get(), correctUtilsProvider.get());
    // Runs before the instance is returned, so callers never receive a presenter whose injected
    // fields are still unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ClassworkWrongQuestionDetailPresenter> create(
      MembersInjector<ClassworkWrongQuestionDetailPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider,
      Provider<CorrectUtils> correctUtilsProvider) {
    return new ClassworkWrongQuestionDetailPresenter_Factory(membersInjector, homeworkRepositoryProvider, correctUtilsProvider);
  }
}
