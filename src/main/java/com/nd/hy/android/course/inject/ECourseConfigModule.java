/*
 * Supplies the user record policy, an anonymous IUserRecordPolicy that reads the current user id
 * on every call, always reports IMAGE as the document type, and takes its task filter from the
 * static getTaskFilter.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

@dagger.Module
public class ECourseConfigModule {

    public ECourseConfigModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 用户记录策略
     *
     * @return IUserRecordPolicy
     */
    @Provides
    public IUserRecordPolicy provideUserRecordPolicy() {
        return new IUserRecordPolicy() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getUserId() {
                return UCManagerUtil.getUserId();
            }

            @Override
            public String getTaskFilter() {
                return ECourseConfigModule.getTaskFilter();
            }

            @Override
            public Document.Type getDocType() {
                return Document.Type.IMAGE;
            }
        };
    }

    /**
     * When IsMutilProjectMode is true, the filter is the user id with the project id appended
     * directly and no separator: user u1 and project p9 give u1p9. Otherwise the filter is just
     * u1.
     */
    public static String getTaskFilter() {
        return EleConfigPropertyUtils.getInstatce().IsMutilProjectMode() ? UCManagerUtil.getUserId() + ElearningConfigs
                .getProjectId() : UCManagerUtil.getUserId();
    }
}
