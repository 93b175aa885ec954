/*
 * Picks the Fragment shown for a learning channel. Five fixed study types go to the old e-learning
 * helper from ChannelFactory. Any other type is resolved by using identify as a registered channel
 * key. If that key is not registered, the study type is mapped to a channel key instead. The
 * result is null whenever no helper is found.
 */
package com.nd.sdp.android.module.mutual.helper;

import android.support.v4.app.Fragment;

import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;

public class ChannelHelper {

    public static Fragment getChannelFragment(String studyType, String identify, String study_category) {
        Fragment fragment = null;
        // studyType must not be null, because contentEquals is called on it directly.
        if (studyType.contentEquals("cloudcourse")
                | studyType.contentEquals("job")
                | studyType.contentEquals("train")
                | studyType.contentEquals("recommend")
                | studyType.contentEquals("other")) {
            OldElearningIChannelHelper helper = ChannelFactory.getOldElearningChannelHelper();
            if (helper != null) {
                fragment = helper.getChannelFragment(studyType);
            }
        } else {
            fragment = handleChannelFragment(studyType, identify, study_category);
        }

        return fragment;
    }

    private static Fragment handleChannelFragment(String studyType, String identify, String study_category) {
        Fragment fragment = null;
        String newStudyType = "";
        if (ChannelFactory.isContainChannel(identify)) {
            IChannelHelper helper = ChannelFactory.getChannel(identify);
            if (helper != null) {
                // A helper that is also an IELComponent receives identify and study_category,
                // while a plain helper receives only studyType.
                if (helper instanceof IELComponent) {
                    IELComponent ielComponent = (IELComponent) helper;
                    fragment = ielComponent.getChannelPage(identify, study_category);
                } else {
                    fragment = helper.getChannelFragment(studyType);
                }
            }
        } else {//自己计算一遍配对规则
            // Fallback when identify is not a registered channel: the study type is mapped to a
            // channel key, for example "measurement" becomes "eassessment". Unmapped types give a
            // key that the following lookup is expected not to match.
            switch (studyType) {
                case "publicclass2":
                    newStudyType = "eopencourses";
                    break;
                case "measurement":
                    newStudyType = "eassessment";
                    break;
                case "recommend2":
                    newStudyType = "erecommend";
                    break;
                case "train2":
                    newStudyType = "etrain2";
                    break;
                case "specialty":
                    newStudyType = "especialty";
                    break;
                default:
                    newStudyType = "";
                    break;
            }
            if (ChannelFactory.isContainChannel(newStudyType)) {
                IChannelHelper helper = ChannelFactory.getChannel(newStudyType);
                if (helper != null) {
                    // In this branch, identify rather than studyType is passed to the helper.
                    fragment = helper.getChannelFragment(identify);
                }
            }
        }
        return fragment;
    }
}
