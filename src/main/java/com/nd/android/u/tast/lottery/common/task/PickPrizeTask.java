/*
 * Picks the given prize through the LotteryManager jackpot service for a turn, session and
 * category, while a progress dialog is shown. With no network, onPreExecute shows a toast and
 * cancels the task instead. The background step returns the Prize, or null on failure, and records
 * errorMessage. The base onPostExecute only closes the dialog, so overrides read the result and
 * errorMessage through the protected members.
 */
package com.nd.android.u.tast.lottery.common.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.util.CommonUtil;
import com.nd.android.u.tast.lottery.util.LotteryDaoExceptionWrapper;
import com.nd.android.u.tast.lottery.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class PickPrizeTask extends AsyncTask {
    
    protected Context context;
    protected Prize prize;
    protected long turnId;
    protected long sessionId;
    protected long categoryId;
    protected ProgressDialog progressDialog;
    protected String errorMessage;
    
    public PickPrizeTask(Context context, Prize prize, long turnId, long sessionId, long categoryId) {
        this.context = context;
        this.prize = prize;
        this.turnId = turnId;
        this.sessionId = sessionId;
        this.categoryId = categoryId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onPreExecute() {
        if (CommonUtil.isNetworkAvailable(context)) {
            progressDialog = ProgressDialog.show(context, "", context.getString(R.string.lot_on_picking_prize), false);
        } else {
            ToastUtil.showToast(context, context.getString(R.string.lot_network_error));
            // Once the task is cancelled, AsyncTask delivers onCancelled rather than
            // onPostExecute, so dismissProgress is not reached for a dialog that was never
            // created.
            cancel(true);
        }
    }
    
    @Override
    protected Object doInBackground(Object[] arg0) {
        return pickPrize2(arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        Prize ret = (Prize) result;
        dismissProgress(ret);
    }

    protected void dismissProgress(Prize prize) {
        if (progressDialog.isShowing()) {
            // Any exception from dismiss is swallowed, for example when the window is already
            // gone.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    protected Prize pickPrize2(Object... params) {
        Prize prize = null;
        try {
            prize = LotteryManager.INSTANCE.getJackpotService().pickPrize(
                    this.turnId, this.sessionId, this.categoryId, this.prize.getPrizeId());
        } catch (DaoException e) {
            // A DaoException is turned into a localized message through the wrapper using context.
            // Other exceptions keep getMessage(), which may be null. In both cases prize stays
            // null.
            errorMessage = new LotteryDaoExceptionWrapper(e).getErrorMessage(context);
            e.printStackTrace();
        } catch (Exception e) {
            errorMessage = e.getMessage();
            e.printStackTrace();
        }

        return prize;
    }
    
}
