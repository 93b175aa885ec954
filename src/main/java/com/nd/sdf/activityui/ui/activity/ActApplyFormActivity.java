/*
 * Shows an apply form, given as an HTML string in the intent, inside a web view with a JavaScript
 * bridge named "ActAndroid" built from the activity id and a submit flag. When the HTML is empty
 * the page only logs and sets up neither the toolbar nor the web view. The fallback methods close
 * the page with result code 998 and a refresh flag, optionally with an error message, and the back
 * key goes through fallback(false).
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.nd.ent.EntMobClickAgentUtil;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.business.jsInterface.ActActivityListJsInterface;
import com.nd.sdf.activityui.ui.view.ActCommonWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.LogUtils;

public class ActApplyFormActivity extends BaseActivity {

    private ActCommonWebView mActCommonWebView;
    private String mHtml;
    private String mActivityId;
    private String mTitleText;
    /**
     * Stays 0 when the "ACT_APPLYFORM_FLAG_INT" extra is absent, since the extra is only read when
     * present.
     */
    private int mSubmitFlag;
    private ActActivityListJsInterface mActActivityListJsInterface;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Map<String, String> ipMap = new ConcurrentHashMap<>();
        ipMap.put("ip", ActUICfg.getHostIP());
        EntMobClickAgentUtil.triggerEventValue(this, "ACT_BuriedPoint_skim_activity_apply_from", ipMap);

        setContentView(R.layout.act_apply_form_activity);
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra("ACT_TITLE_TEXT")) {
                mTitleText = intent.getStringExtra("ACT_TITLE_TEXT");
            }
            if (intent.hasExtra("ACT_APPLY_FORM_HTML")) {
                mHtml = intent.getStringExtra("ACT_APPLY_FORM_HTML");
            }
            if (intent.hasExtra("ACT_APPLY_FORM_ACTIVITY_ID")) {
                mActivityId = intent.getStringExtra("ACT_APPLY_FORM_ACTIVITY_ID");
            }
            if (intent.hasExtra("ACT_APPLYFORM_FLAG_INT")) {
                mSubmitFlag = intent.getIntExtra("ACT_APPLYFORM_FLAG_INT", 2);
            }
            // Empty or missing HTML skips both init steps, so the toolbar and web view are never
            // set up.
            if (TextUtils.isEmpty(mHtml)) {
                LogUtils.d(ActApplyFormActivity.class.getName(), "Html Is Null!");
            }else{
                initComponent();
                initData();
            }
        }
    }

    private void initComponent() {
        // 头部栏
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_str_apply_form);

        // 主要内容区
        mActCommonWebView = (ActCommonWebView) findViewById(R.id.acw_content);
    }

    private void initData() {
        // A title from the intent replaces the default title set in initComponent.
        if (!TextUtils.isEmpty(mTitleText)) {
            getSupportActionBar().setTitle(mTitleText);
        }
        // If creating the bridge throws IllegalAccessException it is only printed, and the HTML
        // still loads without the "ActAndroid" bridge.
        try{
            mActActivityListJsInterface = new ActActivityListJsInterface(this, mActivityId);
            mActActivityListJsInterface.setSubmitFlag(mSubmitFlag);
            mActCommonWebView.addJavascriptInterface(mActActivityListJsInterface, "ActAndroid");
        }catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mActCommonWebView.loadHTML(mHtml);
    }

    /**
     * Closes the page, returning whether the caller's detail data needs a refresh under result
     * code 998.
     */
    public void fallback(boolean isSuccess) {
        try {
            Intent intent = new Intent();
            intent.putExtra("ACTIVITY_DETAIL_ALL_NEED_REFRESH_FLAG", isSuccess);
            setResult(998, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as fallback(boolean) but also returns errorMsg under "ACTIVITY_DETAIL_APPLY_ERROR_MSG".
     */
    public void fallback(String errorMsg, boolean isSuccess) {
        try {
            Intent intent = new Intent();
            intent.putExtra("ACTIVITY_DETAIL_ALL_NEED_REFRESH_FLAG", isSuccess);
            intent.putExtra("ACTIVITY_DETAIL_APPLY_ERROR_MSG", errorMsg);
            setResult(998, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The up arrow closes the page without setting a result here, unlike the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Back is consumed and reports no refresh; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean backEvent = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent = true;
            fallback(false);
        } else {
            backEvent = super.onKeyDown(keyCode, event);
        }

        return backEvent;
    }

    protected void onResume() {
        super.onResume();
        EntMobClickAgentUtil.triggerEvent(this, "onResume", "");
        EntMobClickAgentUtil.triggerEvent(this, "onPageStart", this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        EntMobClickAgentUtil.triggerEvent(this, "onPause", "");
        EntMobClickAgentUtil.triggerEvent(this, "onPageEnd", this.getClass().getSimpleName());
        super.onPause();
    }
}
