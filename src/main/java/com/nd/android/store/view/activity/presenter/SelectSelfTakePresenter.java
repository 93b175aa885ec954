/*
 * Loads the self-take list page by page and a notice text for an ISelectSelfTakeView. mOffset is
 * shared by three classes. SelfTakeListTask reads it as the page start, SelfTakeListCallback
 * advances it by the number of items received, and initSelfTakeList resets it to 0 before the
 * first page.
 */
package com.nd.android.store.view.activity.presenter;

import com.nd.android.store.view.activity.view.ISelectSelfTakeView;
import com.nd.android.store.view.base.presenter.BasePresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandHandler;

public class SelectSelfTakePresenter extends BasePresenter<ISelectSelfTakeView> {

    /**
     * Number of items loaded so far. For example, after two pages of 20 it is 40, so the next
     * request starts at 40.
     */
    int mOffset;

    public SelectSelfTakePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initSelfTakeList(String keyword) {
        mOffset = 0;
        getSelfTakeList(keyword);
    }

    public void getMoreSelfTakeList(String keyword) {
        getSelfTakeList(keyword);
    }

    private void getSelfTakeList(String keyword) {
        // The view may be detached, so progress is shown only when a view is attached. The request
        // is posted either way.
        if (getView() != null) {
            getView().showProgress();
        }
        SelfTakeListCallback callback = new SelfTakeListCallback(this);
        SelfTakeListTask command = new SelfTakeListTask(this, keyword);
        CommandHandler.postCommand(command, callback);
    }

    public void getSelfTakeNotice() {
        SelfTakeNoticeCallback callback = new SelfTakeNoticeCallback(this);
        SelfTakeNoticeTask command = new SelfTakeNoticeTask(this);
        CommandHandler.postCommand(command, callback);
    }

}
