package com.nd.ele.android.note.pages.test;

import android.os.Bundle;

import com.nd.ele.android.note.pages.course.MockCourseFragment;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The component's "test" page: the course-notes tab of the target named in the page URI
 * (target_id, biz_url), with the mock course's buttons that change the study state.
 */
public class NoteTestActivity extends BaseEleSingleFragmentActivity<MockCourseFragment> {

    /**
     * Both fields are null until filled from target_id and biz_url. They reach the fragment as
     * they are, null included.
     */
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;

    public NoteTestActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected MockCourseFragment onCreateFragment() {
        // Reads the restored fields, so they must be set before the fragment is made.
        return MockCourseFragment.newInstance(mTargetId, mBizUrl);
    }

    /**
     * The fragment does all the work; nothing more is set up after create.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
