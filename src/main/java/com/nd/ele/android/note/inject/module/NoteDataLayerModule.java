/*
 * Tells Dagger how to build the note data layer: a NoteManager and a GateWayManager are made first
 * and then handed to one NoteDataLayer, each kept as a single instance per component.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.service.manager.GateWayManager;
import com.nd.ele.android.note.service.manager.NoteManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NoteDataLayerModule {

    public NoteDataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Its two arguments come from the two providers below, so those run first.
     */
    @Provides
    @Singleton
    public NoteDataLayer provideDataLayer(NoteDataLayer.NoteService ns, NoteDataLayer.GateWayService gs) {
        return new NoteDataLayer(ns, gs);
    }

    @Provides
    @Singleton
    public NoteDataLayer.NoteService provideNoteService() {
        return new NoteManager();
    }

    @Provides
    @Singleton
    public NoteDataLayer.GateWayService provideGateWayService() {
        return new GateWayManager();
    }

}
