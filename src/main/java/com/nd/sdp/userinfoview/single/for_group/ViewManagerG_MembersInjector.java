/*
 * Fills the four injected fields of a ViewManagerG from Dagger providers. The constructor or
 * create keeps one provider per field. injectMembers then reads each provider once per call,
 * except for the buffer field, which gets a DoubleCheckLazy around its provider, so no IBuffer is
 * obtained until that lazy is first read. The static inject methods set one field at a time and
 * follow the same rule.
 */
package com.nd.sdp.userinfoview.single.for_group;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class ViewManagerG_MembersInjector implements MembersInjector<ViewManagerG> {
  private final Provider<ILog> mILogProvider;

  private final Provider<IFactory> mIFactoryProvider;

  private final Provider<IBuffer> mIBufferLazyProvider;

  private final Provider<IUIVSOperator> mIUIVSOperatorProvider;

  /**
   * Asserts only run when assertions are enabled, so a null provider otherwise passes here and
   * only fails later when get() is called on it.
   */
  public ViewManagerG_MembersInjector(
      Provider<ILog> mILogProvider,
      Provider<IFactory> mIFactoryProvider,
      Provider<IBuffer> mIBufferLazyProvider,
      Provider<IUIVSOperator> mIUIVSOperatorProvider) {  assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mIFactoryProvider != null;
    this.mIFactoryProvider = mIFactoryProvider;
    assert mIBufferLazyProvider != null;
    this.mIBufferLazyProvider = mIBufferLazyProvider;
    assert mIUIVSOperatorProvider != null;
    this.mIUIVSOperatorProvider = mIUIVSOperatorProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<ViewManagerG> create(
      Provider<ILog> mILogProvider,
      Provider<IFactory> mIFactoryProvider,
      Provider<IBuffer> mIBufferLazyProvider,
      Provider<IUIVSOperator> mIUIVSOperatorProvider) {  return new ViewManagerG_MembersInjector(mILogProvider, mIFactoryProvider, mIBufferLazyProvider, mIUIVSOperatorProvider);
  }

  @Override
  public void injectMembers(ViewManagerG instance) {
    // A null target is rejected before any provider is read, so no provider is asked for a value
    // on its behalf.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
    instance.mIFactory = mIFactoryProvider.get();
    // Each injection makes a new lazy wrapper. The IBuffer is fetched at most once per wrapper, on
    // its first get(), and reused after that.
    instance.mIBufferLazy = DoubleCheckLazy.create(mIBufferLazyProvider);
    instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
  }

  public static void injectMILog(ViewManagerG instance, Provider<ILog> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }

  public static void injectMIFactory(ViewManagerG instance, Provider<IFactory> mIFactoryProvider) {
    instance.mIFactory = mIFactoryProvider.get();
  }

  public static void injectMIBufferLazy(ViewManagerG instance, Provider<IBuffer> mIBufferLazyProvider) {
    instance.mIBufferLazy = DoubleCheckLazy.create(mIBufferLazyProvider);
  }

  public static void injectMIUIVSOperator(ViewManagerG instance, Provider<IUIVSOperator> mIUIVSOperatorProvider) {
    instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
  }
}
