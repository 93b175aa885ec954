/*
 * Holds the exercise state of a video for each app id: the loaded exercise with its questions, the
 * provider that supplies it and a receiver for quiz results. get creates the player lazily and
 * caches it in a static map, and the constructor builds the receiver with the same app id.
 * Question lookups read the exercise set through setVideoExercise. findQuestionByTime and
 * hasQuestionAtTime return null or false before it is set, while the index-based and first-undo
 * lookups need it set first.
 */
package com.nd.sdp.ele.android.video.exercise;

import android.content.Context;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频练习播放器，每个 appId 对应一个实例
 */
public class VideoExercisePlayer {
    private static Map<String, VideoExercisePlayer> sVideoExercisePlayer = new HashMap<>();
    private String mAppId;
    private VideoQuestionReceiver mVideoQuestionReceiver;
    private VideoExerciseProvider mVideoExerciseProvider;

    private VideoExercise mVideoExercise;

    /**
     * Creates and caches a player on the first request for an id, so every later call with that id
     * returns the same object until close removes it.
     */
    public static VideoExercisePlayer get(String appId) {
        if (!sVideoExercisePlayer.containsKey(appId)) {
            sVideoExercisePlayer.put(appId, new VideoExercisePlayer(appId));
        }
        return sVideoExercisePlayer.get(appId);
    }

    private VideoExercisePlayer(String appId) {
        mAppId = appId;
        mVideoQuestionReceiver = new VideoQuestionReceiver(appId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置练习数据提供者
     */
    public void open(VideoExerciseProvider videoExerciseProvider) {
        mVideoExerciseProvider = videoExerciseProvider;
    }

    /**
     * 关闭
     */
    public void close(String key) {
        sVideoExercisePlayer.remove(key);
    }

    public void startExerciseReceiver(Context context) {
        mVideoQuestionReceiver.start(context);
    }

    public void stopExerciseReceiver() {
        mVideoQuestionReceiver.stop();
    }

    public VideoQuestionReceiver getVideoQuestionReceiver() {
        return mVideoQuestionReceiver;
    }

    public VideoExerciseProvider getVideoExerciseProvider() {
        return mVideoExerciseProvider;
    }

    /**
     * Uses List.indexOf, so questions are matched by equals, and -1 means not found.
     */
    public int findQuestionIndexBy(VideoQuestion question) {
        List<VideoQuestion> videoQuestions = mVideoExercise.getVideoQuestions();
        return videoQuestions.indexOf(question);
    }

    /**
     * Returns the first question in list order whose answered flag is false, or null when all are
     * answered or the list is empty.
     */
    public VideoQuestion findFirstUndoQuestion() {
        List<VideoQuestion> videoQuestions = mVideoExercise.getVideoQuestions();
        VideoQuestion result = null;
        for (VideoQuestion videoQuestion : videoQuestions) {
            if (!videoQuestion.isIsAnswered()) {
                result = videoQuestion;
                break;
            }
        }
        return result;
    }

    /**
     * List.get throws IndexOutOfBoundsException for an index outside 0 to size-1.
     */
    public VideoQuestion getVideoQuestionByIndex(int index) {
        List<VideoQuestion> videoQuestions = mVideoExercise.getVideoQuestions();
        VideoQuestion videoQuestion = videoQuestions.get(index);
        return videoQuestion;
    }

    /**
     * Needs an exact time match and skips answered questions; with unanswered questions at 30 and
     * 60, a time of 45 returns null and 60 returns the second question.
     */
    public VideoQuestion findQuestionByTime(long inTime) {
        if (mVideoExercise != null) {
            List<VideoQuestion> videoQuestions = mVideoExercise.getVideoQuestions();
            for (VideoQuestion videoQuestion : videoQuestions) {
                if (videoQuestion.getQuestionInTime() == inTime && !videoQuestion.isIsAnswered()) {
                    return videoQuestion;
                }
            }
        }
        return null;
    }

    /**
     * Uses <= where findQuestionByTime needs an exact match, so it is true once the time reaches
     * or passes any unanswered question; with one unanswered question at 30, times 30 and 45 give
     * true and 20 gives false.
     */
    public boolean hasQuestionAtTime(long inTime) {
        if (mVideoExercise != null) {
            List<VideoQuestion> videoQuestions = mVideoExercise.getVideoQuestions();
            for (VideoQuestion videoQuestion : videoQuestions) {
                if (videoQuestion.getQuestionInTime() <= inTime && !videoQuestion.isIsAnswered()) {
                    return true;
                }
            }
        }
        return false;
    }


    public void setVideoExercise(VideoExercise videoExercise) {
        mVideoExercise = videoExercise;
    }

    public VideoExercise getVideoExercise() {
        return mVideoExercise;
    }
}
