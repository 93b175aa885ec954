/*
 * Base for data managers: the constructor injects the study api from the shared component, and
 * subclasses reach it through getApi.
 */
package com.nd.hy.android.platform.course.core.service;

import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

@SuppressWarnings("unused")
public class BaseManager {

    @Inject
    StudyClientApi mApi;

    public BaseManager() {
        super();
        CourseStudyComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected StudyClientApi getApi() {
        return mApi;
    }


}
