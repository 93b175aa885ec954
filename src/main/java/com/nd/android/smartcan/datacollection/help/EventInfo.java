package com.nd.android.smartcan.datacollection.help;

import android.content.Context;

/**
 * One collected event: which trace it belongs to, its name, whether it begins, continues or ends
 * a traced span (EventConstant.TYPE_*), free extra text and the time it happened.
 */
public class EventInfo {
    private final String mTraceName;
    private final String mEventName;
    private final String mType;
    private final String mExtendInfo;
    private final long mCurrentTimeMillis;

    /**
     * @param context   not kept; the event is taken at construction
     * @param traceName the trace (also the key of its EventSave)
     * @param eventName the event's name
     * @param type      EventConstant.TYPE_BEGIN, TYPE_MIDDLE or TYPE_END
     * @param extendInfo extra text
     */
    public EventInfo(Context context, String traceName, String eventName, String type, String extendInfo) {
        mTraceName = traceName;
        mEventName = eventName;
        mType = type;
        mExtendInfo = extendInfo;
        // The time is taken when the event is built, not when it is saved or sent, so queued
        // events keep the moment they happened.
        mCurrentTimeMillis = System.currentTimeMillis();
    }

    public String getTraceName() {
        return mTraceName;
    }

    public String getEventName() {
        return mEventName;
    }

    public String getType() {
        return mType;
    }

    public String getExtendInfo() {
        return mExtendInfo;
    }

    public long getCurrentTimeMillis() {
        return mCurrentTimeMillis;
    }

    @Override
    public String toString() {
        // Leaves out the extra text; only the trace, event name, type and time are shown.
        return "EventInfo{" + mTraceName + "/" + mEventName + " " + mType + " @" + mCurrentTimeMillis + "}";
    }
}
