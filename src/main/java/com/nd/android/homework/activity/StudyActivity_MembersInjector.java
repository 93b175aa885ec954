/*
 * Fills a StudyActivity's injected fields. Everything the BaseMvpActivity injector handles comes
 * first, then mSharedPreferences from its provider. The constructor's null checks are asserts and
 * run only when assertions are enabled, while injectMembers always rejects a null target.
 */
package com.nd.android.homework.activity;

import android.content.SharedPreferences;

import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.StudyView;
import com.nd.android.homework.presenter.StudyPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyActivity_MembersInjector implements MembersInjector<StudyActivity> {
  private final MembersInjector<BaseMvpActivity<StudyView, StudyPresenter>> supertypeInjector;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public StudyActivity_MembersInjector(
      MembersInjector<BaseMvpActivity<StudyView, StudyPresenter>> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(StudyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, so the base activity's fields are set before this class's own
    // field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each injection, and its result is stored directly in the
    // package-visible field.
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * Static factory with the same effect as calling the constructor.
   */
  public static MembersInjector<StudyActivity> create(
      MembersInjector<BaseMvpActivity<StudyView, StudyPresenter>> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new StudyActivity_MembersInjector(supertypeInjector, mSharedPreferencesProvider);
  }
}
