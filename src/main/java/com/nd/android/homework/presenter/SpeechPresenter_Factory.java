/*
 * Supplies SpeechPresenter instances to Dagger. get() asks the repository provider for a
 * HomeworkRepository, builds the presenter with it, runs the members injector on the new object
 * and returns it. Every get() call creates a new presenter.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeechPresenter_Factory implements Factory<SpeechPresenter> {
  private final MembersInjector<SpeechPresenter> membersInjector;
  private final Provider<HomeworkRepository> homeworkRepositoryProvider;

  public SpeechPresenter_Factory(
      MembersInjector<SpeechPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeworkRepositoryProvider != null;
    this.homeworkRepositoryProvider = homeworkRepositoryProvider;
  }

  @Override
  public SpeechPresenter get() {  
    SpeechPresenter instance = new SpeechPresenter(homeworkRepositoryProvider.get());
    // Member injection runs after construction, so injected members are not yet set inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SpeechPresenter> create(
      MembersInjector<SpeechPresenter> membersInjector,
      Provider<HomeworkRepository> homeworkRepositoryProvider) {  
    return new SpeechPresenter_Factory(membersInjector, homeworkRepositoryProvider);
  }
}
