package com.nd.android.smartcan.datacollection;

import com.nd.android.smartcan.datacollection.help.EventInfo;

import java.util.Deque;

/**
 * Stores collected events; it takes them out of the queue it is given.
 */
public interface EventSave {
    /**
     * Saved events are removed from pendingPostBuff; what stays there is still pending.
     */
    void save(Deque<EventInfo> pendingPostBuff);
}
