/*
 * Dagger members injector for the base manager: it keeps one provider per API and, on each
 * injectMembers call, writes whatever each provider returns into the instance's package-visible
 * fields.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<NoteApi> noteApiProvider;
  private final Provider<GateWayApi> gateWayApiProvider;

  public BaseManager_MembersInjector(Provider<NoteApi> noteApiProvider, Provider<GateWayApi> gateWayApiProvider) {  
    // Null providers are rejected here only when assertions are enabled; otherwise a null provider
    // fails later, at injection time.
    assert noteApiProvider != null;
    this.noteApiProvider = noteApiProvider;
    assert gateWayApiProvider != null;
    this.gateWayApiProvider = gateWayApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseManager instance) {
    // Injecting into null fails at once with a descriptive message rather than on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.noteApi = noteApiProvider.get();  
    instance.gateWayApi = gateWayApiProvider.get();  
   }

  /**
   * Static factory equivalent to calling the constructor with the same two providers.
   */
  public static MembersInjector<BaseManager> create(Provider<NoteApi> noteApiProvider, Provider<GateWayApi> gateWayApiProvider) {  
      return new BaseManager_MembersInjector(noteApiProvider, gateWayApiProvider);
  }
}
