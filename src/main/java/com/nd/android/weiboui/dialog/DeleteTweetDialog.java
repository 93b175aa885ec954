/*
 * Shows a confirmation dialog that deletes one microblog by its id. Confirming with no network
 * only shows a toast. With a network it runs DeleteTweetTask, whose doInBackground deletes the
 * post on the server and then from the local DAO. On success the task shows a toast, broadcasts a
 * refresh carrying the id and, if needFinish is set, finishes the activity behind the context. The
 * constructor fills in content, buttons and title before the caller builds or shows the dialog.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.BaseLoadingTask;
import com.nd.android.weiboui.MicroblogBroadcastHelper;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeCostLogger;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.android.weiboui.utils.common.NetworkUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

public class DeleteTweetDialog extends MaterialDialog.Builder{
    private Context context;
    private String tweetId;
    /**
     * When true, the activity hosting the dialog is closed after a successful delete.
     */
    private boolean needFinish;

    public DeleteTweetDialog(Context context, String tweetId,boolean needFinish) {
        super(context);
        this.context = context;
        this.tweetId = tweetId;
        this.needFinish = needFinish;
        setContentMessage();
        setButtons();
        title(R.string.weibo_delete_weibo);

    }

    public void setContentMessage() {
        content(R.string.weibo_sure_delete_tweet);
    }

    public void setButtons() {
        /**
         * Handles Delete Tweet Button
         */
        negativeText(context.getResources().getString(R.string.weibo_cancel));
        positiveText(context.getResources().getString(R.string.weibo_confirm));
        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                // The dialog is dismissed in both branches, but the task only starts when a
                // network is available.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    MessageUtils.showLongToast(R.string.weibo_net_warn_no_network);
                    materialDialog.dismiss();
                } else {
                    // The task keeps the dialog's context rather than the dialog itself, so
                    // dismissing right after starting it is fine.
                    BaseLoadingTask.executeTask(new DeleteTweetTask(context), new Void[0]);
                    materialDialog.dismiss();
                }
            }
        });
    }

    private class  DeleteTweetTask extends BaseLoadingTask<Void, Void, Boolean>
    {
        public DeleteTweetTask(Context context ) {
            super( context );
        }

        @Override
        protected Boolean doInBackground( Void... params ) {
            Boolean success;
            try {
                long orgId = WeiboUtils.getOrgId();
                long virtualOrgId = WeiboUtils.getVOrgId();
                //Deletes the selected microblog used from the orgId given
                MicroblogManager.INSTANCE.getMicroBlogService().deleteMicroblog2( tweetId, orgId, virtualOrgId );
                // The local row is removed only if the server call returned without throwing. A
                // DaoException from either call skips to the catch and is stored in error.
                new MicroblogInfoDao().deleteById( tweetId );
                success = true;
            } catch ( DaoException e ) {
                e.printStackTrace();
                error = e;
                success = false;
            }
            return success;
        }

        @Override
        protected void onPostExecute( Boolean result ) {
            super.onPostExecute( result );
            // Both paths in doInBackground assign success, so result is never null here.
            if (result) {
                MessageUtils.showLongToast(R.string.weibo_delete_succes);
                MicroblogBroadcastHelper.sendMicroblogRefresh(context, tweetId);
                if (needFinish) {
                    // Unwraps the themed context to reach its Activity before finishing it.
                    StyleUtils.contextThemeWrapperToActivity(DeleteTweetDialog.this.context).finish();
                }
            } else {
                // Turns the DaoException saved in doInBackground into a readable message.
                MessageUtils.showLongToast( context, DaoErrorMessages.getErrorMessage( context, error ) );
            }
            // Logs the time elapsed since startTime under a fixed label, whatever the outcome.
            TimeCostLogger.logSlowMethod("删除微博", startTime);
        }
    }
}
