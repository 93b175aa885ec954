/*
 * Declares the actions of an official-account detail screen: restoring state from a Bundle,
 * loading and showing the detail, sending a message, following and unfollowing, and opening plain
 * or menu URLs with a Context.
 */
package com.nd.module_im.psp.ui.official;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public interface PspDetailPresenter {
    void restoreState(Bundle bundle);
    void loadDetail();
    void sendMessage(long pspId, String pspName, String auth);
    void followAccount(long pspId, String pspName);
    void unfollow(long pspId, String convId, String type);
    void openUrl(Context context,final String url, String contactId);
    void openMenuUrl(Context context,String url, String contactId);
    void showDetail(OfficialAccountDetail officialAccountDetail);

}
