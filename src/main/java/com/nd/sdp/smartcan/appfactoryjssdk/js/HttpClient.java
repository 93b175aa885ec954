/*
 * Exposes HTTP GET requests to the JS bridge. Scripts add headers with appendHeaders, which keeps
 * them in this instance's header map. A later get copies every stored header onto a request and
 * sends it through the network client obtained in the constructor. It then reports the status code
 * and body text, or an error object built by ErrorMsg2Js, back through the native context.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.content.Context;

import com.nd.android.smartcan.network.NetworkClientManager;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient implements IJsNewInstance {
    private static final String TAG = HttpClient.class.getSimpleName();
    public static final String MODULE_NAME = "sdp.httpclient";

    /**
     * Shared by appendHeaders and get; entries accumulate for the life of the instance and nothing
     * shown removes them, so a repeated key keeps only its latest value.
     */
    private Map<String, String> mHeader = new HashMap<>();
    private NetworkClientOkImpl mNetworkClient;
    private String mResourceURI;

    public HttpClient(){
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

        // Obtained once per instance with a null argument, and every get on this instance reuses
        // it.
        mNetworkClient = NetworkClientManager.instance().getNetworkClient(null);
    }

    @Override
    public void setConstructParam(JSONObject param){
    }

    /**
     * 设置 Head
     * @param paramJson 键值对形式的 head
     */
    @JsMethod(sync = false)
    public void appendHeaders(INativeContext ctx, JSONObject paramJson){
        if (paramJson != null) {
            Iterator<String> keys = paramJson.keys();
            while(keys.hasNext()){
                String keyName = keys.next();
                // optString turns non-string values into text, so a number 5 is stored as "5".
                String value = paramJson.optString(keyName);
                if(!ClientResourceUtils.isEmptyString(keyName)
                        || !ClientResourceUtils.isEmptyString(value))
                    mHeader.put(keyName, value);
            }
            // Success carries an empty string; a null parameter object instead fails with error
            // code -4.
            ctx.success("");
        } else {
            ctx.fail(ErrorMsg2Js(-4, ctx.getContext()));
        }
    }

    @JsMethod(sync = false)
    public void get(final INativeContext ctx, JSONObject paramJson)  {
        Logger.d(TAG, "get is called");

        String url = "";
        if (paramJson != null) {
            url = paramJson.optString("url");
        }

        // optString yields an empty string for a missing key, so both a missing and an empty url
        // fail with -8 before any request is built.
        if(url == null || url.isEmpty()) {
            Logger.d(TAG,"url is wrong");
            ctx.fail(ErrorMsg2Js(-8, ctx.getContext()));
            return;
        }

        final NetworkRequest networkRequest = NetworkRequest.url(url);
        // GET
        networkRequest.method(0);

        Set<Map.Entry<String, String>> entrys = mHeader.entrySet();
        Iterator<Map.Entry<String, String>> it = entrys.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            networkRequest.addHeader(entry.getKey(), entry.getValue());
        }

        // If no Authorization header was appended, the request carries one whose value is the
        // string "true".
        if(!mHeader.containsKey("Authorization")) {
            networkRequest.addHeader("Authorization", String.valueOf(true));
        }

        // The Runnable is invoked with run() directly, so the request and the ctx callback
        // complete on the calling thread before get returns.
        new Runnable(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {

                try {

                    Logger.d(TAG,"performRequest");
                    HttpResponse resp = mNetworkClient.performRequest(networkRequest);

                    StatusLine statusLine = resp.getStatusLine();
                    int statusCode = statusLine.getStatusCode();

                    // The body is read in full before the status is checked, so error responses
                    // are logged along with their text.
                    String result = ClientResourceUtils.readFromInputStream(resp);
                    Logger.d(TAG, "statusCode="+statusCode + " result=" + result);

                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("code", statusCode);
                        resultJson.put("data", result);
                    } catch (JSONException e) {
                        Logger.w(TAG, "JSON put操作出错 " + e.getMessage());
                    }

                    // Only statuses 200 through 299 succeed, delivering code and data; a 404
                    // instead goes to fail with ErrorMsg2Js(404), which maps the status through
                    // JsSdkError and does not send the body.
                    if(statusCode>=200 && statusCode<=299) {
                        ctx.success(resultJson);
                    } else {
                        Logger.d(TAG,"failed...................");
                        ctx.fail(ErrorMsg2Js(statusCode, ctx.getContext()));
                    }


                } catch (PerformException e) {
                    // A PerformException from the network layer is reported as code -1; no other
                    // exception type is caught here.
                    Logger.w(TAG, "performRequest() 出错 " + e.getMessage());
                    ctx.fail(ErrorMsg2Js(-1, ctx.getContext()));
                }
            }
        }.run();
    }

    /**
     * Builds the object passed to ctx.fail: module is fixed to sdp.appfactory, code and message
     * are looked up from errCode through JsSdkError, and time is the current local time as
     * yyyy-MM-dd HH:mm:ss. A failed put is only logged, so the object can come back with fewer
     * fields.
     */
    static JSONObject ErrorMsg2Js(int errCode, Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("module", "sdp.appfactory");
            json.put("code", JsSdkError.getInstance(context).getCode(errCode));
            Date curDate = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            json.put("time", sdf.format(curDate));
            json.put("message", JsSdkError.getInstance(context).getMessage(errCode));
        } catch (JSONException e) {
            Logger.w(TAG, "JSON put操作出错 " + e.getMessage());
        }
        return json;
    }

}
