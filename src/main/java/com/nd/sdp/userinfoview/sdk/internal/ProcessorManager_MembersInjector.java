/*
 * Sets the logger of an existing ProcessorManager: injectMembers takes one ILog from the provider
 * and writes it into the instance's mILog field, so it runs after the object is built.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import com.nd.ent.ILog;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ProcessorManager from their providers.
 */
public final class ProcessorManager_MembersInjector implements MembersInjector<ProcessorManager> {
  private final Provider<ILog> mILogProvider;

  public ProcessorManager_MembersInjector(Provider<ILog> mILogProvider) {
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
  }

  public static MembersInjector<ProcessorManager> create(Provider<ILog> mILogProvider) {
    return new ProcessorManager_MembersInjector(mILogProvider);
  }

  @Override
  public void injectMembers(ProcessorManager instance) {
    // A null instance is refused at once with a clear message rather than failing on the field
    // write below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so mILog must stay visible within this package.
    instance.mILog = mILogProvider.get();
  }
}
