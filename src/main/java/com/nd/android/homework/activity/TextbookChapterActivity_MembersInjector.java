/*
 * Fills the injectable fields of TextbookChapterActivity. create or the constructor stores a
 * base-class injector and a provider. injectMembers first runs the base-class injection and then
 * sets mObjectMapperUtils from the provider. Both dependencies are null-checked only with assert,
 * so those checks apply only when assertions are enabled.
 */
package com.nd.android.homework.activity;

import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.TextbookChapterActivityView;
import com.nd.android.homework.presenter.TextbookChapterPresenter;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextbookChapterActivity_MembersInjector
    implements MembersInjector<TextbookChapterActivity> {
  /**
   * Injects the fields declared in BaseMvpActivity, and runs before this class's own field is set.
   */
  private final MembersInjector<
          BaseMvpActivity<TextbookChapterActivityView, TextbookChapterPresenter>>
      supertypeInjector;

  private final Provider<ObjectMapperUtils> mObjectMapperUtilsProvider;

  public TextbookChapterActivity_MembersInjector(
      MembersInjector<BaseMvpActivity<TextbookChapterActivityView, TextbookChapterPresenter>>
          supertypeInjector,
      Provider<ObjectMapperUtils> mObjectMapperUtilsProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mObjectMapperUtilsProvider != null;
    this.mObjectMapperUtilsProvider = mObjectMapperUtilsProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(TextbookChapterActivity instance) {
    // A null activity fails at once with a descriptive exception instead of failing inside the
    // base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get on every injection, so whether activities share one instance depends on the
    // provider's scope.
    instance.mObjectMapperUtils = mObjectMapperUtilsProvider.get();
  }

  public static MembersInjector<TextbookChapterActivity> create(
      MembersInjector<BaseMvpActivity<TextbookChapterActivityView, TextbookChapterPresenter>>
          supertypeInjector,
      Provider<ObjectMapperUtils> mObjectMapperUtilsProvider) {
    return new TextbookChapterActivity_MembersInjector(
        supertypeInjector, mObjectMapperUtilsProvider);
  }
}
