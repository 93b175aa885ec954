/*
 * Base for course stores that supplies the remote API clients by asking
 * CourseServiceManager.INSTANCE on each call, so subclasses hold no client of their own.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;

public abstract class BaseCourseStore<T> implements BaseStore<T> {


    protected ClientApi getClientApi() {
        return CourseServiceManager.INSTANCE.getClientApi();
    }

    protected CourseNoteApi getCourseNoteApi() {
        return CourseServiceManager.INSTANCE.getCourseNoteApi();
    }

}
