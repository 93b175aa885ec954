/*
 * Fills the dependency fields of a ViewManager from four providers supplied at construction. A
 * caller builds this object through create or the constructor, then calls injectMembers once per
 * instance. The logger, context and operator are fetched from their providers at that moment. The
 * buffer is wrapped in a lazy holder, so its provider is consulted only when that holder is first
 * read. The static inject methods each set one field from a caller-supplied provider, for code
 * that injects fields one at a time.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class ViewManager_MembersInjector implements MembersInjector<ViewManager> {
  private final Provider<ILog> mILogProvider;

  private final Provider<IBuffer> mIBufferLazyProvider;

  private final Provider<Context> mAppContextProvider;

  private final Provider<IUIVSOperator> mIUIVSOperatorProvider;

  /**
   * These asserts only run when the JVM has assertions enabled; with them off, a null provider is
   * stored and only fails with a NullPointerException when injectMembers calls get on it.
   */
  public ViewManager_MembersInjector(
      Provider<ILog> mILogProvider,
      Provider<IBuffer> mIBufferLazyProvider,
      Provider<Context> mAppContextProvider,
      Provider<IUIVSOperator> mIUIVSOperatorProvider) {  assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mIBufferLazyProvider != null;
    this.mIBufferLazyProvider = mIBufferLazyProvider;
    assert mAppContextProvider != null;
    this.mAppContextProvider = mAppContextProvider;
    assert mIUIVSOperatorProvider != null;
    this.mIUIVSOperatorProvider = mIUIVSOperatorProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<ViewManager> create(
      Provider<ILog> mILogProvider,
      Provider<IBuffer> mIBufferLazyProvider,
      Provider<Context> mAppContextProvider,
      Provider<IUIVSOperator> mIUIVSOperatorProvider) {  return new ViewManager_MembersInjector(mILogProvider, mIBufferLazyProvider, mAppContextProvider, mIUIVSOperatorProvider);
  }

  @Override
  public void injectMembers(ViewManager instance) {
    // A null target is rejected before any provider is touched, so no provider is invoked for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
    // DoubleCheckLazy calls the provider on the first get of the field and returns that same
    // result afterwards; each injected ViewManager receives its own wrapper around the shared
    // provider.
    instance.mIBufferLazy = DoubleCheckLazy.create(mIBufferLazyProvider);
    instance.mAppContext = mAppContextProvider.get();
    instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
  }

  public static void injectMILog(ViewManager instance, Provider<ILog> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }

  /**
   * Uses the same lazy wrapping as injectMembers; calling it again replaces the wrapper, so a
   * value resolved through the previous wrapper is no longer reachable from the field.
   */
  public static void injectMIBufferLazy(ViewManager instance, Provider<IBuffer> mIBufferLazyProvider) {
    instance.mIBufferLazy = DoubleCheckLazy.create(mIBufferLazyProvider);
  }

  public static void injectMAppContext(ViewManager instance, Provider<Context> mAppContextProvider) {
    instance.mAppContext = mAppContextProvider.get();
  }

  public static void injectMIUIVSOperator(ViewManager instance, Provider<IUIVSOperator> mIUIVSOperatorProvider) {
    instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
  }
}
