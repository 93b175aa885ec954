/*
 * Opens the exam ranking page and hands its arguments to the single fragment it hosts. launch
 * packs the exam id, session id, ranking type and module type into the intent extras under the key
 * constants below. The @Restore fields named by the same keys carry those values back, and
 * onCreateFragment passes the first three to ExamRankingListFragment.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;

/**
 * 排行榜: the ranking of an exam's candidates, by best score or (ranking type "2") by the score of one
 * session.
 */
public class ExamRankingListActivity extends BaseSingleFragmentActivity<ExamRankingListFragment> {

    private static final String EXAM_ID = "EXAM_ID";
    private static final String SESSION_ID = "SESSION_ID";
    private static final String RANKING_TYPE = "RANKING_TYPE";
    private static final String MODULE_TYPE = "MODULE_TYPE";

    @Restore(EXAM_ID)
    private String mExamId;
    @Restore(SESSION_ID)
    private String mSessionId;
    @Restore(RANKING_TYPE)
    private String mRankingType;
    @Restore(MODULE_TYPE)
    private MeasureModuleType mModuleType;

    public static void launch(Context context, String examId, String sessionId, String rankingType,
                              MeasureModuleType moduleType) {
        Intent intent = new Intent(context, ExamRankingListActivity.class);
        Bundle args = new Bundle();
        args.putSerializable(EXAM_ID, examId);
        args.putSerializable(SESSION_ID, sessionId);
        args.putSerializable(RANKING_TYPE, rankingType);
        args.putSerializable(MODULE_TYPE, moduleType);
        intent.putExtras(args);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK, because there is no current task to join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected ExamRankingListFragment onCreateFragment() {
        return ExamRankingListFragment.newInstance(mExamId, mSessionId, mRankingType);
    }
}
