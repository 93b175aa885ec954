/*
 * Offers to resume a video at the position the server recorded when that position differs from the
 * one stored on the device. A remote position arrives as a bus event and is compared with the
 * position saved in shared preferences under the video id. If the gap exceeds the tolerance, the
 * prompt appears with a countdown driven by a one-second Rx interval observed on the main thread.
 * When the countdown ends, or the user taps accept, the player seeks to the remote position and
 * the prompt hides; cancel only hides it. Events are received only between onLoad and onUnLoad.
 */
package com.nd.hy.android.course.plugins.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.sdp.ele.android.video.plugins.VideoPlayStrategyPlugin;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 视频播放上次进度提示插件
 *
 */
public class CourseVideoLastPositionPlugin extends VideoPlugin implements View.OnClickListener {

    /**
     * Opened on the preferences file named after VideoPlayStrategyPlugin, so local positions are
     * read from that shared store, keyed by video id.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Kept so the accept button can still seek to the latest remote position after the event
     * handler has returned.
     */
    private long              mRemoteLastPosition;
    private FrameLayout       mFlRoot;
    /**
     * The running countdown, or null when no prompt is counting; hideAndStopCountDown resets it to
     * null.
     */
    private Subscription      mSubscription;
    private TextView          mTvWarnContent;
    private TextView          mTvCancel;
    private TextView          mTvAccept;
    private Context           mContext;

    /**
     * In milliseconds: local 30000 and remote 38000 are within 10000, so no prompt appears; local
     * 30000 and remote 45000 differ by 15000, so it does.
     */
    private static final long TOLERANCE   = 10 * 1000;
    private static final int  COUNT_DOWN  = 5;
    /**
     * Decremented once per tick; when a tick sees 0 it seeks instead of updating the text.
     */
    private int               mCountDown  = COUNT_DOWN;

    public CourseVideoLastPositionPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        mContext = context.getContext();
        mSharedPreferences = getContext().getSharedPreferences(VideoPlayStrategyPlugin.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mFlRoot = (FrameLayout) findViewById(R.id.fl_root);
        mTvWarnContent = (TextView) findViewById(R.id.tv_warn_content);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvAccept = (TextView) findViewById(R.id.tv_accept);

        mTvCancel.setOnClickListener(this);
        mTvAccept.setOnClickListener(this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    /**
     * 远端服务器上记录的视频的播放时间
     *
     * @param remotePosition 视频播放时间
     */
    @ReceiveEvents(name = "get_video_last_position")
    private void onGetLastPositionFromRemote(final long remotePosition) {
        EventBus.clearStickyEvents("get_video_last_position");
        mRemoteLastPosition = remotePosition;
        Video video = getVideo();
        if (video != null) {
            // A video with no stored position reads as 0, so any remote position above the
            // tolerance triggers the prompt.
            long localLastPosition = mSharedPreferences.getLong(getVideo().getVideoId(), 0);
            syncLastPosition(mRemoteLastPosition, localLastPosition);
        }
    }

    /**
     * Only prompts when the two positions differ by more than TOLERANCE. The counter is reset
     * before each new countdown. A prompt already running is unsubscribed before a later one
     * replaces mSubscription.
     */
    private synchronized void syncLastPosition(final long remoteLastPosition, final long localLastPosition) {
        Log.d("RecordTime", "mLocalLastPosition = " + localLastPosition + " mRemoteLastPosition = " + remoteLastPosition);
        if (Math.abs(localLastPosition - remoteLastPosition) > TOLERANCE) {
            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }
            mCountDown = COUNT_DOWN;
            show();
            // With a count of 5, the ticks at about 1 to 5 seconds show 5 down to 1. The sixth
            // tick sees 0, then seeks and unsubscribes.
            mSubscription = Observable.interval(1, TimeUnit.SECONDS)
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribe(new Action1<Long>() {
                                          @Override
                                          public void call(Long aLong) {
                                              if (mCountDown > 0) {
                                                  updateWarnContent(remoteLastPosition, mCountDown);
                                              } else {
                                                  seekToAndHideAndStopCountDown(remoteLastPosition);
                                              }
                                              mCountDown--;
                                          }
                                      });
        }
    }

    private void updateWarnContent(long remoteLastPosition, int countDown) {
        // The remote position is formatted as a time string and passed, with the seconds left,
        // into the prompt text.
        String warnContent = mContext.getString(R.string.course_plt_last_position_warn, TimeUtils.millisToString(remoteLastPosition, false), countDown);
        // The views are set only in onCreated, so a tick that arrives before then changes nothing.
        if (mFlRoot != null) {
            mFlRoot.setVisibility(View.VISIBLE);
            mTvWarnContent.setText(warnContent);
        }
    }

    private void seekToAndHideAndStopCountDown(long remoteLastPosition) {
        // Hides the prompt and stops the countdown before seeking; without a player the prompt
        // still closes, but no seek happens.
        hideAndStopCountDown();
        if (getVideoPlayer() != null) {
            seekTo(remoteLastPosition);
        }
    }

    private void hideAndStopCountDown() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            // Nulling the field keeps a later syncLastPosition from unsubscribing this countdown a
            // second time.
            mSubscription = null;
        }
        hide();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            hideAndStopCountDown();
        } else if (viewId == R.id.tv_accept) {
            seekToAndHideAndStopCountDown(mRemoteLastPosition);
        }
    }
}
