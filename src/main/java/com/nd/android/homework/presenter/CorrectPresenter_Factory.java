/*
 * Builds CorrectPresenter instances. get pulls a HomeworkRepository and a CorrectUtils from their
 * providers for the constructor. It then runs the members injector, so the ObjectMapperUtils field
 * is set before the presenter is handed out. Every get call returns a new presenter.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.utils.CorrectUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CorrectPresenter by constructor injection, then applies field injection.
 */
public final class CorrectPresenter_Factory implements Factory<CorrectPresenter> {
  private final MembersInjector<CorrectPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;
  private final Provider<CorrectUtils> correctUtilsProvider;

  public CorrectPresenter_Factory(
      MembersInjector<CorrectPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider,
      Provider<CorrectUtils> correctUtilsProvider) {
    // Assertions only fire when enabled at runtime. Otherwise a null provider is stored and fails
    // later, when get dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
    assert correctUtilsProvider != null;
    this.correctUtilsProvider = correctUtilsProvider;
  }

  @Override
  public CorrectPresenter get() {
    CorrectPresenter instance = new CorrectPresenter(homeworkRepositoryProvider.get(), correctUtilsProvider.get());
    // Without this step mObjectMapperUtils stays null, and parseAnnotations would return null for
    // every response.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CorrectPresenter> create(
      MembersInjector<CorrectPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider,
      Provider<CorrectUtils> correctUtilsProvider) {
    return new CorrectPresenter_Factory(membersInjector, homeworkRepositoryProvider, correctUtilsProvider);
  }
}
