/*
 * Creates ClassworkDetailPresenter objects. get pulls a repository and a CorrectUtils from their
 * providers, passes both to the constructor, and then runs the members injector on the result.
 * create is the static way to build the factory from the three dependencies.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.utils.CorrectUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassworkDetailPresenter_Factory 
    implements Factory<ClassworkDetailPresenter> {
  private final MembersInjector<ClassworkDetailPresenter> membersInjector;

  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  private final Provider<CorrectUtils> correctUtilsProvider;

  public ClassworkDetailPresenter_Factory(
      MembersInjector<ClassworkDetailPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider,
      Provider<CorrectUtils> correctUtilsProvider) {
    // These assert checks run only with assertions enabled, so in normal runs a null provider is
    // not rejected here and fails when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
    assert correctUtilsProvider != null;
    this.correctUtilsProvider = correctUtilsProvider;
  }

  @Override
  public ClassworkDetailPresenter get() {
    ClassworkDetailPresenter instance =
        new ClassworkDetailPresenter(
            homeworkRepositoryProvider.get(), correctUtilsProvider.get());
    // Field injection happens after construction and before the instance is returned, so callers
    // never see a presenter whose members are not yet injected.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ClassworkDetailPresenter> create(
      MembersInjector<ClassworkDetailPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider,
      Provider<CorrectUtils> correctUtilsProvider) {
    return new ClassworkDetailPresenter_Factory(
        membersInjector, homeworkRepositoryProvider, correctUtilsProvider);
  }
}
