/*
 * Dagger members injector for LocalFileUtil: it keeps a Context provider and a uid provider, and
 * each injectMembers call copies fresh values from them into mContext and mUid.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalFileUtil_MembersInjector implements MembersInjector<LocalFileUtil> {
  private final Provider<Context> mContextProvider;

  private final Provider<Long> mUidProvider;

  public LocalFileUtil_MembersInjector(
      Provider<Context> mContextProvider, Provider<Long> mUidProvider) {  
    // These asserts check anything only when Java assertions are enabled.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;  
    assert mUidProvider != null;
    this.mUidProvider = mUidProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<LocalFileUtil> create(
    Provider<Context> mContextProvider, Provider<Long> mUidProvider) {  
      return new LocalFileUtil_MembersInjector(mContextProvider, mUidProvider);
  }


  @Override
  public void injectMembers(LocalFileUtil instance) {  
    // A null target throws NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    instance.mContext = mContextProvider.get();
    instance.mUid = mUidProvider.get();
  }

  
}
