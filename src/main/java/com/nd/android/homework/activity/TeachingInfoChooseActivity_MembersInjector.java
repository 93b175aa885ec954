/*
 * Fills the injected members of a TeachingInfoChooseActivity. The base-class injector runs first,
 * and then objectMapperUtils is taken from its provider. create wraps the constructor for the
 * component that performs the injection.
 */
package com.nd.android.homework.activity;

import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.TeachingInfoChooseView;
import com.nd.android.homework.presenter.TeachingInfoPresenter;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeachingInfoChooseActivity_MembersInjector implements MembersInjector<TeachingInfoChooseActivity> {
  private final MembersInjector<BaseMvpActivity<TeachingInfoChooseView, TeachingInfoPresenter>> supertypeInjector;
  private final Provider<ObjectMapperUtils> objectMapperUtilsProvider;

  public TeachingInfoChooseActivity_MembersInjector(
      MembersInjector<BaseMvpActivity<TeachingInfoChooseView, TeachingInfoPresenter>> supertypeInjector,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider) {
    // These asserts take effect only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert objectMapperUtilsProvider != null;
    this.objectMapperUtilsProvider = objectMapperUtilsProvider;
  }

  @Override
  public void injectMembers(TeachingInfoChooseActivity instance) {
    // A null instance is rejected before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members are filled before the activity's own field, then objectMapperUtils is
    // read from the provider on each injection.
    supertypeInjector.injectMembers(instance);
    instance.objectMapperUtils = objectMapperUtilsProvider.get();
  }

  public static MembersInjector<TeachingInfoChooseActivity> create(
      MembersInjector<BaseMvpActivity<TeachingInfoChooseView, TeachingInfoPresenter>> supertypeInjector,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider) {
    return new TeachingInfoChooseActivity_MembersInjector(supertypeInjector, objectMapperUtilsProvider);
  }
}
