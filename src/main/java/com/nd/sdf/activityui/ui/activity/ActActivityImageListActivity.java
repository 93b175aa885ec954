/*
 * Shows the photo list of one activity, passed as a Parcelable extra named activity, under a
 * toolbar. The list view receives the module and then starts the initial image load for its id.
 * With no module in the intent, no module is set and no load is made.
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
import com.nd.sdf.activityui.ui.view.ActActivityImageListView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import utils.EventAspect;

/**
 * 活动照片：活动（extra "activity"）的全部照片，可上传
 */
public class ActActivityImageListActivity extends BaseActivity {

    private ActActivityImageListView mImageListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityModule module = getIntent().getParcelableExtra("activity");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Built in code with a null attribute set, since no layout is inflated.
        mImageListView = new ActActivityImageListView(this, null);
        root.addView(mImageListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.act_activity_images);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Counts a photo-list view event each time the screen is created.
        EventAspect.statisticsEvent(this, ActiveComponent.BURIED_POINT_SKIM_ACTIVITY_IMAGE_LIST, null);
        if (module != null) {
            // The module is handed over before the load that uses its id.
            mImageListView.setActivityModule(module);
            mImageListView.doGetActivityImagesTask(ActCallStyle.CALL_STYLE_INIT, module.getActivityId());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
