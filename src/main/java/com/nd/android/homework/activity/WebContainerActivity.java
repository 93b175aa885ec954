/*
 * Web container built on WebStormActivity that loads a URL passed in the Intent, wrapped with the
 * app language. It sets up HomeworkApiBridge over the WebView and records an analytics item event
 * when an item code is given. It listens on EventBus for WebContainerEvent and forwards each event
 * as JSON to the page's refresh callback. The close and back actions check the bridge's user-exit
 * state, and when that state is above zero they call the page's exit-alert function instead of
 * closing.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.android.homework.model.dto.WebContainerEvent;
import com.nd.android.homework.utils.CloudAltasUtils;
import com.nd.android.homework.utils.UCManagerHelper;
import com.nd.android.homework.utils.UrlUtils;
import com.nd.android.homework.view.widget.HomeworkApiBridge;
import com.nd.cloudatlas.CloudAtlas;
import com.nd.sdp.android.webstorm.WebStormActivity;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import de.greenrobot.event.EventBus;

/**
 * 通用的Web容器
 */
public class WebContainerActivity extends WebStormActivity {

    public static final String EXTRA_WEB_CONTAINER_URL = "extra_web_container_url";
    public static final String EXTRA_ITEM_CODE = "extra_item_code";
    HomeworkApiBridge mHomeworkApiBridge;
    private ObjectMapperUtils mObjectMapperUtils;
    private static final String TAG = WebContainerActivity.class.getSimpleName();
    /**
     * Name of the page-side JavaScript function called when the user tries to leave while the
     * bridge's exit state is set.
     */
    private static final String JS_USER_EXIT_CALLBACK = "nativeCallback.showAlertWhenExit";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String itemCode = getIntent().getStringExtra(EXTRA_ITEM_CODE);
        if (!TextUtils.isEmpty(itemCode)) {
            // Analytics are recorded only when an item code extra is present.
            CloudAltasUtils.itemEventStatics(this, UCManagerHelper.getUserId(), itemCode);
        }
        mObjectMapperUtils = new ObjectMapperUtils();
        // The bridge is bound to the WebView field of the base activity, so it is created after
        // super.onCreate has run.
        mHomeworkApiBridge = HomeworkApiBridge.getInstance(this, mWebStormWebView);
        mHomeworkApiBridge.init();
        // Registration is paired with unregister in onDestroy, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().register(this);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive exit state hands the decision to the page's exit-alert function
                // instead of finishing directly.
                if (mHomeworkApiBridge.getUserExitState() > 0) {
                    loadFuncWithoutParams(JS_USER_EXIT_CALLBACK);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public String getWebViewLoadUrl() {
        String loadUrl = getIntent().getStringExtra(EXTRA_WEB_CONTAINER_URL);
        // With no URL extra this returns an empty string and only logs the value it got.
        String url = "";
        if (!TextUtils.isEmpty(loadUrl)) {
            url = UrlUtils.wrapUrlWithLanguage(this, loadUrl);
            Log.i(TAG, url);
        }else{
            Log.i(TAG, String.valueOf(loadUrl));
        }
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CloudAtlas.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CloudAtlas.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers events to public methods named onEvent; the parameter type
     * selects WebContainerEvent posts.
     */
    public void onEvent(WebContainerEvent event) {
        Log.i(TAG, "onEvent:event=" + event.from);
        String json = mObjectMapperUtils.writeValueAsString(event);
        // The serialized JSON is put straight into the call as the single argument of
        // nativeCallback.refresh.
        loadFunc("nativeCallback.refresh(" + json + ")");
    }

    @Override
    public void onBackPressed() {
        // When back() returns true, the same exit-state check as the close button applies. When it
        // returns false, the close button is made visible.
        if(back()){
            if (mHomeworkApiBridge.getUserExitState() > 0) {
                loadFuncWithoutParams(JS_USER_EXIT_CALLBACK);
            } else {
                super.onBackPressed();
            }
        } else {
            if (mCloseButton.getVisibility() != View.VISIBLE) {
                mCloseButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
