/*
 * Callbacks a search presenter uses to deliver keyword results, recommended accounts and a loaded
 * account detail; append tells whether a page extends or replaces the list shown.
 */
package com.nd.module_im.psp.ui.view;

import android.content.Context;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;

public interface PspSearchView {
    void onSearchResult(String keyword, ResultGetPspInfoList response, boolean append);
    void onDetailLoaded(OfficialAccountDetail pspDetailInfo);
    void onRecommendResult(ResultGetRecommendPspList response, boolean append);
    Context getContext();
}
