/*
 * Exposes an authenticated network request to JavaScript under its own module name, running the
 * shared JsRestDaoInterface.doRequest on a new thread.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * 给 js 的网络请求（带应用的认证与公共请求头）：参数同 sdp.restDao 的 request
 */
public class ClientResourceModule implements IJsModule {

    public static final String MODULE_NAME = "sdp.clientResource";

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    @JsMethod
    public void request(final INativeContext context, final JSONObject param) {
        // doRequest blocks on the network, so it runs off the calling thread; its result returns
        // through the context's success or fail callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsRestDaoInterface.doRequest(context, param);
            }
        }, "ClientResourceRequest").start();
    }
}
