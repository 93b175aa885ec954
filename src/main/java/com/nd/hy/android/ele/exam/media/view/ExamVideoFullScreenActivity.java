/*
 * Landscape full-screen host for video playback. launch puts a player container id in the intent
 * extras, and afterCreate passes it to an ExamVideoFullScreenFragment that it places in
 * fl_container. Finishing the activity also calls MediaPlayHelper.finish.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.view.base.MediaBaseActivity;
import com.nd.hy.ele.exam.media.R;

/**
 * 视频全屏播放
 * <p>
 *
 */
public class ExamVideoFullScreenActivity extends MediaBaseActivity {

    public static final String VIDEO_LAYOUT_ID = "VIDEO_LAYOUT_ID";

    /**
     * Bound through the Restore annotation to the VIDEO_LAYOUT_ID key that launch writes into the
     * extras.
     */
    @Restore(VIDEO_LAYOUT_ID)
    private int mVideoLayoutId;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_activity_single;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Orientation is forced to landscape before the fragment is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Fragment fragment = ExamVideoFullScreenFragment.newInstance(mVideoLayoutId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, fragment, ExamVideoFullScreenFragment.TAG);
        // commitAllowingStateLoss lets the commit proceed even after state has been saved. The
        // cost is that this transaction can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
        Log.d("FinishListener", "finish");
        // Runs after super.finish on every call to finish, so the shared player helper is told
        // that full-screen playback has ended.
        MediaPlayHelper.getInstance().finish();
    }

    public static void launch(Context context, int videoViewLayoutId) {
        Intent intent = new Intent(context, ExamVideoFullScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(VIDEO_LAYOUT_ID, videoViewLayoutId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
