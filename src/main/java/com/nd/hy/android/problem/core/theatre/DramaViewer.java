/*
 * Base for viewers that only observe flow events: the final onEvent hands each event to
 * onReceiveEvent and returns a single null item, so a viewer adds no follow-up event.
 */
package com.nd.hy.android.problem.core.theatre;

import android.support.annotation.NonNull;

import com.nd.hy.android.problem.core.event.EventListener;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public abstract class DramaViewer implements EventListener {
    public DramaViewer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public final Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        onReceiveEvent(context, event);
        return Observable.just(null);
    }

    protected abstract void onReceiveEvent(ProblemContext context, IEvent event);
}
