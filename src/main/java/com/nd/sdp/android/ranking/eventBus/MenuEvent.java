/*
 * Holds a list position, an event type and a Context in one mutable object; the constructor sets
 * all three, and afterwards only position and event type can be changed.
 */
package com.nd.sdp.android.ranking.eventBus;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class MenuEvent {
    public static final int TYPE_POSITION = 0x11;
    
    private int position;
    private int eventType;
    /**
     * The Context is kept by reference, so anything holding this event also keeps that Context
     * reachable.
     */
    private Context mContext;
    
    public MenuEvent(int position, int eventType, Context context) {
        this.position = position;
        this.eventType = eventType;
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getEventType() {
        return eventType;
    }
    
    public Context getContext() {
        return mContext;
    }
    
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
