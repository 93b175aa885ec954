/*
 * Base for the service managers that holds the note and gateway API clients, both filled in by
 * dependency injection as soon as an instance is created.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.inject.component.NoteDataComponent;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public class BaseManager {
    @Inject
    NoteApi noteApi;
    @Inject
    GateWayApi gateWayApi;

    {
        // Runs before any subclass constructor body, so both APIs are already set when subclass
        // code first uses them.
        NoteDataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoteApi getNoteApi() {
        return noteApi;
    }

    public GateWayApi getGateWayApi() {
        return gateWayApi;
    }
}
