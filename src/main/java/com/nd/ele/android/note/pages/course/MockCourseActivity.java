/*
 * Opens a standalone screen that hosts MockCourseFragment for a course target and business URL,
 * passed as intent extras under the keys the fragment also uses.
 */
package com.nd.ele.android.note.pages.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class MockCourseActivity extends BaseEleSingleFragmentActivity<MockCourseFragment> {

    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;

    public MockCourseActivity() {
    }

    public static void launch(Context context, String target_id, String biz_url) {
        // A null context makes launch do nothing.
        if (context == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("target_id", target_id);
        bundle.putString("biz_url", biz_url);

        Intent intent = new Intent(context, MockCourseActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK lets the activity start from a context that is not itself an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected MockCourseFragment onCreateFragment() {
        return MockCourseFragment.newInstance(mTargetId, mBizUrl);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
