/*
 * Adapts ECourseViewModule to a Factory so the component can supply an ICourseStudyPolicy on
 * demand; each get returns a new ECourseStudyPolicy.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class ECourseViewModule_ProvideViewPolicyFactory
    implements Factory<ICourseStudyPolicy> {
  private final ECourseViewModule module;

  public ECourseViewModule_ProvideViewPolicyFactory(ECourseViewModule module) {  
    assert module != null;
    this.module = module;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }
  
  @Override
  public ICourseStudyPolicy get() {  
    ICourseStudyPolicy provided = module.provideViewPolicy();
    // A null from provideViewPolicy is turned into a NullPointerException here, because that
    // method is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ICourseStudyPolicy> create(ECourseViewModule module) {  
    return new ECourseViewModule_ProvideViewPolicyFactory(module);
  }
}
