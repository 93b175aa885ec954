/*
 * Course-list service that passes the page token and page size unchanged to the injected study API
 * client and returns its Observable, with no null check or error mapping.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class MyStudyManager extends BaseManager implements DataLayer.QaMyStudyService {

        public MyStudyManager() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 课程列表
         */
        @Override
        public Observable<CourseList> getMyCourses(int pageToken, int pageSize) {
                return   getMyStudyApi().getMyCourses(pageToken, pageSize);
        }
}
