/*
 * Hosts playback of one interaction. start() passes the dentry id as an intent extra, and onCreate
 * reads it and hands it to the InteractionPlayerLayout together with a completion listener. That
 * listener closes the activity when playback ends.
 */
package com.nd.player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nd.player.R;
import com.nd.player.animationlistener.OnPlayingCompleteListener;
import com.nd.player.view.InteractionPlayerLayout;

/**
 * 互动表情播放Activity，直接调用InteractionPlayerLayout
 */

public class InteractionPlayerActivity extends Activity {
    private InteractionPlayerLayout mPlayView;

    private String mDentryId;

    /**
     * Extra key shared with NetworkAlertActivity, which forwards the same id under it to this
     * activity.
     */
    public static final String BUNDLEKEY_GIFDENTRYID = "bundlekey_gifdentryid";

    public static void start(Context context, String dentryId) {
        Intent intent = new Intent(context, InteractionPlayerActivity.class);
        intent.putExtra(BUNDLEKEY_GIFDENTRYID, dentryId);
        // FLAG_ACTIVITY_NEW_TASK lets start() be called with a non-activity Context, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interactionplayer_activity_player);
        mPlayView = (InteractionPlayerLayout) findViewById(R.id.ipl_player);
        Bundle bundle = getIntent().getExtras();

        // Playback starts only when the extra is present; without it the layout is shown but never
        // started.
        if (bundle.containsKey(BUNDLEKEY_GIFDENTRYID)) {
            mDentryId = bundle.getString(BUNDLEKEY_GIFDENTRYID);
            mPlayView.start(mDentryId, mOnPlayingCompleteListener);
        }
    }

    /**
     * 动画播放完毕监听器
     */
    private OnPlayingCompleteListener mOnPlayingCompleteListener = new OnPlayingCompleteListener() {
        // 播放完毕后关闭页面，不显示切换动画
        @Override
        public void onPlayingComplete() {
            InteractionPlayerActivity.this.finish();
            // overridePendingTransition must be called right after finish() to replace the exit
            // animation.
            InteractionPlayerActivity.this.overridePendingTransition(0, 0);
        }
    };

    @Override
    protected void onDestroy() {
        Log.d("interaction", "activity destroy");
        super.onDestroy();
    }
}
