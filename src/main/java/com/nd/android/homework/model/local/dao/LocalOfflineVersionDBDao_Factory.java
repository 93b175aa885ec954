/*
 * Builds a new LocalOfflineVersionDBDao on each get() through its no-argument constructor and
 * hands it to the members injector before returning it.
 */
package com.nd.android.homework.model.local.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LocalOfflineVersionDBDao_Factory implements Factory<LocalOfflineVersionDBDao> {
  private final MembersInjector<LocalOfflineVersionDBDao> membersInjector;

  public LocalOfflineVersionDBDao_Factory(MembersInjector<LocalOfflineVersionDBDao> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public LocalOfflineVersionDBDao get() {
    LocalOfflineVersionDBDao instance = new LocalOfflineVersionDBDao();
    // Runs before the instance is returned, so callers never receive a DAO whose injectable
    // members are still unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LocalOfflineVersionDBDao> create(MembersInjector<LocalOfflineVersionDBDao> membersInjector) {
    return new LocalOfflineVersionDBDao_Factory(membersInjector);
  }
}
