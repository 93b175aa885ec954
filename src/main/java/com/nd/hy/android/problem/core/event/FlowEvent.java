/*
 * Basic named event carrying a Bundle; the factory methods create it, and getData never returns
 * null.
 */
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

/**
 * 流程事件
 */
public class FlowEvent implements IEvent {

    private static final long serialVersionUID = 1L;

    private final String mName;
    /**
     * Bundle is not Serializable, so it is excluded from Java serialization and is null after an
     * event is deserialized.
     */
    private final transient Bundle mData;

    protected FlowEvent(String name, Bundle data) {
        mName = name;
        mData = data == null ? new Bundle() : data;
    }

    public static FlowEvent create(String name) {
        return new FlowEvent(name, null);
    }

    public static FlowEvent create(String name, Bundle data) {
        return new FlowEvent(name, data);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public Bundle getData() {
        // The fallback is a new empty Bundle on each call, so anything written into it is not
        // kept.
        return mData == null ? new Bundle() : mData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mName + ", " + mData + "}";
    }
}
