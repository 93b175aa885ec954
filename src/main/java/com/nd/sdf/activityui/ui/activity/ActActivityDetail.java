/*
 * Shows one activity's detail screen: a toolbar over an ActivityDetailView that fills the rest,
 * loaded for the id passed in the intent. The view is given the id and the current user id first,
 * then asked to load with the initial-load call style. It is told to clean up when the screen is
 * destroyed.
 */
package com.nd.sdf.activityui.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.ui.view.ActivityDetailView;

import utils.EventAspect;

/**
 * 活动详情（actDetail?actId=）：ActivityDetailView 显示活动 ACTIVITY_ID 的详情，可报名、签到、评论
 */
public class ActActivityDetail extends BaseActivity {

    public static final String EXTRA_ACTIVITY_ID = "ACTIVITY_ID";

    private ActivityDetailView mDetailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launching intent carries no ACTIVITY_ID extra; it is passed on unchanged.
        String activityId = getIntent().getStringExtra(EXTRA_ACTIVITY_ID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDetailView = new ActivityDetailView(this);
        root.addView(mDetailView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.act_activity);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Records a detail-view statistics event on each creation.
        EventAspect.statisticsEvent(this, ActiveComponent.BURIED_POINT_SKIM_ACTIVITY_DETAIL, null);
        // Sets the activity id and viewer uid on the view before the first load request.
        mDetailView.setArugments(activityId, ActUICfg.getUid());
        mDetailView.doGetActivityDetail(ActCallStyle.CALL_STYLE_INIT, activityId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Lets the view release its own work before the activity goes away.
        if (mDetailView != null) {
            mDetailView.onDestroy();
        }
        super.onDestroy();
    }
}
