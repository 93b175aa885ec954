/*
 * Dagger factory that hands out the IUIVSOperator returned by UserInfoViewModule.operator(),
 * calling the module on each get().
 */
package com.nd.sdp.userinfoview.single.di;

import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the IUIVSOperator of UserInfoViewModule.operator().
 */
public final class UserInfoViewModule_OperatorFactory implements Factory<IUIVSOperator> {
  private final UserInfoViewModule module;

  public UserInfoViewModule_OperatorFactory(UserInfoViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IUIVSOperator get() {
    // A null operator throws a NullPointerException with this message here instead of being
    // injected.
    return Preconditions.checkNotNull(module.operator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUIVSOperator> create(UserInfoViewModule module) {
    return new UserInfoViewModule_OperatorFactory(module);
  }
}
