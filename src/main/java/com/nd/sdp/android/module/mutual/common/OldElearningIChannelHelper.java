package com.nd.sdp.android.module.mutual.common;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * The channel of the old elearning module: it owns the old study pages (forcestudy, mystudy, the
 * course channels) and their search, questions and download pages.
 */
public interface OldElearningIChannelHelper extends IChannelHelper {

    /**
     * Beyond IChannelHelper, the old module takes its project setup here and opens its own search,
     * questions and download screens.
     */
    void requestProjectType();

    void initChannelTargetId();

    void setProjceId(String projectId, int clientId);

    void setFragmentTagData(Fragment fragment, String tagChannelData);

    void startSearchActivity(Activity activity, String userId, String projectId);

    void startQaActivity(Activity activity);

    void startDownloadActivity(Activity activity, String userId);
}
