/*
 * Listens on the local broadcast bus for the quiz-result action and applies each result to the
 * question currently set on it. start registers the receiver and stop unregisters it, so start can
 * run again after stop. On a result it marks the question answered if needed, tells the app's
 * notification service that the exercise stopped, and clears the question, so setVideoQuestion
 * must be called before each quiz.
 */
package com.nd.sdp.ele.android.video.exercise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频提问动作接收
 */
public class VideoQuestionReceiver extends BroadcastReceiver {
    public static final String ACTION_VIDEO_QUIZ_RESULT = "ACTION_VIDEO_QUIZ_RESULT";
    public static final String EXERCISE_HAS_DONE = "quizHasDone";

    private String mAppId;
    private LocalBroadcastManager mLocalBroadcastManager;

    private VideoQuestion mVideoQuestion;

    public VideoQuestionReceiver(String appId) {
        mAppId = appId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setVideoQuestion(VideoQuestion videoQuestion) {
        mVideoQuestion = videoQuestion;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_VIDEO_QUIZ_RESULT)) {
            // Any exception inside is swallowed, for example a null question or no notification
            // service for this app id; in the second case the question is not cleared.
            try {
                // A missing extra counts as done. The flag is written only while the question is
                // unanswered, so an answered question stays answered even if the result says not
                // done.
                boolean hasDone = intent.getBooleanExtra(EXERCISE_HAS_DONE, true);
                if (!mVideoQuestion.isIsAnswered()) {
                    mVideoQuestion.setIsAnswered(hasDone);
                }

                VideoExerciseNotification.getNotificationService(mAppId).onStopExercise(mVideoQuestion);

                // Once the question is cleared, a second result for the same quiz fails on the
                // null question and is ignored.
                mVideoQuestion = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Does nothing while already registered, so repeated calls do not register the receiver twice.
     */
    public void start(Context context) {
        if (mLocalBroadcastManager == null) {
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
            if (mLocalBroadcastManager != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ACTION_VIDEO_QUIZ_RESULT);
                mLocalBroadcastManager.registerReceiver(VideoQuestionReceiver.this, intentFilter);
            }
        }
    }

    public void stop() {
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(VideoQuestionReceiver.this);
        }
        // Resetting the manager lets a later start register again.
        mLocalBroadcastManager = null;
    }
}
