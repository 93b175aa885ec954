/*
 * Callbacks that an official-account detail screen implements so a presenter can show loading,
 * errors, detail data and follow state; getViewContext supplies the Context used for toasts.
 */
package com.nd.module_im.psp.ui.view;

import android.content.Context;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;

public interface PspDetailView {
    void showLoading();
    void hideLoading();
    void refreshDetail(OfficialAccountDetail d);
    void setFollowed(boolean f);
    void showFollowInfo(OfficialAccountFollowInfo info);
    void showError();
    void showDetail(OfficialAccountDetail details);
    void addDetail(OfficialAccountDetail details);
    Context getViewContext();
}
