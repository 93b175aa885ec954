package com.nd.sdp.android.pay.ack;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay sides waiting for the result of their orders, by order id.
 */
public final class PayAckManager {

    private static final PayAckManager INSTANCE = new PayAckManager();

    /**
     * Putting again for the same order replaces its pay side. Every access goes through
     * synchronized methods.
     */
    private final Map<String, PaySideUsedAck> mAcks = new HashMap<>();

    private PayAckManager() {
    }

    public static PayAckManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putPaySideAck(String orderId, PaySideUsedAck ack) {
        // HashMap accepts a null order id as a key, but getPaySideAck never reads one back.
        mAcks.put(orderId, ack);
    }

    /**
     * The pay side of the order, or null when its component did not ask for an acknowledgement.
     */
    public synchronized PaySideUsedAck getPaySideAck(String orderId) {
        return orderId == null ? null : mAcks.get(orderId);
    }

    /**
     * Whether the order's result goes to its pay side (which then acknowledges it) instead of
     * being broadcast as an event.
     */
    public synchronized boolean isOrderUseAck(String orderId) {
        return getPaySideAck(orderId) != null;
    }
}
