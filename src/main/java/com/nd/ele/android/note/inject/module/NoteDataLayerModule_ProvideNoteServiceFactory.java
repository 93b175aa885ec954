/*
 * Adapts the module's provideNoteService to Dagger's Factory interface: get() asks the module for
 * a note service on every call and throws NullPointerException if it receives null.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class NoteDataLayerModule_ProvideNoteServiceFactory
    implements Factory<NoteDataLayer.NoteService> {
    private final NoteDataLayerModule module;

    public NoteDataLayerModule_ProvideNoteServiceFactory(NoteDataLayerModule module) {
        // Checked only when JVM assertions are enabled.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public NoteDataLayer.NoteService get() {
        // Each call yields a new NoteManager, because the module constructs one per invocation.
        NoteDataLayer.NoteService provided = module.provideNoteService();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<NoteDataLayer.NoteService> create(NoteDataLayerModule module) {
        return new NoteDataLayerModule_ProvideNoteServiceFactory(module);
    }
}
