/*
 * Supplies the IUIVSOperator built by UIVSOperator.Module.getIUIVSOperator(), asking the module
 * anew on each get().
 */
package com.nd.sdp.userinfoview.sdk.internal;

import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the IUIVSOperator of UIVSOperator.Module.getIUIVSOperator().
 */
public final class UIVSOperator$Module_GetIUIVSOperatorFactory implements Factory<IUIVSOperator> {
  private final UIVSOperator.Module module;

  public UIVSOperator$Module_GetIUIVSOperatorFactory(UIVSOperator.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IUIVSOperator get() {
    // A null operator from the module throws a NullPointerException here instead of reaching the
    // code that asked for it.
    return Preconditions.checkNotNull(module.getIUIVSOperator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUIVSOperator> create(UIVSOperator.Module module) {
    return new UIVSOperator$Module_GetIUIVSOperatorFactory(module);
  }
}
