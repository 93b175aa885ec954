/*
 * Builds TeachingInfoPresenter instances. get() takes a HomeworkRepository and a CorrectUtils from
 * their providers, passes both to the constructor, then applies the members injector to the new
 * presenter before returning it. Every call constructs a new presenter and queries both providers
 * again, so the instances given out depend on how those providers are scoped.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.utils.CorrectUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeachingInfoPresenter_Factory implements Factory<TeachingInfoPresenter> {
  private final MembersInjector<TeachingInfoPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;
  private final Provider<CorrectUtils> correctUtilsProvider;

  public TeachingInfoPresenter_Factory(MembersInjector<TeachingInfoPresenter> membersInjector, Provider<HomeworkRepository> homeworkRepositoryProvider, Provider<CorrectUtils> correctUtilsProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
    // Each provider is only checked when assertions are enabled. Without them, a null provider
    // shows up as a NullPointerException on the first get().
    assert correctUtilsProvider != null;
    this.correctUtilsProvider = correctUtilsProvider;
  }

  @Override
  public TeachingInfoPresenter get() {  
    TeachingInfoPresenter instance =
        new TeachingInfoPresenter(homeworkRepositoryProvider.get(), correctUtilsProvider.get());
    // Member injection follows construction, so any field it injects overrides a value the
    // constructor set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that takes the same three dependencies as the constructor and returns the
   * factory typed as Factory<TeachingInfoPresenter>.
   */
  public static Factory<TeachingInfoPresenter> create(MembersInjector<TeachingInfoPresenter> membersInjector, Provider<HomeworkRepository> homeworkRepositoryProvider, Provider<CorrectUtils> correctUtilsProvider) {  
    return new TeachingInfoPresenter_Factory(membersInjector, homeworkRepositoryProvider, correctUtilsProvider);
  }
}
