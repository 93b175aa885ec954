/*
 * Praises, or cancels a praise on, one microblog in the background, then logs how long it took.
 * Action 0 praises and action 1 cancels. When actionSuccess is true at the end of a pass, an app
 * event is fired with the current uid, the microblog id and its author's uid. The loop then
 * compares the action with the praised flag on the microblog's object count, and runs the opposite
 * action until the two agree.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

public class PraiseTask extends BaseLoadingTask<Void, Void, Boolean> {
    private MicroblogInfoExt microblogInfo;
    private int action;

    public PraiseTask(MicroblogInfoExt topicInfo, int action,Context activity) {
        super(activity);
        this.microblogInfo = topicInfo;
        this.action = action;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    @Override
    protected Boolean doInBackground(Void... params) {
        return togglePraise(params);
    }

    /**
     * Errors meaning the praise already exists (on praise) or was not found (on cancel) count as
     * success, because the server is already in the wanted state. actionSuccess is never reset, so
     * the method returns true if any pass succeeded.
     */
    protected Boolean togglePraise(Void... params) {
        String microblogId = microblogInfo.getId();

        boolean actionSuccess = false;
        boolean isActionFinish = false;
        while (!isActionFinish) {
            try {
                MicroblogInterActionExt interAction;
                if (this.action == 0) {
                    interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().praise(microblogInfo.createMicroblogScope(), microblogInfo.getUid(), microblogId);
                } else {
                    interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraise(microblogId);
                }
                if (interAction != null) {
                    actionSuccess = true;
                }
            } catch (DaoException e) {
                e.printStackTrace();
                String code = DaoErrorMessages.getErrorCode(e);
                if (this.action == 0 && code.equals("INTERACTION_INTERACTION_EXISTS")) {
                    actionSuccess = true;
                } else if (this.action == 1 && code.equals("INTERACTION_INTERACTION_NOT_FOUND")) {
                    actionSuccess = true;
                }
            }
            if (actionSuccess) {
                // The event name matches the action of this pass; the listener gets the user, the
                // microblog and its author as uid, id and puid.
                String eventName = null;
                if (this.action == 0) {
                    eventName = "microblog_praise_microblog";
                } else if (this.action == 1) {
                    eventName = "microblog_cancelPraise_microblog";
                }
                MapScriptable param = new MapScriptable();
                param.put("uid", WeiboUtils.getCurrentUid());
                param.put("id", microblogId);
                param.put("puid", microblogInfo.getUid());
                AppFactory.instance().triggerEvent(context, eventName, param);
            }

            // Example: a praise succeeds but the praised flag now reads false. Action becomes 1
            // and the next pass cancels the praise.
            if (this.action == 1) {
                if (!microblogInfo.getObjectCount().isPraised()) {
                    isActionFinish = true;
                    continue;
                }
                this.action = 0;
            } else if (this.action == 0) {
                if (microblogInfo.getObjectCount().isPraised()) {
                    isActionFinish = true;
                    continue;
                }
                this.action = 1;
            }
        }

        return actionSuccess;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showPraiseToast(result);
    }

    protected void showPraiseToast(Boolean result) {
        // The label is chosen from the final action, which the loop may have flipped.
        String text = (this.action == 0 ? "赞微博" : "取消赞微博");
        TimeCostLogger.logSlowMethod(text, startTime);
    }
}
