/*
 * Holds the event id, name and enabled flag a JsEventHandler must report. All three are set once
 * in the constructor and returned unchanged by the getters, so a subclass only has to implement
 * handle.
 */
package com.nd.module_collections.ui.utils.event;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseEventHandler implements JsEventHandler {

    private String eventId;
    private String name;
    private boolean enabled;

    /**
     * 初始化
     * @param eventId The event id
     * @param name The name
     * @param enabled The enabled
     */
    public BaseEventHandler(String eventId, String name, boolean enabled) {
        this.eventId = eventId;
        this.name = name;
        this.enabled = enabled;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
