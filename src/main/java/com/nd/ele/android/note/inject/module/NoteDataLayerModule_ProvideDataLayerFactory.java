/*
 * Wraps the module's provideDataLayer call as a Dagger Factory. Each get() pulls the note service
 * and the gateway service from their providers, passes both to the module and rejects a null
 * result. get() itself caches nothing, so every call runs provideDataLayer again.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoteDataLayerModule_ProvideDataLayerFactory implements Factory<NoteDataLayer> {

    private final NoteDataLayerModule module;
    private final Provider<NoteDataLayer.NoteService> nsProvider;
    private final Provider<NoteDataLayer.GateWayService> gsProvider;

    public NoteDataLayerModule_ProvideDataLayerFactory(
            NoteDataLayerModule module,
            Provider<NoteDataLayer.NoteService> nsProvider,
            Provider<NoteDataLayer.GateWayService> gsProvider) {
        // These asserts check for null only when JVM assertions are enabled; otherwise a null
        // argument is stored and fails only later, in get().
        assert module != null;
        this.module = module;
        assert nsProvider != null;
        this.nsProvider = nsProvider;
        assert gsProvider != null;
        this.gsProvider = gsProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public NoteDataLayer get() {
        NoteDataLayer provided =
                module.provideDataLayer(nsProvider.get(), gsProvider.get());
        // Turns a null from the module into an immediate error at this binding instead of a
        // failure wherever the value is later used.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<NoteDataLayer> create(
            NoteDataLayerModule module,
            Provider<NoteDataLayer.NoteService> nsProvider,
            Provider<NoteDataLayer.GateWayService> gsProvider) {
        return new NoteDataLayerModule_ProvideDataLayerFactory(module, nsProvider, gsProvider);
    }
}
