/*
 * Plays a video URL from the intent in a VideoView centred on a black full-size frame with a
 * MediaController, and closes immediately if no URL is given. On an error it shows a toast and
 * finishes. mPosition carries the playback position across onPause and onResume so playback
 * continues where it stopped. Completion resets it to 0, so a finished video is not restarted on
 * resume.
 */
package com.nd.sdp.android.webstorm.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.nd.sdp.android.webstorm.R;

/**
 * Plays a video (extra "v_url", titled by "v_title") full screen with the platform controls.
 */
public class VideoActivity extends Activity {

    public static final String EXTRA_TITLE = "v_title";
    public static final String EXTRA_URL = "v_url";

    private VideoView mVideoView;
    /**
     * Playback position in milliseconds saved in onPause; 0 means there is nothing to resume.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        mVideoView = new VideoView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VideoActivity.this, R.string.str_hkc_video_play_failed, Toast.LENGTH_SHORT).show();
                finish();
                // Returning true tells VideoView the error is handled, so it shows no dialog of
                // its own.
                return true;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPosition = 0;
            }
        });
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Saved before pausing: a pause at 12.5 s stores 12500, and onResume seeks back there.
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate mPosition is still 0, so the start() from onCreate is
        // not repeated.
        if (mVideoView != null && mPosition > 0) {
            mVideoView.seekTo(mPosition);
            mVideoView.start();
        }
    }
}
