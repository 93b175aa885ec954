/*
 * Handles app start and stop events for logged-in users. Start asks TaskCmd to initialize new
 * tasks, and both events return an empty MapScriptable. Guests and any other event get null.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

public class GroundSwitchComponent extends EventReceiver {

    public GroundSwitchComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void registerEvent(String componentId) {
        // Both events are registered under the same component id and reach receiveEvent by name.
        registerEvent(componentId, "com.nd.sdp.star.starmodule:app-start");
        registerEvent(componentId, "com.nd.sdp.star.starmodule:app-stop");
    }

    @Override
    public MapScriptable receiveEvent(Context context, String method, MapScriptable param) {

        MapScriptable result = null;

        // For a guest every event returns null and no task request is made.
        if (!UCManager.getInstance().isGuest()) {

            if ("com.nd.sdp.star.starmodule:app-start".equals(method)) {
                // The request runs asynchronously: success is ignored, failure is printed, and the
                // empty result returns without waiting.
                TaskCmd.initNewlyTask(new StarCallBack<HashMap>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(HashMap result) {}

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });

                result = new MapScriptable<>();
            } else if ("com.nd.sdp.star.starmodule:app-stop".equals(method)) {
                result = new MapScriptable<>();
            }
        }

        return result;
    }
}
