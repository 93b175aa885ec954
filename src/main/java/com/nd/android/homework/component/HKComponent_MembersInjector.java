/*
 * Writes two dependencies straight into an HKComponent's fields, so those fields must stay
 * accessible from this package. A null instance throws NullPointerException. The constructor
 * checks its providers only by assert, so with assertions off a null provider goes unnoticed until
 * injectMembers calls it.
 */
package com.nd.android.homework.component;

import android.content.SharedPreferences;

import com.nd.android.homework.manager.OfflineManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects HKComponent: the base-class members first, then the SharedPreferences and OfflineManager
 * fields from their providers.
 */
public final class HKComponent_MembersInjector implements MembersInjector<HKComponent> {
  private final MembersInjector<? super HKComponent> supertypeInjector;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<OfflineManager> mOfflineManagerProvider;

  public HKComponent_MembersInjector(
      MembersInjector<? super HKComponent> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<OfflineManager> mOfflineManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mOfflineManagerProvider != null;
    this.mOfflineManagerProvider = mOfflineManagerProvider;
  }

  @Override
  public void injectMembers(HKComponent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype pass comes first, so its members are in place before this class's own fields
    // are set.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again; a scoped provider hands back its cached object, while an
    // unscoped one builds a new one.
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mOfflineManager = mOfflineManagerProvider.get();
  }

  /**
   * Same as calling the constructor; it adds no caching of its own.
   */
  public static MembersInjector<HKComponent> create(
      MembersInjector<? super HKComponent> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<OfflineManager> mOfflineManagerProvider) {
    return new HKComponent_MembersInjector(supertypeInjector, mSharedPreferencesProvider, mOfflineManagerProvider);
  }
}
