/*
 * Fills the injectable fields of an already constructed MainPresenter. It refuses a null instance
 * and delegates inherited fields to the BasePresenter<MainView> injector. Then it assigns
 * mHomeworkRepository from its provider.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.MainView;
import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final MembersInjector<BasePresenter<MainView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public MainPresenter_MembersInjector(
      MembersInjector<BasePresenter<MainView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // This is an explicit check, so a null fails here even with assertions disabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again, and this value replaces the one the constructor stored.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<MainPresenter> create(
      MembersInjector<BasePresenter<MainView>> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new MainPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }
}
