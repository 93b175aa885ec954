/*
 * Handler contract: EventRegistry keys it by name, registers it by event id, and calls handle.
 */
package com.nd.module_collections.ui.utils.event;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public interface JsEventHandler {
    String getEventId();
    String getName();
    boolean isEnabled();

    MapScriptable handle(Context context, MapScriptable scriptable);
}
