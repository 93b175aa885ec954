/*
 * Sets the fields of a SuitQuestionSortActivity through Dagger's MembersInjector interface. The
 * BaseMvpActivity injector sets the presenter first, then objectMapperUtils is filled from its
 * provider. The activity reads that field in getUserActionSuccess, which runs only after onCreate
 * has injected.
 */
package com.nd.android.homework.activity;

import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.SuitQuestionSortView;
import com.nd.android.homework.presenter.SuitQuestionSortPresenter;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SuitQuestionSortActivity: the BaseMvpActivity members first, then objectMapperUtils.
 */
public final class SuitQuestionSortActivity_MembersInjector implements MembersInjector<SuitQuestionSortActivity> {
  private final MembersInjector<BaseMvpActivity<SuitQuestionSortView, SuitQuestionSortPresenter>> supertypeInjector;
  private final Provider<ObjectMapperUtils> objectMapperUtilsProvider;

  public SuitQuestionSortActivity_MembersInjector(
      MembersInjector<BaseMvpActivity<SuitQuestionSortView, SuitQuestionSortPresenter>> supertypeInjector,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider or injector
    // surfaces later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert objectMapperUtilsProvider != null;
    this.objectMapperUtilsProvider = objectMapperUtilsProvider;
  }

  @Override
  public void injectMembers(SuitQuestionSortActivity instance) {
    // Rejects a null target before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set first, followed by this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.objectMapperUtils = objectMapperUtilsProvider.get();
  }

  /**
   * Static factory that just calls the constructor with the same two arguments.
   */
  public static MembersInjector<SuitQuestionSortActivity> create(
      MembersInjector<BaseMvpActivity<SuitQuestionSortView, SuitQuestionSortPresenter>> supertypeInjector,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider) {
    return new SuitQuestionSortActivity_MembersInjector(supertypeInjector, objectMapperUtilsProvider);
  }
}
