/*
 * Opens the my-study screen as a single-fragment activity: start() launches it with an
 * is_show_title extra, and onCreateFragment passes that flag to EleStudyMineFragment.newInstance.
 */
package com.nd.hy.android.elearning.mystudy.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineFragment;

/**
 * 我的学习入口
 */
public class EleMyStudyActivity extends BaseSingleFragmentActivity<EleStudyMineFragment> {
    /**
     * Annotated with the same key that start() writes into the Intent extras.
     */
    @Restore("is_show_title")
    private boolean isShowTitle;

    @Override
    protected EleStudyMineFragment onCreateFragment() {
        return EleStudyMineFragment.newInstance(isShowTitle);
    }

    public static void start(Context context, boolean isShowTitle){
        Intent intent = new Intent(context,EleMyStudyActivity.class);
        intent.putExtra("is_show_title",isShowTitle);
        context.startActivity(intent);
    }
}
