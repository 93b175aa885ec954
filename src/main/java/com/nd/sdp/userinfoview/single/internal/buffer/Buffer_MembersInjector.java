/*
 * Sets the five injected fields of a Buffer from Dagger providers. The constructor or create keeps
 * one provider per field, and injectMembers reads each one once per call. The logger, the
 * operator, both view managers and the app context are therefore all fetched eagerly, unlike the
 * lazy buffer field of ViewManagerG. Buffer's constructor asks the component to inject it, so
 * these fields are filled before its handler thread starts. The static inject methods each set a
 * single field.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Buffer_MembersInjector implements MembersInjector<Buffer> {
  private final Provider<ILog> mILogProvider;

  private final Provider<IUIVSOperator> mIUIVSOperatorProvider;

  private final Provider<IUserInfoViewManagerInternal> mManagerInternalProvider;

  private final Provider<IViewManagerG> mIViewManagerGProvider;

  private final Provider<Context> mAppContextProvider;

  /**
   * Null providers are caught only when assertions are enabled; otherwise the failure shows up at
   * the first get().
   */
  public Buffer_MembersInjector(
      Provider<ILog> mILogProvider,
      Provider<IUIVSOperator> mIUIVSOperatorProvider,
      Provider<IUserInfoViewManagerInternal> mManagerInternalProvider,
      Provider<IViewManagerG> mIViewManagerGProvider,
      Provider<Context> mAppContextProvider) {  assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mIUIVSOperatorProvider != null;
    this.mIUIVSOperatorProvider = mIUIVSOperatorProvider;
    assert mManagerInternalProvider != null;
    this.mManagerInternalProvider = mManagerInternalProvider;
    assert mIViewManagerGProvider != null;
    this.mIViewManagerGProvider = mIViewManagerGProvider;
    assert mAppContextProvider != null;
    this.mAppContextProvider = mAppContextProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<Buffer> create(
      Provider<ILog> mILogProvider,
      Provider<IUIVSOperator> mIUIVSOperatorProvider,
      Provider<IUserInfoViewManagerInternal> mManagerInternalProvider,
      Provider<IViewManagerG> mIViewManagerGProvider,
      Provider<Context> mAppContextProvider) {  return new Buffer_MembersInjector(mILogProvider, mIUIVSOperatorProvider, mManagerInternalProvider, mIViewManagerGProvider, mAppContextProvider);
  }

  @Override
  public void injectMembers(Buffer instance) {
    // A null Buffer throws before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The gets run in this order, so a provider that throws leaves the fields after it unset.
    instance.mILog = mILogProvider.get();
    instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
    instance.mManagerInternal = mManagerInternalProvider.get();
    instance.mIViewManagerG = mIViewManagerGProvider.get();
    instance.mAppContext = mAppContextProvider.get();
  }

  /**
   * Sets only the logger; the other fields keep whatever they held.
   */
  public static void injectMILog(Buffer instance, Provider<ILog> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }

  public static void injectMIUIVSOperator(
      Buffer instance, Provider<IUIVSOperator> mIUIVSOperatorProvider) {
    instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
  }

  public static void injectMManagerInternal(
      Buffer instance, Provider<IUserInfoViewManagerInternal> mManagerInternalProvider) {
    instance.mManagerInternal = mManagerInternalProvider.get();
  }

  public static void injectMIViewManagerG(
      Buffer instance, Provider<IViewManagerG> mIViewManagerGProvider) {
    instance.mIViewManagerG = mIViewManagerGProvider.get();
  }

  public static void injectMAppContext(Buffer instance, Provider<Context> mAppContextProvider) {
    instance.mAppContext = mAppContextProvider.get();
  }
}
