/*
 * Adapts the module's provideGateWayService to Dagger's Factory interface: each get() asks the
 * module for a gateway service and throws NullPointerException if the module returns null.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class NoteDataLayerModule_ProvideGateWayServiceFactory
    implements Factory<NoteDataLayer.GateWayService> {

    private final NoteDataLayerModule module;

    public NoteDataLayerModule_ProvideGateWayServiceFactory(NoteDataLayerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public NoteDataLayer.GateWayService get() {
        // Nothing is cached here; each call builds a fresh GateWayManager through the module.
        NoteDataLayer.GateWayService provided = module.provideGateWayService();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry point equivalent to calling the constructor.
     */
    public static Factory<NoteDataLayer.GateWayService> create(NoteDataLayerModule module) {
        return new NoteDataLayerModule_ProvideGateWayServiceFactory(module);
    }
}
