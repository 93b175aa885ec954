package com.nd.smartcan.frame.event;

import java.util.Map;

/**
 * Sends an event raised under one protocol to the event centers of the other protocols.
 */
public interface IEventDispatcher {
    /**
     * @param exclude the event center that already handled the event, or null
     */
    void triggerEvent(IComponentContext context, String eventName, Map<String, Object> param,
                      IEventCenterManager exclude);
}
