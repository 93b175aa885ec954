/*
 * Ties the app-language-changed event to the handler name handlAppLanguageChanged with isSyn set
 * to true. Receiving the event does nothing: context and params are ignored and the result is
 * null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_AppLanguageChanged extends ReceiveEvent_Base {
    private static final String EVENT_APP_LANGUAGE_CHANGE = "event_app_language_changed";
    private static final String HANDLE_APP_LANGUAGE_CHANGE = "handlAppLanguageChanged";

    public ReceiveEvent_AppLanguageChanged() {
        super(EVENT_APP_LANGUAGE_CHANGE, HANDLE_APP_LANGUAGE_CHANGE, true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return null;
    }

}
