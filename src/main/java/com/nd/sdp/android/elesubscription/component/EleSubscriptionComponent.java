/*
 * Lets other parts of the app ask whether new subscription content exists, and tells them when it
 * does. After init it registers two framework events by handler method name. A state request
 * fetches the remind flag over Retrofit, and an incoming notification is checked for this app's
 * project id. Both paths end in the same triggered callback event carrying a boolean "state",
 * which is false when the request fails or returns no body.
 */
package com.nd.sdp.android.elesubscription.component;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.elesubscription.remote.RetrofitFactory;
import com.nd.sdp.android.elesubscription.remote.SubscriptionApi;
import com.nd.sdp.android.elesubscription.remote.response.TagSubcribesStateResponse;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EleSubscriptionComponent extends ComponentBase {
    public final static String COMPONENT_ID = "com.nd.sdp.component.ele-subscription";
    public final static String COMPONENT_URI = "cmp://com.nd.sdp.component.ele-subscription/";
    private static final String TAG = "EleSubComponent";
    private static final String EVENT_SUBSCRIPTION_STATE = "ele_subscription_state"; // 触发部件 加载/刷新 数据
    private static final String EVENT_SUBSCRIPTION_STATE_CALLBACK = "ele_subscription_state_callback"; // 触发部件 加载/刷新 数据 回调
    /**
     * Key of the boolean flag in the callback event's parameter map.
     */
    private static final String PARAM_STATE = "state";

    /**
     * 部件对外暴露别名Action
     */
    private static final String EVENT_SUBSCRIPTION_IM_NOTIFY = "com.nd.sdp.component.ele-subscription_ele-subscription-new-resource";

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        Log.d(TAG, "--logOutEvent");
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInit() {
        Log.d(TAG, "--onInit");
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
    }

    @Override
    public void afterInit() {
        // The string arguments are names of handler methods in this class, so renaming
        // onEleSubscriptionStateRequest or onEleSubscriptionMessageReceived means changing them
        // here too.
        super.afterInit();
        Log.d(TAG, "--afterInit");

        // 注册监听
        AppFactory.instance().registerEvent(getContext(), EVENT_SUBSCRIPTION_STATE,
                getId(), "onEleSubscriptionStateRequest", false);

        AppFactory.instance().registerEvent(getContext(), EVENT_SUBSCRIPTION_IM_NOTIFY,
                getId(), "onEleSubscriptionMessageReceived", false);
    }

    /**
     * Returns at once and the answer arrives later through the Retrofit callback; the incoming
     * context and param are not read.
     */
    public void onEleSubscriptionStateRequest(Context context, final MapScriptable param) {
        Log.i(TAG, "-onEleSubscriptionStateRequest-");
        SubscriptionApi service = RetrofitFactory.createService(SubscriptionApi.class);
        service.getTagSubcribesState(new Callback<TagSubcribesStateResponse>() {
            @Override
            public void success(TagSubcribesStateResponse result, Response response) {
                // Starts false, so a null response body is reported as state=false, the same as a
                // failure.
                boolean existed = false;
                if (result != null) {
                    existed = result.existed;
                }
                onEleSubscriptionStateRequestCallback(existed);
                Log.i(TAG, "-onEleSubscriptionStateRequest-success");
            }

            @Override
            public void failure(RetrofitError error) {
                // An error still fires the callback event, so listeners get an answer on either
                // path.
                onEleSubscriptionStateRequestCallback(false);
                Log.i(TAG, "-onEleSubscriptionStateRequest-error");
            }
        });

    }

    /**
     * Uses the component's own context, not a caller's, and a fresh map; for example, true gives
     * {state: true} on the callback event.
     */
    public void onEleSubscriptionStateRequestCallback(boolean hasNewSubscription) {
        Context context = getContext();
        final MapScriptable param = new MapScriptable();
        param.put(PARAM_STATE, hasNewSubscription);
        AppFactory.instance().triggerEvent(context, EVENT_SUBSCRIPTION_STATE_CALLBACK, param);
    }

    public void onEleSubscriptionMessageReceived(Context context, final MapScriptable param) {
        try {
            Object content = param.get("content");
            if (content != null) {
                JSONObject json = new JSONObject((String) content);
                // A missing project_id or malformed content throws JSONException, which is caught
                // below and only printed, so no event fires.
                String projectId = json.getString("project_id");
                // Only a match with the sync app key raises state=true; this handler never sends
                // false.
                if (StringUtils.equals(projectId, ElearningConfigs.getSyncAppKey())) {
                    Log.i(TAG, "invoke onEleSubscriptionStateRequestCallback(true)");
                    onEleSubscriptionStateRequestCallback(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户ID订阅消息回调接口
     */
    public void onStudentIdMessage(Context context, final MapScriptable param) {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // goPage only logs the requested URL, and null arguments end it before logging.
        if (null == context || null == pageUri) {
            return;
        }

        String uri = pageUri.getPageUrl();
        Log.d(TAG, "--goPage：pageUri=" + uri);

        pageUri.getParam();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String uri = pageUri.getPageUrl();
        return null;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
    }
}
