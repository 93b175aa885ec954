/*
 * Every get() constructs a separate CorrectCheckDBDao and runs the members injector on it before
 * returning, so no two calls share an instance.
 */
package com.nd.android.homework.model.local.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CorrectCheckDBDao_Factory implements Factory<CorrectCheckDBDao> {
  private final MembersInjector<CorrectCheckDBDao> membersInjector;

  public CorrectCheckDBDao_Factory(MembersInjector<CorrectCheckDBDao> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CorrectCheckDBDao get() {
    CorrectCheckDBDao instance = new CorrectCheckDBDao();
    // Injection follows construction, so the no-argument constructor cannot depend on injected
    // members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CorrectCheckDBDao> create(MembersInjector<CorrectCheckDBDao> membersInjector) {
    return new CorrectCheckDBDao_Factory(membersInjector);
  }
}
