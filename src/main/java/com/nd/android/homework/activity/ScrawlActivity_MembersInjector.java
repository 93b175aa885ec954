/*
 * Sets the fields of a ScrawlActivity through Dagger's MembersInjector interface. The
 * BaseMvpActivity injector runs first, then objectMapperUtils is filled from its provider.
 * Instances come from create or the constructor and hold both collaborators. They ask the provider
 * once per injectMembers call.
 */
package com.nd.android.homework.activity;

import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.ScrawlActivityView;
import com.nd.android.homework.presenter.ScrawlActivityPresenter;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects ScrawlActivity: the BaseMvpActivity members first, then objectMapperUtils.
 */
public final class ScrawlActivity_MembersInjector implements MembersInjector<ScrawlActivity> {
  private final MembersInjector<BaseMvpActivity<ScrawlActivityView, ScrawlActivityPresenter>> supertypeInjector;
  private final Provider<ObjectMapperUtils> objectMapperUtilsProvider;

  public ScrawlActivity_MembersInjector(
      MembersInjector<BaseMvpActivity<ScrawlActivityView, ScrawlActivityPresenter>> supertypeInjector,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider) {
    // Java asserts are checked only when assertions are enabled; otherwise a null is stored here
    // and fails later, during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert objectMapperUtilsProvider != null;
    this.objectMapperUtilsProvider = objectMapperUtilsProvider;
  }

  @Override
  public void injectMembers(ScrawlActivity instance) {
    // Injecting into null fails at once with this message instead of partway through the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first so the inherited presenter field is set before this class's own
    // field.
    supertypeInjector.injectMembers(instance);
    instance.objectMapperUtils = objectMapperUtilsProvider.get();
  }

  public static MembersInjector<ScrawlActivity> create(
      MembersInjector<BaseMvpActivity<ScrawlActivityView, ScrawlActivityPresenter>> supertypeInjector,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider) {
    return new ScrawlActivity_MembersInjector(supertypeInjector, objectMapperUtilsProvider);
  }
}
