/*
 * Fills the injectable fields of an already constructed ScrawlActivityPresenter, following
 * Dagger's MembersInjector contract. injectMembers passes the instance to the BasePresenter
 * injector first, then assigns mHomeworkRepository from the provider. This order sets base-class
 * fields before the subclass field. ScrawlActivityPresenter_Factory calls this right after
 * construction.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ScrawlActivityView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScrawlActivityPresenter_MembersInjector implements MembersInjector<ScrawlActivityPresenter> {
  /**
   * Injects the fields declared in BasePresenter, before this class's own field.
   */
  private final MembersInjector<BasePresenter<ScrawlActivityView>> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

  public ScrawlActivityPresenter_MembersInjector(
      MembersInjector<BasePresenter<ScrawlActivityView>> supertypeInjector, Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    // Asserts run only when enabled. Otherwise a null is stored and fails at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ScrawlActivityPresenter instance) {
    // Null is rejected before either dependency is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Overwrites the constructor's repository with a fresh provider result.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
  }

  public static MembersInjector<ScrawlActivityPresenter> create(
      MembersInjector<BasePresenter<ScrawlActivityView>> supertypeInjector, Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
    return new ScrawlActivityPresenter_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
  }

}
