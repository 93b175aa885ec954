/*
 * Enum singleton that holds the injected ClientApi and CourseNoteApi. When INSTANCE is first
 * initialized, its constructor asks the component's singleton to inject both fields, and the
 * getters return whatever that injection set.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;
import com.nd.hy.android.elearning.course.data.depend.EleCourseDataManagerComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * <p/>
 * 服务代理管理类
 */
public enum CourseServiceManager {

    INSTANCE;

    @Inject
    ClientApi mClientApi;
    @Inject
    CourseNoteApi mCourseNoteApi;

    CourseServiceManager() {
        // Must complete before either getter is used; an exception thrown here makes the enum
        // class fail to initialize.
        EleCourseDataManagerComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }

    public CourseNoteApi getCourseNoteApi() {
        return mCourseNoteApi;
    }

}
