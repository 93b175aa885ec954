/*
 * Opens a gift bag in the background while a progress dialog is shown. The worker merges the
 * returned items into BackpackSystemData, adding new items or raising the amount of items already
 * held. Back on the UI thread, success lowers the opened bag's count by one, shows a toast and
 * posts a gift-pack-opened event, while failure toasts the error. Either way, the optional
 * callback is then called with the outcome.
 */
package com.nd.android.backpacksystem.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 打开礼包的异步任务
 *
 */
public class OpenGiftBagTask extends AsyncTask<Boolean, Integer, Boolean> {

    private Activity activity;
    private OpenCallback callback;
    /**
     * Written in doInBackground and read in onOpenResult only when the result is false.
     */
    private String errorMessage;
    private ProgressDialog pd = null;

    private int bagItemId;

    /**
     * 回调接口
     */
    public interface OpenCallback {

        void onResult(Boolean success);
    }

    public OpenGiftBagTask(Activity activity, int bagItemId, OpenCallback callback) {
        this.activity = activity;
        this.bagItemId = bagItemId;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it while the
        // request runs.
        this.pd = ProgressDialog.show(activity, null, activity.getString(R.string.bp_open_gifts_please_wait), true, false);
    }

    @Override
    protected Boolean doInBackground(Boolean... params) {
        boolean success = true;

        // 打开的结果
        List<Item> openResult = null;
        try {
            openResult = BackpackManager.getInstance().getGiftBagService().openGiftBag(bagItemId, null);
            if(openResult != null) {
                // 打开后的礼物件数添加到背包中
                for(Item item : openResult) {
                    Item tempItem = BackpackSystemData.INSTANCE.getItem(item.getItemId());
                    // For example, holding 3 of an item and receiving 2 more leaves 5 in the
                    // stored item.
                    if(tempItem == null) {
                        BackpackSystemData.INSTANCE.appendItem(item);
                    } else {
                        int amount = tempItem.getAmount();
                        tempItem.setAmount(amount + item.getAmount());
                    }
                }
            }
        } catch (DaoException e) {
            // Any failure sets errorMessage and makes the task return false.
            errorMessage = ErrorMessageParser.getErrorMessage(activity, e);
            success = false;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onOpenResult(result);
    }

    protected void onOpenResult(Boolean result) {
        // The dialog is cancelled only while the activity is not finishing.
        if(!activity.isFinishing()) this.pd.cancel();

        // On success the opened bag itself drops by one, so 2 bags become 1.
        if(result) {
            // 已打开的礼包则更新一下件数信息
            BackpackSystemData.INSTANCE.reduceItemAmount(bagItemId, 1);
            // 处理成功提示
            Toast.makeText(activity, activity.getString(R.string.bp_msg_open_succ), Toast.LENGTH_SHORT).show();
            // Posted as a plain string event on the default bus.
            EventBus.getDefault().post("event_bp_gift_pack_opened");
        } else {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        }
        // Called for success and failure alike, after the toast is shown.
        if(callback != null) callback.onResult(result);
    }
}
