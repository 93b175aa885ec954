/*
 * Requests comment status for a list of items through the interaction service. The list given at
 * construction is passed on unchanged, and the service's reply is returned from request.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class CommentedInfoLoader extends ContextRequestCommand {
    /**
     * Held by reference as given, so changes made to it before the request runs are seen by the
     * service call.
     */
    final List list;
    final OrdersFragment fragment;


    CommentedInfoLoader(OrdersFragment fragment, Context context, List list) {
        super(context);
        this.fragment = fragment;
        this.list = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return this.loadCommentedInfo();
    }

    public List<CmtIrtCommentedInfo> loadCommentedInfo() throws Exception {
        List<CmtIrtCommentedInfo> cmtIrtComments = StoreServiceManager.INSTANCE.getInteractionService()
                .getCommentedInfoList(list);

        return cmtIrtComments;
    }
}
