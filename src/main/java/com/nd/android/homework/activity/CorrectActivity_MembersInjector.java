/*
 * Lets Dagger fill the fields of a CorrectActivity the system has already created. It uses the
 * injector of its BaseMvpActivity superclass and a provider for the CorrectCheckDBDao field. The
 * static create factory takes the same arguments as the constructor.
 */
package com.nd.android.homework.activity;

import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.CorrectView;
import com.nd.android.homework.model.local.dao.CorrectCheckDBDao;
import com.nd.android.homework.presenter.CorrectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects CorrectActivity: the BaseMvpActivity members first, then the correct-guide DAO.
 */
public final class CorrectActivity_MembersInjector implements MembersInjector<CorrectActivity> {
  private final MembersInjector<BaseMvpActivity<CorrectView, CorrectPresenter>> supertypeInjector;
  private final Provider<CorrectCheckDBDao> mCorrectCheckDBDaoProvider;

  public CorrectActivity_MembersInjector(
      MembersInjector<BaseMvpActivity<CorrectView, CorrectPresenter>> supertypeInjector,
      Provider<CorrectCheckDBDao> mCorrectCheckDBDaoProvider) {
    // Checked only when Java assertions are enabled; otherwise a null is kept and fails later in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCorrectCheckDBDaoProvider != null;
    this.mCorrectCheckDBDaoProvider = mCorrectCheckDBDaoProvider;
  }

  @Override
  public void injectMembers(CorrectActivity instance) {
    // A null target fails immediately with an explicit message, before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is assigned directly, so it must be visible to this package. The provider is asked
    // again for each activity injected.
    instance.mCorrectCheckDBDao = mCorrectCheckDBDaoProvider.get();
  }

  public static MembersInjector<CorrectActivity> create(
      MembersInjector<BaseMvpActivity<CorrectView, CorrectPresenter>> supertypeInjector,
      Provider<CorrectCheckDBDao> mCorrectCheckDBDaoProvider) {
    return new CorrectActivity_MembersInjector(supertypeInjector, mCorrectCheckDBDaoProvider);
  }
}
