/*
 * Shows the comment list of the activity passed as the "activity" extra. initView gives the list
 * view the fragment manager, and initValue sets the activity id and starts the initial load, so
 * onCreate must run getIntentData, initView and initValue in that order. Both the back key and the
 * up arrow go through fallback, which returns RESULT_OK with whether a comment was posted, and
 * onDestroy releases the list view.
 */
package com.nd.sdf.activityui.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.nd.ent.EntMobClickAgentUtil;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.ui.view.ActCommentListView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActCommentActivity extends BaseActivity {
    private ActCommentListView mView;
    private ActivityModule mActModule;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mView is only set in initView, so it is checked before release.
        if (mView != null) {
            mView.destory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Map<String, String> ipMap = new ConcurrentHashMap<>();
        ipMap.put("ip", ActUICfg.getHostIP());
        EntMobClickAgentUtil.triggerEventValue(this, "ACT_BuriedPoint_skim_activity_comment", ipMap);

        setContentView(R.layout.act_comment_list_activity);
        getIntentData();
        initView();
        initValue();
    }

    private void initView() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_str_comment_list_title);

        mView = (ActCommentListView) findViewById(R.id.view_act_comment_list_view);
        // The list view receives the fragment manager to run its own fragment transactions.
        mView.setFragmentTransaction(getSupportFragmentManager());
    }

    @Override
    public boolean onSupportNavigateUp() {
        fallback();
        return true;
    }

    /**
     * Requires mActModule, which getIntentData only sets when the intent carries extras.
     */
    private void initValue() {
        mView.setParams(mActModule.getActivityId());
        mView.doGetCommentList(ActCallStyle.CALL_STYLE_INIT, mActModule.getActivityId());
    }

    /**
     * Returns whether a comment was posted so the caller can refresh; the flag is omitted when the
     * view was never created.
     */
    private void fallback() {
        try {
            Intent intent = new Intent();
            if (mView != null) {
                intent.putExtra("ACTIVITY_DETAIL_COMMENT_NEED_REFRESH_FLAG", mView.isPostedComment());
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentData() {
        final Intent intent = getIntent();
        // Extras are only read when present; otherwise mActModule stays null.
        if (intent.getExtras() != null) {
            mActModule = intent.getParcelableExtra("activity");
        }
    }

    /**
     * Back is consumed and routed through fallback; other keys use the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean backEvent = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent = true;
            fallback();
        } else {
            backEvent = super.onKeyDown(keyCode, event);
        }

        return backEvent;
    }

    /**
     * Logs page-start analytics; onPause logs the end events before super.onPause.
     */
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
