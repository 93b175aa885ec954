/*
 * Carries an Android Context together with a component id and an event name; the Context is fixed
 * at construction, while both strings start as null and are filled in later through their setters,
 * so readers must allow for null.
 */
package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;

/**
 * 事件上下文：包装 Context，并带有接收事件的组件 id 和事件名
 */
public class SmcContext {

    private final Context mContext;
    private String mComponentId;
    private String mEventName;

    public SmcContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getComponentId() {
        return mComponentId;
    }

    public void setComponentId(String componentId) {
        mComponentId = componentId;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }
}
