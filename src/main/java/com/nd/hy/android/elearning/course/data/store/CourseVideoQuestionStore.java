/*
 * Fetches the list of questions for one video and word of a course through getVideoQuestion. bind
 * and query both return network. The returned list goes straight to the caller without a doOnNext
 * step.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.VideoQuestion;

import java.util.List;

import rx.Observable;

public class CourseVideoQuestionStore extends BaseCourseStore<List<VideoQuestion>> {

    private String videoId;
    private String courseId;
    private String wordId;

    /**
     * Unlike most stores in this package, the constructor is public, so instances can be made with
     * or without get.
     */
    public CourseVideoQuestionStore(String courseId, String videoId, String wordId) {
        this.courseId = courseId;
        this.videoId = videoId;
        this.wordId = wordId;
    }

    public static CourseVideoQuestionStore get(String courseId, String videoId, String wordId) {
        return new CourseVideoQuestionStore(courseId, videoId, wordId);
    }

    @Override
    public Observable<List<VideoQuestion>> bind() {
        return network();
    }

    @Override
    public Observable<List<VideoQuestion>> query() {
        return network();
    }

    @Override
    public Observable<List<VideoQuestion>> network() {
        // All three ids are passed in constructor order. Changing that order here would request a
        // different resource.
        return getClientApi().getVideoQuestion(courseId, videoId, wordId);
    }

    @Override
    public void saveToDisk(List<VideoQuestion> data) {

    }
}
