/*
 * Adapts ECourseConfigModule to a Factory so the component can supply an IUserRecordPolicy on
 * demand; each get builds a fresh anonymous policy.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class ECourseConfigModule_ProvideUserRecordPolicyFactory
    implements Factory<IUserRecordPolicy> {
  private final ECourseConfigModule module;

  public ECourseConfigModule_ProvideUserRecordPolicyFactory(ECourseConfigModule module) {  
    assert module != null;
    this.module = module;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }
  
  @Override
  public IUserRecordPolicy get() {  
    IUserRecordPolicy provided = module.provideUserRecordPolicy();
    // A null from the provide method becomes a NullPointerException here, because that method is
    // not declared @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IUserRecordPolicy> create(ECourseConfigModule module) {  
    return new ECourseConfigModule_ProvideUserRecordPolicyFactory(module);
  }
}
