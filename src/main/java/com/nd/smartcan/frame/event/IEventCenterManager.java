package com.nd.smartcan.frame.event;

import java.util.Map;

/**
 * The event center of one protocol (e.g. "cmp", "react"): delivers an event to the receivers
 * registered under that protocol.
 */
public interface IEventCenterManager {
    /**
     * Delivers only to this protocol's receivers. Passing the event to other protocols is
     * IEventDispatcher's job.
     */
    void triggerEvent(IComponentContext context, String eventName, Map param);

    /** The protocol this event center serves. */
    String getType();
}
