/*
 * Fetches one page of comments for the fragment's goods. It picks the like, dislike or full list
 * by the fragment's list type and reads the page number that CommentListCallback advances.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class CommentListLoader extends ContextRequestCommand {

    final TypedCommentsFragment fragment;

    CommentListLoader(TypedCommentsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return this.loadCommentList();
    }

    public List<StoreCommentExt> loadCommentList() throws Exception {
        Object commentList;
        // List type 1 selects the like list and 2 the dislike list; any other value, including 0,
        // falls to the default and fetches all comments.
        switch (this.fragment.mListType) {
            case 1:
                commentList = StoreServiceManager.INSTANCE.getInteractionService().getLikeCommentList(this.fragment
                        .mGoodsId, this.fragment.mPageToGet);
                break;
            case 2:
                commentList = StoreServiceManager.INSTANCE.getInteractionService().getDislikeCommentList(this.fragment
                        .mGoodsId, this.fragment.mPageToGet);
                break;
            default:
                commentList = StoreServiceManager.INSTANCE.getInteractionService().getAllCommentList(this.fragment
                        .mGoodsId, this.fragment.mPageToGet);
        }

        // mGoodsId and mPageToGet are read when the request runs, so the page fetched is whatever
        // the fragment holds at that moment.
        return (List) commentList;
    }
}
