/*
 * Builds one VideoExercise from a video's word relations, one VideoQuestion per relation, and
 * passes it to the listener in a single call.
 */
package com.nd.hy.android.platform.course.core.player.video.provider;

import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class VideoWordProvider extends VideoExerciseProvider {

    VideoWord mVideoWord;

    public VideoWordProvider(VideoWord videoWord) {
        mVideoWord = videoWord;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void load(OnVideoExerciseLoadListener listener) {
        // With no VideoWord, or with null or empty relations, load returns without calling the
        // listener.
        if (mVideoWord != null) {
            List<VideoWordRelation> videoWordRelations = mVideoWord.getRelations();
            if (videoWordRelations != null && videoWordRelations.size() > 0) {
                VideoExercise exercise = new VideoExercise();
                for (int i = 0; i < videoWordRelations.size(); i++) {
                    VideoWordRelation videoWordRelation = videoWordRelations.get(i);
                    VideoQuestion question = new VideoQuestion();
                    // All question ids of one relation go into the same question and so share one
                    // in-time.
                    for (String questionId : videoWordRelation.getQuestionIds()) {
                        question.addQuestionId(questionId);
                    }
                    // The relation's duration becomes the question's in-time after passing through
                    // Long and narrowing to int.
                    question.setQuestionInTime(Long.valueOf(videoWordRelation.getDuration()).intValue());
                    question.setIsAnswered(videoWordRelation.isAnswered());
                    // Questions are added in relation order; no sorting by time happens here.
                    exercise.addVideoQuestions(question);
                }

                listener.onLoadComplete(exercise);
            }
        }
    }
}
