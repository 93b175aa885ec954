/*
 * Opens the PK challenge result screen for one PK record. It hosts a PkChallengeResultFragment
 * built from the record id and the optional latest answer time carried in the intent extras.
 */
package com.nd.ele.android.exp.pk.vp.result.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Pk挑战结果页面
 */
public class PkChallengeResultActivity extends PkBaseSingleFragmentActivity<PkChallengeResultFragment> {

    private static final String PK_RECORD_ID = "pk_record_id";
    private static final String USER_LATEST_ANSWER_TIME = "user_last_answer_time";

    @Restore(PK_RECORD_ID)
    private String mPkRecordId;

    @Restore(USER_LATEST_ANSWER_TIME)
    private String mUserLatestAnswerTime;

    /**
     * Launches without a latest answer time, so the fragment receives null.
     */
    public static void launch(Context context, String pkRecordId) {
        launch(context, pkRecordId, null);
    }

    /**
     *
     * @param context 上下文
     * @param pkRecordId PK记录id
     * @param userLatestAnswerTime 用户最近一次答题时间
     */
    public static void launch(Context context, String pkRecordId, String userLatestAnswerTime) {
        // An empty or null record id aborts the launch after logging, and no activity starts.
        if (TextUtils.isEmpty(pkRecordId)) {
            Ln.e("pkRecordId is null.");
            return;
        }

        Intent intent = new Intent(context, PkChallengeResultActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(PK_RECORD_ID, pkRecordId);
        // A null time is stored as a null value under the same key.
        bundle.putString(USER_LATEST_ANSWER_TIME, userLatestAnswerTime);

        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected PkChallengeResultFragment onCreateFragment() {
        // Passes the restored extras on; they use the same key strings as the fragment's
        // arguments.
        return PkChallengeResultFragment.newInstance(mPkRecordId, mUserLatestAnswerTime);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        // Fires RANKING_EVENT_REFRESH_LIST through AppFactory before the default back handling
        // runs.
        AppFactory.instance().triggerEvent(this, "RANKING_EVENT_REFRESH_LIST", null);
        super.onBackPressed();
    }

}
