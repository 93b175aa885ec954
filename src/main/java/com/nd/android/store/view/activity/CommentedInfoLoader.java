/*
 * Background request command that asks the interaction service for the commented-info records of
 * the given reference ids. The Object returned by request is a List of CmtIrtCommentedInfo.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class CommentedInfoLoader extends ContextRequestCommand
{
     final OrderDetailActivity activity;
     
    /**
     * Passed straight to getCommentedInfoList; only the reference is kept, so changes the caller
     * makes to the list before request runs are seen.
     */
    final List refIds;

    CommentedInfoLoader(OrderDetailActivity activity, Context context, List refIds)
    {
        super(context);
        this.activity = activity;
        this.refIds = refIds;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public Object request() throws Exception
    {
        return fetchCommentedInfoList();
    }
    
    public List<CmtIrtCommentedInfo> fetchCommentedInfoList() throws Exception
    {
        return StoreServiceManager.INSTANCE.getInteractionService().getCommentedInfoList(refIds);
    }
}
