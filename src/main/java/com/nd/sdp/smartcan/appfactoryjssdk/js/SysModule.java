/*
 * Gives script code three device services under "sys" and "sdp.sys": the platform name, a toast
 * message and the current location. Toast and location need an Activity context, because both post
 * work to its UI thread. toast returns its result at once as a JSON string, while getLocation
 * answers later through success or fail.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.smartcan.appfactoryjssdk.utils.LocationHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统相关接口提供类<br>
 */
public class SysModule implements IJsModule {
    public static final String MODULE_NAME = "sys,sdp.sys";
    private static final String TAG = "SysModule";
    public static final String PLATFORM_NAME = "Android";
    public static final String ERROR_CONTENT_PARA = "context or param is null";

    public SysModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回当前平台信息。安卓平台将返回“Android”。
     *
     * @param context 上下文，由调用函数传入
     * @param param   参数
     * @return 当前平台信息
     */
    @JsMethod(sync = true)
    public String getPlatform(INativeContext context, JSONObject param) {
        // Both arguments must be non-null even though neither is used; otherwise null comes back
        // instead of "Android".
        if (context == null || param == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            return null;
        }

        return PLATFORM_NAME;
    }

    /**
     * 弹出一条吐丝给用户。调用native弹出吐丝。
     *
     * @param context 上下文，由调用函数传入
     * @param param   参数
     * @return {result: boolean }
     */
    @JsMethod(sync = true)
    public String toast(INativeContext context, JSONObject param) {
        JSONObject result = new JSONObject();
        // optString gives "" for a missing message, so missing, empty and blank ones such as "  "
        // all return {"result":false,"message":"invild param"}.
        String message = param.optString("message");
        if (message != null && message.trim().length() != 0) {
            try {
                Context realContext = context.getContext();
                // The toast is posted to the UI thread and shown later, so this method returns
                // before it appears. A non-Activity context shows nothing yet still returns
                // {"result":true}.
                if (realContext instanceof Activity) {
                    final Context fixContext = realContext;
                    final String fixMessage = message;
                    Activity ac = (Activity) realContext;
                    ac.runOnUiThread(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            Toast.makeText(fixContext, fixMessage, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                result.put("result", true);
                return result.toString();
            } catch (JSONException e) {
                Logger.i(TAG, e.getMessage() + "");
            }
        }

        try {
            result.put("result", false);
            result.put("message", "invild param");
        } catch (JSONException e) {
            Logger.w(TAG, "toast(),json put失败" + e.getMessage());
        }
        return result.toString();
    }

    /**
     * 获取GPS地址，返回地址的经纬度
     */
    @JsMethod(sync = false)
    public void getLocation(final INativeContext context, JSONObject string) {
        android.util.Log.i("FileManager", "================= getLocation ================ " + string);
        // A null location fails with "Cannot get the location!". Otherwise success gets longitude
        // and latitude in degrees, e.g. {"longitude":10.5,"latitude":-3.25}.
        final LocationHelper.LocationResult locationResult = new LocationHelper.LocationResult() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void gotLocation(Location location) {
                if (null == location) {
                    Log.w(TAG, "location == null !!!!");
                    context.fail("Cannot get the location!");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("longitude", location.getLongitude());
                        jsonObject.put("latitude", location.getLatitude());
                    } catch (JSONException e) {
                        context.fail("Get Location Fail : " + e.getMessage());
                        return;
                    }
                    context.success(jsonObject);
                }
            }
        };

        Context realContext = context.getContext();
        // Location lookup starts on the UI thread; with a non-Activity context fail is called at
        // once.
        if (realContext instanceof Activity) {
            final Context fixContext = realContext;
            Activity ac = (Activity) realContext;
            ac.runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // A fresh LocationHelper is made per call. If getLocation returns false, the
                    // script is told to turn on GPS; otherwise the answer is left to
                    // locationResult.
                    LocationHelper locationHelper = new LocationHelper();
                    boolean isPrepared = locationHelper.getLocation(fixContext, locationResult);
                    if (!isPrepared) {
                        context.fail("Please make sure the GPS is opened");
                    }
                }
            });
        } else {
            context.fail("Cannot get the location!");
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }
}
