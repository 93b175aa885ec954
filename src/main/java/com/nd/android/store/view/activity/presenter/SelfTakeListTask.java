/*
 * Command that fetches one page of self-take entries matching the keyword, starting at the
 * presenter's current mOffset with a fixed page size of 20.
 */
package com.nd.android.store.view.activity.presenter;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfoList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

class SelfTakeListTask extends RequestCommand {
    final SelectSelfTakePresenter presenter;
    final String keyword;

    SelfTakeListTask(SelectSelfTakePresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object execute() throws Exception {
        return querySelfTakeList();
    }

    public SelfTakesInfoList querySelfTakeList() throws Exception {
        // mOffset is read when the command executes, not when it is constructed.
        return ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeInfoList(keyword, presenter.mOffset, 20);

    }
}
