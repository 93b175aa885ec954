/*
 * Adapts ECourseClientModule to a Factory so the component can request a StudyClientApi through a
 * Provider; each get call runs provideClient again.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class ECourseClientModule_ProvideClientFactory
    implements Factory<StudyClientApi> {
  private final ECourseClientModule module;

  public ECourseClientModule_ProvideClientFactory(ECourseClientModule module) {  
    assert module != null;
    this.module = module;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }
  
  @Override
  public StudyClientApi get() {  
    StudyClientApi provided = module.provideClient();
    // A null result fails here with a NullPointerException, because the provide method is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StudyClientApi> create(ECourseClientModule module) {  
    return new ECourseClientModule_ProvideClientFactory(module);
  }
}
