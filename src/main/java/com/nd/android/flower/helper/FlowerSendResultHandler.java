/*
 * Turns the outcome of a flower send into a user message, shows it in a custom centred toast, and
 * reports it onward. A null result is treated as a server failure with status -1. For any status
 * except -1 it also saves a send record, fires refresh and success events carrying the target uid,
 * and lowers the cached remaining-flower count; status 1 also raises the floating reward banner.
 * Every path ends by dispatching status, uid and message to ResultDispatcher.
 */
package com.nd.android.flower.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.flower.R;
import com.nd.android.flower.util.ErrorMessages;
import com.nd.android.flower.data.FlowerService;
import com.nd.android.flower.data.ResultDispatcher;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

public class FlowerSendResultHandler {

    private Activity activity;

    private FlowerSendStatusDao statusDao;

    private Toast toast;

    public FlowerSendResultHandler(Context context){
        activity= StyleUtils.contextThemeWrapperToActivity(context);
    }


    public void onSendResult(FlowerService.SendFlowerResult result, int flowerCount,DaoException exception,long uid,boolean showToast) {

        if(result==null){
            result=new FlowerService.SendFlowerResult();
            //服务器异常
            result.status = -1;
        }

        String msg;
        // Statuses 0 and 2 follow the same text rules: a birthday target whose dayReceiveLimit is
        // 0 gets the birthday message, otherwise the server message or the default success text.
        switch (result.status) {
            case 0: {
                if(result.birth && result.dayReceiveLimit == 0) {
                    msg = activity.getString(R.string.flower_target_user_is_birth_msg);
                }else {
                    if (!TextUtils.isEmpty(result.message)) {
                        msg = result.message;
                    } else {
                        msg = activity.getString(R.string.flower_send_dialog_send_suc_def);
                    }
                }
            }
            break;
            case 1: {
                if (!TextUtils.isEmpty(result.message)) {
                    msg = result.message;
                } else {
                    msg = activity.getString(R.string.flower_send_dialog_send_suc_redirect);
                }
            }
            break;

            case 2: {
                if(result.birth && result.dayReceiveLimit == 0) {
                    msg = activity.getString(R.string.flower_target_user_is_birth_msg);
                }else {
                    if (!TextUtils.isEmpty(result.message)) {
                        msg = result.message;
                    } else {
                        msg = activity.getString(R.string.flower_send_dialog_send_suc_def);
                    }
                }
            }
            break;

            case -1: {
                // A DaoException's mapped message takes priority over the server message, and the
                // generic error text is the last resort.
                if (exception != null) {
                    msg = ErrorMessages.getErrorMessage(activity, exception);
                } else if (!TextUtils.isEmpty(result.message)) {
                    msg = result.message;
                } else {
                    msg = activity.getString(R.string.flower_send_dialog_send_err);
                }
            }
            break;

            default: {
                msg = activity.getString(R.string.flower_send_dialog_send_err);
            }
            break;

        }

        // The message is built for every status, even when showToast is false, because
        // ResultDispatcher receives it too.
        showToast(msg, result.status,showToast);

        // Any status other than -1 reaches this block, including ones that fell through to the
        // default error text.
        if (result.status != -1) {
            saveSendStatus(uid);
            MapScriptable map = new MapScriptable<>();
            map.put("uid", uid);
            AppFactory.instance().triggerEvent(activity, "f_refresh_flower_receive_count", map);
            MapScriptable param = new MapScriptable<>();
            param.put("uid", uid);
            AppFactory.instance().triggerEvent(activity, "event_send_flower_success", param);

            // The count is lowered only when the cached value is positive: with 5 left and 2 sent
            // it becomes 3, while 0 stays 0.
            if(FlowerService.getFlowerLeft(activity) > 0) {
                FlowerService.setFlowerLeft(activity, FlowerService.getFlowerLeft(activity) - flowerCount);
            }
        }

        ResultDispatcher.getInstance().dispatchResult(result.status, uid, msg);
    }


    private void saveSendStatus(long uid) {
        if (statusDao == null) {
            statusDao = new FlowerSendStatusDao();
        }

        // Stores the current user's uid, the recipient uid and the send time in milliseconds.
        statusDao.saveData(GlobalSetting.getCurrentUserUid(), uid, System.currentTimeMillis());
    }


    private void showToast(String msg, int flag,boolean showToast) {
        // A finishing activity gets neither the toast nor the banner.
        if (!activity.isFinishing()) {
            if (showToast) {

                if (toast == null) {
                    // The Toast object is reused while it lives, but a fresh view is inflated and
                    // set on each call.
                    toast = new Toast(activity);
                }
                View toastView = LayoutInflater.from(activity).inflate(R.layout.flower_send_suc_redirect, null, false);
                TextView textView = (TextView) toastView.findViewById(R.id.tv_content);
                textView.setText(msg);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(toastView);
                toast.setDuration(Toast.LENGTH_LONG);
                // When the toast view leaves the window, both this handler and the floating
                // manager drop their references, so neither later cancels or reuses a toast that
                // is gone.
                toast.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // 这里需要通知FlowerFloatingWinManager 清除Toast引用
                        FlowerFloatingWinManager.getInstance().setToast(null);
                        toast = null;
                    }
                });
                toast.show();

                // Handing the toast to the manager lets a following level-up navigation cancel it
                // before LevelUpdateActivity opens.
                FlowerFloatingWinManager.getInstance().setToast(toast);

            }

            if (flag == 1) {
                // Null title, content and uri give the banner its default texts and award event,
                // and level-up flag 0 means no level-up screen.
                FlowerFloatingWinManager.getInstance().show(null, null, null, 0, 0, 0);
            }
        }
    }

}
