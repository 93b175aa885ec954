/*
 * Uploads a document's reading progress held in a CourseDocProgress. query, bind and network all
 * build the same uploadDocProgress request. The no-argument saveToDisk persists the model itself,
 * and that is separate from the upload, so the caller chooses when to store it locally.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDocProgress;

import rx.Observable;

public class UploadDocProgressStore extends BaseCourseStore<String> {
	private CourseDocProgress mCourseDocProgress;

	private UploadDocProgressStore(CourseDocProgress courseDocProgress) {
		mCourseDocProgress = courseDocProgress;
	}

	public static UploadDocProgressStore get(CourseDocProgress courseDocProgress) {
		return new UploadDocProgressStore(courseDocProgress);
	}

	@Override public Observable<String> query() {
		return network();
	}

	@Override public Observable<String> bind() {
		return network();
	}

	@Override public Observable<String> network() {
		// The getters run when network() is called, not at subscription. A null model therefore
		// throws right here.
		return getClientApi().uploadDocProgress(mCourseDocProgress.getCourseId(),
				mCourseDocProgress.getDocId(), mCourseDocProgress.getProgressData());
	}

	@Override public void saveToDisk(String data) {
	}

	/**
	 * Calls save on the held CourseDocProgress and ignores any server response.
	 */
	public void saveToDisk() {
		mCourseDocProgress.save();
	}
}
