/*
 * Command that reads the comment form directly from CommentActivity's widgets when it runs and
 * submits it through the orders service, returning the created interaction.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.sdp.imapp.fix.Hack;

class CommentSubmitTask extends ContextRequestCommand {
    final CommentActivity activity;

    CommentSubmitTask(CommentActivity activity, Context context) {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return submitComment();
    }

    public CmtIrtInterAction submitComment() throws Exception {
        int rating;
        // The rating is binary: 5 when the like toggle is checked, otherwise 1.
        if (!activity.mLikeCtv.isChecked()) {
            rating = 1;
        } else {
            rating = 5;
        }
        // The text is trimmed first, so input made only of whitespace is sent as an empty string.
        // The anonymous flag is read from the checkbox at the moment the command executes.
        CmtIrtInterAction result = ServiceFactory.INSTANCE.getOrdersService().commentGoods(activity.mOrderId, activity.mGoodsId,
                activity.mContentEt.getText().toString().trim(), activity.mAnonymCb.isChecked(), rating);
        return result;
    }
}
