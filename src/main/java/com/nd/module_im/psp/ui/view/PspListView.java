/*
 * View contract for the official-account list: show items, a refreshing prompt, or an error.
 */
package com.nd.module_im.psp.ui.view;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public interface PspListView {
    void showList(List<OfficialAccountDetail> items, boolean append);
    void showRefreshing();
    void showError();
}
