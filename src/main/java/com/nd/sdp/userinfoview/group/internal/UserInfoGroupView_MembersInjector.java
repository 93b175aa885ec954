/*
 * Sets the two injected fields of UserInfoGroupView, the group view manager and the logger, from
 * Dagger providers; each injection calls the provider's get() to obtain the value.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoGroupView_MembersInjector implements MembersInjector<UserInfoGroupView> {
  private final Provider<GroupViewManager> mGroupViewManagerProvider;
  private final Provider<ILog> mILogProvider;

  public UserInfoGroupView_MembersInjector(Provider<GroupViewManager> mGroupViewManagerProvider, Provider<ILog> mILogProvider) {  
    // These asserts only run when the JVM enables assertions; otherwise a null provider fails
    // later on get().
    assert mGroupViewManagerProvider != null;
    this.mGroupViewManagerProvider = mGroupViewManagerProvider;
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    // Never executes, as Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<UserInfoGroupView> create(Provider<GroupViewManager> mGroupViewManagerProvider, Provider<ILog> mILogProvider) {  
      return new UserInfoGroupView_MembersInjector(mGroupViewManagerProvider, mILogProvider);
  }

  @Override
  public void injectMembers(UserInfoGroupView instance) {  
    // A null target fails at once with a clear message instead of inside a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGroupViewManager = mGroupViewManagerProvider.get();
    instance.mILog = mILogProvider.get();
  }

  /**
   * Injects just one field, for callers that need a single member set.
   */
  public static void injectMGroupViewManager(UserInfoGroupView instance, Provider<GroupViewManager> mGroupViewManagerProvider) {
    instance.mGroupViewManager = mGroupViewManagerProvider.get();
  }

  public static void injectMILog(UserInfoGroupView instance, Provider<ILog> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }
}
