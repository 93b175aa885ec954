/*
 * Uploads a list of answers to questions for one video, identified by course id, video id and
 * wordId, and receives a list of answer statuses. Only network builds a request. bind and query
 * return null, so a caller that needs the result has to use network. Status lists that arrive are
 * handed to saveToDisk as they pass through.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswer;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswerStatus;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class UploadVideoQuestionAnswerStore extends BaseCourseStore<List<VideoQuestionAnswerStatus>> {
    private String courseId;
    private String videoId;
    private String wordId;
    private List<VideoQuestionAnswer> videoQuestionAnswers;

    public UploadVideoQuestionAnswerStore(String courseId, String videoId, String wordId,
                                          List<VideoQuestionAnswer> videoQuestionAnswers) {
        this.courseId = courseId;
        this.videoId = videoId;
        this.wordId = wordId;
        this.videoQuestionAnswers = videoQuestionAnswers;
    }

    public static UploadVideoQuestionAnswerStore get(String courseId, String videoId, String wordId, List<VideoQuestionAnswer> videoQuestionAnswers) {
        return new UploadVideoQuestionAnswerStore(courseId, videoId, wordId, videoQuestionAnswers);
    }

    /**
     * Returns null rather than an observable. The same holds for query below.
     */
    @Override
    public Observable<List<VideoQuestionAnswerStatus>> bind() {
        return null;
    }

    @Override
    public Observable<List<VideoQuestionAnswerStatus>> query() {
        return null;
    }

    @Override
    public Observable<List<VideoQuestionAnswerStatus>> network() {
        // doOnNext runs on each emitted status list before subscribers see it, so saving happens
        // inside the same stream without an extra subscription.
        return getClientApi().uploadVideoQuestionAnswer(courseId, videoId, wordId, videoQuestionAnswers).doOnNext(new Action1<List<VideoQuestionAnswerStatus>>() {
            @Override
            public void call(List<VideoQuestionAnswerStatus> videoQuestionAnswerStatuses) {
                // A null list still flows on to subscribers but is not passed to saveToDisk.
                // saveToDisk's body here is empty.
                if (videoQuestionAnswerStatuses != null) {
                    saveToDisk(videoQuestionAnswerStatuses);
                }
            }
        });
    }

    @Override
    public void saveToDisk(List<VideoQuestionAnswerStatus> courseScheduleBiz) {

    }
}
