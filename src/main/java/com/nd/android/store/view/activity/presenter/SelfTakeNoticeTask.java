/*
 * Command whose execute() fetches the self-take notice from the self-take service without
 * arguments. It returns the SelfTakesNotice to the callback that
 * SelectSelfTakePresenter.getSelfTakeNotice posts with it.
 */
package com.nd.android.store.view.activity.presenter;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.selftakes.SelfTakesNotice;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

class SelfTakeNoticeTask extends RequestCommand {
    final SelectSelfTakePresenter presenter;

    SelfTakeNoticeTask(SelectSelfTakePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object execute() throws Exception {
        return querySelfTakeNotice();
    }

    public SelfTakesNotice querySelfTakeNotice() throws Exception {
        return ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeNotice();
    }
}
