/*
 * Lists the activities a given user takes part in, in an ActMyActivityListView under a toolbar.
 * onCreate reads the uid and scope from the intent and configures the list with an item renderer,
 * the uid and the scope, in that order. It then starts an initial load with no filters, and
 * onDestroy lets the list clean up.
 */
package com.nd.sdf.activityui.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.ui.view.ActMyActivityListView;

import java.util.HashMap;

import utils.EventAspect;

/**
 * 我的活动（actMyList?uid=）：用户 uid 参加的活动
 */
public class ActMyActivity extends BaseActivity {

    private ActMyActivityListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent carries no uid extra.
        long uid = getIntent().getLongExtra(ActiveComponent.PARAM_UID, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView = new ActMyActivityListView(this);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.act_activity_filter_my);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        EventAspect.statisticsEvent(this, ActiveComponent.BURIED_POINT_SKIM_ACTIVITY_MY, null);
        // Item rendering uses the normal activity row implementation.
        mListView.setData(this, new com.nd.sdf.activityui.ui.view.impl.NormalActivityItemViewImp());
        mListView.setUid(uid);
        // Scope id and type are plain string extras and are null when absent.
        mListView.initScope(getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_ID),
                getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_TYPE));
        // The filter map starts empty for the first load.
        mListView.doGetActivityListTask(ActCallStyle.CALL_STYLE_INIT, new HashMap<String, String>());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Lets the list release its own work before the screen is gone.
        if (mListView != null) {
            mListView.onDestroy();
        }
        super.onDestroy();
    }
}
