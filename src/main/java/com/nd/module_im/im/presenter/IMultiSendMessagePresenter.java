/*
 * Contract for sending one text to many contacts, each given as a pair of cache type and id, with
 * the view tracking pending, progress, success and failure.
 */
package com.nd.module_im.im.presenter;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;

import java.util.List;

public interface IMultiSendMessagePresenter {
    void sendMessage(final String content,final List<Pair<ContactCacheType, String>> checkList);
    void release();

    interface IView{
        void pending();
        /**
         * Reports progress as a current count out of the total number of recipients.
         */
        void onProgress(int cur, int total);
        void onSendSuccess();
        void onSendFaild(Throwable e);
        void clearPending();
    }
}
