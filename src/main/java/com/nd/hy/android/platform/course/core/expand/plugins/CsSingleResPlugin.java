/*
 * Shows a play button for courses made of a single resource. On creation it asks the host, through
 * MethodBridge, whether single-resource mode is on, and shows or hides itself. Course-info and
 * catalog updates are cached in fields, and each one calls showContent. showContent waits until
 * both have arrived, then binds the catalog's first resource to the play button. Load errors
 * switch the view to a retry message. Tapping that message re-requests whatever data the expander
 * still lacks, and tapping play opens the resource through the event bus.
 */
package com.nd.hy.android.platform.course.core.expand.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class CsSingleResPlugin extends AbsCsPlugin implements View.OnClickListener {

    /**
     * Seeded from the bridge call, then replaced in showContent by the flag on the course info.
     */
    boolean mIsSingleResource;
    PlatformCourseInfo mPlatformCourseInfo;
    PlatformCatalog mPlatformCatalog;
    PlatformResource mPlatformResource;
    TextView mTvState;
    Button mBtnPlay;

    public CsSingleResPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mIsSingleResource = (Boolean) MethodBridge.call("com.nd.hy.android.platform.course.IsSingleResourceMode");
        if (mIsSingleResource) {
            show();
            // If either update has not arrived yet, showContent returns at once and rendering
            // waits for the update callbacks.
            showContent();
        } else {
            hide();
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mTvState = (TextView) view.findViewById(R.id.tv_state);
        mBtnPlay = (Button) view.findViewById(R.id.btn_operation);
        mTvState.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
    }

    private void showContent() {

        // Both pieces of data must have come in through this plugin's callbacks, so whichever
        // arrives second triggers the real rendering.
        if (mPlatformCourseInfo == null || mPlatformCatalog == null) {
            return;
        }

        // Reads the flag from the expander's course info, not from the cached field.
        mIsSingleResource = getPlatformCourseInfo().isSingleResource();
        if (!mIsSingleResource) {
            hide();
        } else if (mIsSingleResource && mPlatformCatalog.getResources() != null && !mPlatformCatalog.getResources().isEmpty()) {
            // Only the first resource is used. For example, a catalog with three resources plays
            // the one at index 0.
            mPlatformResource = mPlatformCatalog.getResources().get(0);
            if (mTvState != null && mPlatformResource != null) {
                // The play button's background drawable level follows the level value of the
                // resource type.
                mBtnPlay.getBackground().setLevel(mPlatformResource.getType().getResLevel());
            }
            mBtnPlay.setVisibility(View.VISIBLE);
            mTvState.setVisibility(View.GONE);
        } else {
            // This branch covers a single-resource course whose catalog resource list is null or
            // empty.
            mTvState.setText(R.string.ele_cs_single_resource_error);
        }
    }

    private void showLoadingFail() {
        mBtnPlay.setVisibility(View.GONE);
        mTvState.setVisibility(View.VISIBLE);
        mTvState.setText(R.string.ele_cs_request_fail_retry);
    }

    @Override
    public void onClick(View v) {
        // After showLoadingFail, the state text doubles as a retry button.
        if (v.getId() == R.id.tv_state) {
            // Only data still missing in the expander is requested again, so a failed catalog load
            // does not re-request course info that already arrived.
            if (getPlatformCourseInfo() == null) {
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
            }
            if (getPlatformCatalog() == null) {
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
            }
            mTvState.setText(R.string.ele_cs_request_loading);
        } else if (v.getId() == R.id.btn_operation) {
            // Stays null until showContent has found a first resource.
            if (mPlatformResource != null) {
                openPlatformResource(mPlatformResource);
            }
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        mPlatformCourseInfo = platformCourseInfo;
        showContent();
    }

    @Override
    public void onCourseError(Throwable throwable) {
        super.onCourseError(throwable);

        // A failure shows only while either piece of data is still missing from the expander. If
        // both are present, the current content stays.
        if (getPlatformCourseInfo() == null || getPlatformCatalog() == null) {
            showLoadingFail();
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        mPlatformCatalog = platformCatalog;
        showContent();
    }

    @Override
    public void onCatalogError(Throwable throwable) {
        super.onCatalogError(throwable);
        // Same rule as for course errors: the retry message replaces the content only if either
        // piece of data is still missing.
        if (getPlatformCourseInfo() == null || getPlatformCatalog() == null) {
            showLoadingFail();
        }
    }
}
