/*
 * Fetches the VR resource for one course through getCourseVR. query and bind just return network.
 * Each emitted CourseVR is handed to saveToDisk as a side effect before subscribers receive it.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVR;

import rx.Observable;
import rx.functions.Action1;

public class CourseVRStore extends BaseCourseStore<CourseVR>{
	private String mCourseId;
	private String mVRId;

	private CourseVRStore(String courseId, String vrId) {
		mCourseId = courseId;
		mVRId = vrId;
	}

	/**
	 * The second argument, named videoId here, is stored as mVRId and sent as the VR id.
	 */
	public static CourseVRStore get(String courseId, String videoId) {
		return new CourseVRStore(courseId, videoId);
	}

	@Override public Observable<CourseVR> query() {
		return network();
	}

	@Override public Observable<CourseVR> bind() {
		return network();
	}

	@Override public Observable<CourseVR> network() {
		// doOnNext runs saveToDisk before the item reaches downstream subscribers. It does this
		// with no null check.
		return getClientApi().getCourseVR(mCourseId, mVRId).doOnNext(new Action1<CourseVR>() {
			@Override public void call(CourseVR courseVR) {
				saveToDisk(courseVR);
			}
		});
	}

	@Override public void saveToDisk(CourseVR data) {

	}
}
