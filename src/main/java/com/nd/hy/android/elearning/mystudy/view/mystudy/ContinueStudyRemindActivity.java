/*
 * Screen that hosts a single ContinueStudyRemindFragment, which holds all of the continuous-study
 * reminder's content and behavior.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

/**
 * 连续学习提醒activity
 */
public class ContinueStudyRemindActivity extends BaseSingleFragmentActivity<ContinueStudyRemindFragment> {

    @Override
    protected ContinueStudyRemindFragment onCreateFragment() {
        return ContinueStudyRemindFragment.newInstance();
    }

    /**
     * Starting this screen needs only a context; the intent carries no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,ContinueStudyRemindActivity.class);
        context.startActivity(intent);
    }
}
