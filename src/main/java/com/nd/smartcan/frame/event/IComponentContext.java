package com.nd.smartcan.frame.event;

import android.content.Context;

/**
 * Where an event comes from: the kind of component, its id and its context.
 */
public interface IComponentContext {
    /**
     * The kinds of component that send events: native components (cmp protocol) and React pages.
     */
    enum ComponentType {
        Cmp,
        React
    }

    Context getContext();

    ComponentType getComponentType();

    /**
     * Identifies the sending component among components of the same type.
     */
    String getComponentId();
}
