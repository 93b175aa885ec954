/*
 * Shows a transparent spinner that cannot be cancelled while it fetches the return-alert data for
 * the current task, then hands the result to RemindPlugHelper and closes itself. afterCreate
 * starts an eight-second watchdog Timer and the request together, and whichever finishes first
 * wins. A response cancels the timer. The timer unsubscribes the request and sets isCancel, so a
 * late response is ignored. A failed request, a missing task id or the timeout all switch to the
 * error layout, which closes itself 600 ms later. The helper's return-dialog flag is set in
 * onCreate and cleared in onDismiss, so it spans the dialog's lifetime.
 */
package com.nd.hy.android.elearning.compulsorynew.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.RemindPlugHelper;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 类ReturnLoadingDialog的实现描述：loading
 */
public class ReturnLoadingDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = ReturnLoadingDialog.class.getSimpleName();

    protected ProgressBar mPbLoader;
    protected LinearLayout mLlErr;

    /**
     * Held so the timeout task can unsubscribe the pending request; stays null when no task id was
     * available.
     */
    protected Subscription mSubscription;
    /**
     * Scheduled once in afterCreate; a cancelled Timer cannot be scheduled again, so the watchdog
     * covers a single request only.
     */
    protected Timer timer = new Timer();
    /**
     * Set only by the timeout task, on the UI thread; the success callback checks it to drop a
     * response that arrives after the timeout.
     */
    protected boolean isCancel = false;

    public ReturnLoadingDialog() {

    }

    /**
     * 生成一个ReturnLoadingDialog
     * @return ReturnLoadingDialog
     */
    public static ReturnLoadingDialog newInstance() {
        ReturnLoadingDialog fragment = new ReturnLoadingDialog();
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised before the dialog shows; onDismiss lowers it again.
        RemindPlugHelper.INSTANCE.setReturnDialogShowIng(true);
        setStyle(STYLE_NORMAL, R.style.ElefnewTransparentFullScreen1);
    }

    @Override protected int getAnimStyle() {
        return R.style.ElefnewDialogWindowAnimFade;
    }

    @Override protected int getLayoutId() {
        return R.layout.ele_fnew_dialog_loading;
    }

    @Override protected void afterCreate(Bundle bundle) {
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        // Together these keep the user from closing the dialog, so only a response, an error or
        // the timeout ends it.
        dialog.setCancelable(false);
        // First run after 8000 ms, then every 1000 ms until cancelled; the task's UI-thread body
        // cancels the timer, so it normally acts once.
        timer.schedule(task, 8000, 1000);
        initView();
        showLoading();
        remoteData();

    }

    public void initView() {
        mPbLoader = (ProgressBar) getViewWithoutButterKnife(R.id.pb_loader);
        mLlErr = (LinearLayout) getViewWithoutButterKnife(R.id.ll_err);
    }

    public void showLoading() {
        mPbLoader.setVisibility(View.VISIBLE);
        mLlErr.setVisibility(View.GONE);
    }

    public void showErr() {
        // Reached from async callbacks, which may arrive after the fragment has detached or before
        // the views were bound; both cases skip the update.
        if(getActivity() ==null || mPbLoader==null){
            return;
        }
        mPbLoader.setVisibility(View.GONE);
        mLlErr.setVisibility(View.VISIBLE);
        // The delay leaves the error layout visible for 600 ms before closing; the checks are
        // repeated because the fragment may detach during that window.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                if(getActivity() ==null || mPbLoader==null){
                    return;
                }
                try {
                    // dismiss can throw, for example after the fragment's state has been saved, so
                    // the exception is logged instead of crashing.
                    dismiss();
                }catch (Exception e){
                    Ln.e(e.getMessage());
                }
            }
        }, 600);
    }

    @Override public void onClick(View v) {

    }

    public void remoteData() {
        // Without a task id no request is made; the timer is cancelled and the error layout is
        // shown at once.
        if (StringUtil.isNotBlank(CurrentTaskProvider.INSTANCE.getCurrentTaskId())) {
            mSubscription = bindLifecycle(getDataLayer().getApiService().getUserStudyTaskToalert(
                    CurrentTaskProvider.INSTANCE.getCurrentTaskId())).subscribe(
                    new Action1<UserStudyTaskToalert>() {
                        @Override public void call(
                                UserStudyTaskToalert userStudyTaskToalert) {
                            if (getActivity() == null || isCancel) {
                                return;
                            }
                            try{
                                // Stops the watchdog before acting on the response.
                                timer.cancel();
                                if (userStudyTaskToalert != null && mPbLoader!=null) {
                                    // isFinish 1 maps to mode 1 and isFinish 0 to mode 2 for
                                    // judgeAndShow; any other value shows nothing more but still
                                    // closes this dialog.
                                    if (userStudyTaskToalert.getIsFinish() == 1) {
                                        RemindPlugHelper.INSTANCE.judgeAndShow(1,
                                                getFragmentManager(), userStudyTaskToalert);
                                    } else if (userStudyTaskToalert.getIsFinish() == 0) {
                                        RemindPlugHelper.INSTANCE.judgeAndShow(2,
                                                getFragmentManager(), userStudyTaskToalert);
                                    }
                                    dismiss();
                                }
                            }catch (Exception e){
                                Ln.e(e.getMessage());
                            }



                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            if (timer != null) {
                                timer.cancel();
                            }
                            showErr();
                        }
                    });

        } else {
            if (timer != null) {
                timer.cancel();
            }
            showErr();
        }
    }

    TimerTask task = new TimerTask() {
        @Override public void run() {
            // Runs on the Timer's background thread, so the view work is posted to the UI thread;
            // if the fragment is detached it returns, and the timer tries again a second later.
            if(getActivity()==null||mPbLoader==null){
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    try {
                        if (mSubscription != null) {
                            mSubscription.unsubscribe();
                        }
                        isCancel = true;
                        timer.cancel();
                        showErr();
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            });
        }
    };

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        RemindPlugHelper.INSTANCE.setReturnDialogShowIng(false);
    }
}
