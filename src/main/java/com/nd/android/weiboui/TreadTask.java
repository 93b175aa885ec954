/*
 * Adds or cancels a tread on one microblog in the background, then logs how long it took. Action 0
 * treads and action 1 cancels. The loop compares the action with the tread flag on the microblog's
 * object count, and runs the opposite action until they agree.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class TreadTask extends BaseLoadingTask<Void, Void, Boolean> {
    private MicroblogInfoExt microblogInfo;
    private int action;

    public TreadTask(MicroblogInfoExt topicInfo, int action,Context activity) {
        super(activity);
        this.microblogInfo = topicInfo;
        this.action = action;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    @Override
    protected Boolean doInBackground(Void... params) {
        return toggleTread(params);
    }

    /**
     * Errors meaning the tread already exists (on tread) or was not found (on cancel) count as
     * success. actionSuccess is never reset, so the method returns true if any pass succeeded.
     */
    protected Boolean toggleTread(Void... params) {
        String microblogId = microblogInfo.getId();
        boolean actionSuccess = false;
        boolean isActionFinish = false;
        while (!isActionFinish) {
            try {
                MicroblogInterActionExt interAction;
                if (this.action == 0) {
                    interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().tread(microblogInfo.createMicroblogScope(), microblogInfo.getUid(), microblogId);
                } else {
                    interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelTread(microblogId);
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

            // Example: a cancel runs but the tread flag still reads true. Action becomes 0 and the
            // next pass treads again.
            if (this.action == 1) {
                if (!microblogInfo.getObjectCount().isTread()) {
                    isActionFinish = true;
                    continue;
                }
                this.action = 0;
            } else if (this.action == 0) {
                if (microblogInfo.getObjectCount().isTread()) {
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
        showTreadToast(result);
    }

    protected void showTreadToast(Boolean result) {
        // The label is chosen from the final action, which the loop may have flipped.
        String text = (this.action == 0 ? "赞微博" : "取消赞微博");
        TimeCostLogger.logSlowMethod(text, startTime);
    }
}
