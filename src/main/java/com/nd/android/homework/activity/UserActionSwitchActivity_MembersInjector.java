/*
 * Dagger MembersInjector for UserActionSwitchActivity. injectMembers rejects a null instance with
 * NullPointerException, runs the BaseMvpActivity injector first, and then sets objectMapperUtils
 * from its Provider. Because the supertype step runs first, base-class fields are filled before
 * this class's field. The constructor's null asserts only run when JVM assertions are enabled.
 */
package com.nd.android.homework.activity;

import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.UserActionSwitchView;
import com.nd.android.homework.presenter.UserActionSwitchPresenter;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserActionSwitchActivity_MembersInjector implements MembersInjector<UserActionSwitchActivity> {
  private final MembersInjector<BaseMvpActivity<UserActionSwitchView, UserActionSwitchPresenter>>
      supertypeInjector;
  private final Provider<ObjectMapperUtils> objectMapperUtilsProvider;

  public UserActionSwitchActivity_MembersInjector(
      MembersInjector<BaseMvpActivity<UserActionSwitchView, UserActionSwitchPresenter>>
          supertypeInjector,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert objectMapperUtilsProvider != null;
    this.objectMapperUtilsProvider = objectMapperUtilsProvider;
  }

  @Override
  public void injectMembers(UserActionSwitchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A fresh provider.get() is called on each injection; whether that returns a shared instance
    // depends on the provider's binding.
    instance.objectMapperUtils = objectMapperUtilsProvider.get();
  }

  public static MembersInjector<UserActionSwitchActivity> create(
      MembersInjector<BaseMvpActivity<UserActionSwitchView, UserActionSwitchPresenter>>
          supertypeInjector,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider) {
      // Static factory that only forwards both arguments to the constructor.
      return new UserActionSwitchActivity_MembersInjector(supertypeInjector, objectMapperUtilsProvider);
  }
}
