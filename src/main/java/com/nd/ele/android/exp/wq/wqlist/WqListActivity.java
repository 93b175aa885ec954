/*
 * Opens the wrong-question list screen. launch packs a title and two tag stats into the start
 * intent's extras under the same keys the @Restore fields name, and onCreateFragment hands those
 * fields to the single hosted WqListFragment.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.base.BaseWqSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class WqListActivity extends BaseWqSingleFragmentActivity<WqListFragment> {

    private static final String TITLE_NAME = "title_name";
    private static final String SUBJECT_TAG_STAT = "subject_tag_stat";
    private static final String TAG_STAT = "tag_stat";

    @Restore(TITLE_NAME)
    private String mTitleName;

    @Restore(SUBJECT_TAG_STAT)
    private SubjectTagStat mSubjectTagStat;

    @Restore(TAG_STAT)
    private TagStat mCourseTagStat;

    /**
     * Both tag stats are stored with putSerializable, so they travel as serialized copies inside
     * the intent.
     */
    public static void launch(Context context, String titleName, SubjectTagStat subjectTagStat, TagStat tagStat) {
        Intent intent = new Intent(context, WqListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_NAME, titleName);
        bundle.putSerializable(SUBJECT_TAG_STAT, subjectTagStat);
        bundle.putSerializable(TAG_STAT, tagStat);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected WqListFragment onCreateFragment() {
        // The fragment receives the three restored fields as they are; no other setup happens,
        // since afterCreate is empty.
        return WqListFragment.newInstance(mTitleName, mSubjectTagStat, mCourseTagStat);
    }
}
