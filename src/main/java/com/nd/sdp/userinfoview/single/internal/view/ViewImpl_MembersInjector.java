/*
 * Holds one provider per injected ViewImpl field and, in injectMembers, asks each provider for a
 * value and writes it into the manager and factory fields; the static helpers do the same for a
 * single field with a provider the caller passes in.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewImpl_MembersInjector implements MembersInjector<ViewImpl> {
  private final Provider<IUserInfoViewManagerInternal> mManagerProvider;

  private final Provider<IFactory> mIFactoryProvider;

  public ViewImpl_MembersInjector(
      Provider<IUserInfoViewManagerInternal> mManagerProvider,
      Provider<IFactory> mIFactoryProvider) {  
    // These asserts only check anything when the JVM runs with assertions enabled.
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
    assert mIFactoryProvider != null;
    this.mIFactoryProvider = mIFactoryProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<ViewImpl> create(
      Provider<IUserInfoViewManagerInternal> mManagerProvider,
      Provider<IFactory> mIFactoryProvider) {  
      return new ViewImpl_MembersInjector(mManagerProvider, mIFactoryProvider);
  }

  @Override
  public void injectMembers(ViewImpl instance) {  
    // A null target fails fast with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mManager = mManagerProvider.get();
    instance.mIFactory = mIFactoryProvider.get();
  }

  public static void injectMManager(
      ViewImpl instance, Provider<IUserInfoViewManagerInternal> mManagerProvider) {
    instance.mManager = mManagerProvider.get();
  }

  public static void injectMIFactory(
      ViewImpl instance, Provider<IFactory> mIFactoryProvider) {
    instance.mIFactory = mIFactoryProvider.get();
  }
}
