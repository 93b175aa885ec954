/*
 * Creates OfflineManager instances for Dagger. get() builds a new manager with the no-arg
 * constructor and passes it to the members injector, so the DAO and mapper fields are set before
 * the instance is returned. Each call yields a fresh instance.
 */
package com.nd.android.homework.manager;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class OfflineManager_Factory implements Factory<OfflineManager> {
  private final MembersInjector<OfflineManager> membersInjector;

  public OfflineManager_Factory(MembersInjector<OfflineManager> membersInjector) {  
    // Java assertions only run when enabled, so a null injector otherwise fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    if(Boolean.FALSE){System.out.println(Hack.class);};
  }

  @Override
  public OfflineManager get() {  
    OfflineManager instance = new OfflineManager();
    // Injection must follow construction; a manager returned without it would throw inside init.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OfflineManager> create(MembersInjector<OfflineManager> membersInjector) {    return new OfflineManager_Factory(membersInjector);
  }
}
