/*
 * Runs a session-info request as a framework command and hands its SessionInfo result to the
 * caller's callback.
 */
package com.nd.sdp.android.webstorm.net.cmd;

import com.nd.sdp.android.webstorm.model.SessionInfo;
import com.nd.sdp.android.webstorm.net.NetApi;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

public class CsSessionCmd {

    /**
     * Get CS Session Info
     *
     * @param api      request address
     * @param business request path
     * @param callback callback
     */
    public static void getCsSession(final String api, final String business,
            CommandCallback<SessionInfo> callback) {
        // Each call builds a new anonymous command, and post(callback) submits it with the given
        // callback. When the framework runs execute, a fresh NetApi is created and its
        // getCsSession result for the given api and business is returned as the command result.
        new RequestCommand<SessionInfo>() {
            @Override
            public SessionInfo execute() throws Exception {
                NetApi<SessionInfo> NetApi = new NetApi<>();
                return NetApi.getCsSession(api, business);
            }
        }.post(callback);
    }
}
