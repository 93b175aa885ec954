/*
 * Lets Dagger fill the fields of an AnswerDetailActivity that already exists, because the system,
 * not the object graph, constructs activities. It holds the superclass injector and an
 * ObjectMapperUtils provider. The static create factory takes the same two arguments as the
 * constructor.
 */
package com.nd.android.homework.activity;

import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.QuestionDetailView;
import com.nd.android.homework.presenter.QuestionDetailPresenter;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects AnswerDetailActivity: the BaseMvpActivity members first, then objectMapperUtils.
 */
public final class AnswerDetailActivity_MembersInjector implements MembersInjector<AnswerDetailActivity> {
  private final MembersInjector<BaseMvpActivity<QuestionDetailView, QuestionDetailPresenter>> supertypeInjector;
  private final Provider<ObjectMapperUtils> objectMapperUtilsProvider;

  public AnswerDetailActivity_MembersInjector(
      MembersInjector<BaseMvpActivity<QuestionDetailView, QuestionDetailPresenter>> supertypeInjector,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null is stored here and
    // fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert objectMapperUtilsProvider != null;
    this.objectMapperUtilsProvider = objectMapperUtilsProvider;
  }

  @Override
  public void injectMembers(AnswerDetailActivity instance) {
    // A null target fails at once with an explicit message, before either injector or provider is
    // used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each injection, so whether activities share one instance depends on
    // how that binding is scoped.
    instance.objectMapperUtils = objectMapperUtilsProvider.get();
  }

  public static MembersInjector<AnswerDetailActivity> create(
      MembersInjector<BaseMvpActivity<QuestionDetailView, QuestionDetailPresenter>> supertypeInjector,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider) {
    return new AnswerDetailActivity_MembersInjector(supertypeInjector, objectMapperUtilsProvider);
  }
}
