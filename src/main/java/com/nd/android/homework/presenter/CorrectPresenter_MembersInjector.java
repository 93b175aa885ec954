/*
 * Sets the field-injected member of CorrectPresenter. injectMembers rejects a null target, runs
 * the BasePresenter injector, then stores an ObjectMapperUtils taken from its provider. create is
 * a static wrapper over the constructor.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.CorrectView;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fields of CorrectPresenter, the BasePresenter members first.
 */
public final class CorrectPresenter_MembersInjector implements MembersInjector<CorrectPresenter> {
  private final MembersInjector<BasePresenter<CorrectView>> supertypeInjector;
  private final Provider<ObjectMapperUtils> mObjectMapperUtilsProvider;

  public CorrectPresenter_MembersInjector(
      MembersInjector<BasePresenter<CorrectView>> supertypeInjector,
      Provider<ObjectMapperUtils> mObjectMapperUtilsProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mObjectMapperUtilsProvider != null;
    this.mObjectMapperUtilsProvider = mObjectMapperUtilsProvider;
  }

  @Override
  public void injectMembers(CorrectPresenter instance) {
    // Fails fast with a clear message rather than a NullPointerException deeper in the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The presenter's constructor leaves mObjectMapperUtils unset. This assignment is what lets
    // parseAnnotations decode annotations instead of returning null.
    instance.mObjectMapperUtils = mObjectMapperUtilsProvider.get();
  }

  public static MembersInjector<CorrectPresenter> create(
      MembersInjector<BasePresenter<CorrectView>> supertypeInjector,
      Provider<ObjectMapperUtils> mObjectMapperUtilsProvider) {
    return new CorrectPresenter_MembersInjector(supertypeInjector, mObjectMapperUtilsProvider);
  }
}
