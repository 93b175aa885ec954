/*
 * Dagger members injector that fills the ILog field of a DentryImageFetcher from a provider.
 * create and the constructor store the provider, and injectMembers does the injection after
 * rejecting null. The static injectMILog sets the same field but has no null check on the
 * instance.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DentryImageFetcher_MembersInjector implements MembersInjector<DentryImageFetcher> {
  private final Provider<ILog> mILogProvider;

  public DentryImageFetcher_MembersInjector(Provider<ILog> mILogProvider) {  
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
      if ( Boolean.FALSE ) {
          System.out.println(Hack.class);
      }
  }

  public static MembersInjector<DentryImageFetcher> create(Provider<ILog> mILogProvider) {  
      
      return new DentryImageFetcher_MembersInjector(mILogProvider);
  }

  @Override
  public void injectMembers(DentryImageFetcher instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider each time, so whether instances share one logger depends on the provider's
    // scope.
    instance.mILog = mILogProvider.get();
  }

  public static void injectMILog(DentryImageFetcher instance, Provider<ILog> mILogProvider) {  
    instance.mILog = mILogProvider.get();
  }
}
