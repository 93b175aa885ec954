/*
 * Shows the self-take notice on the presenter's view when a view is attached and the notice has
 * non-null content; any other successful result is ignored. A failure shows a toast only for
 * DaoException, through the application context, and is otherwise dropped.
 */
package com.nd.android.store.view.activity.presenter;

import com.nd.android.storesdk.bean.selftakes.SelfTakesNotice;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.exception.DaoException;

import utils.SocialErrorMsgHelper;

class SelfTakeNoticeCallback implements CommandCallback {
    final SelectSelfTakePresenter presenter;

    SelfTakeNoticeCallback(SelectSelfTakePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(Object data) {
        showNotice((SelfTakesNotice) data);
    }

    public void showNotice(SelfTakesNotice notice) {
        if (presenter.getView() != null) {
            // Only null content is filtered out, so an empty string still reaches onGotNotice.
            if (notice != null && notice.getContent() != null) {
                presenter.getView().onGotNotice(notice.getContent());
            }
        }
    }

    @Override
    public void onFail(Exception ex) {
        if (ex instanceof DaoException) {
            SocialErrorMsgHelper.toastDaoErrorMsg(AppFactory.instance().getApplicationContext(), (DaoException) ex);
        }
    }
}
