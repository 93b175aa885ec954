/*
 * Fills the injectable fields of an already built SuitQuestionSortPresenter. injectMembers first
 * delegates to the supertype injector for BasePresenter's fields, then assigns mHomeworkRepository
 * from its provider. Because the factory calls it right after construction, it is the last writer
 * of that field.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.SuitQuestionSortView;
import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuitQuestionSortPresenter_MembersInjector implements MembersInjector<SuitQuestionSortPresenter> {
  private final MembersInjector<BasePresenter<SuitQuestionSortView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public SuitQuestionSortPresenter_MembersInjector(MembersInjector<BasePresenter<SuitQuestionSortView>> supertypeInjector, Provider<HomeworkRepository> mHomeworkRepositoryProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
  }

  @Override
  public void injectMembers(SuitQuestionSortPresenter instance) {  
    // A null target fails at once with NullPointerException, before any injector or provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass field, so superclass state is in place
    // first.
    supertypeInjector.injectMembers(instance);
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  /**
   * Static helper that builds the injector from the same two dependencies the constructor takes.
   */
  public static MembersInjector<SuitQuestionSortPresenter> create(MembersInjector<BasePresenter<SuitQuestionSortView>> supertypeInjector, Provider<HomeworkRepository> mHomeworkRepositoryProvider) {  
    return new SuitQuestionSortPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }
}
