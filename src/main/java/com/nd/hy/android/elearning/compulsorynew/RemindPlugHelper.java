/*
 * Decides whether to show the daily task reminders and shows them: the return reminder, the finish
 * reminder and the loading prompt, all for the task that CurrentTaskProvider holds. The judge
 * methods share one gate. A current task with detail info is required; its end time must be blank,
 * or compareCurrentTime must give zero or more; and the task id must not be blank. Per-user,
 * per-day caches keyed by task id plus channel then say whether the prompt was already given
 * today. The AndShow and loading variants write the caches before showing a dialog, so it appears
 * at most once per key per day. judgeAndShow routes a category code to one of them.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.hy.android.elearning.compulsorynew.data.service.impl.ApiManager;
import com.nd.hy.android.elearning.compulsorynew.view.dialog.ReturnLoadingDialog;
import com.nd.hy.android.elearning.compulsorynew.view.dialog.ReturnReminderDialog;
import com.nd.hy.android.elearning.compulsorynew.view.dialog.ReturnReminderFinishDialog;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TodayTaskIsFinishCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TodayTaskIsReturnCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.ViewUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.Date;

import rx.Observable;

/**
 * 描述：对当日任务的提醒
 */

public enum  RemindPlugHelper {

    /**
     * Enum singleton; all state and methods are reached through INSTANCE.
     */
    INSTANCE;
    /**
     * 对话框是否正在每个当日任务显示的状态
     */
    public   boolean isReturnDialogShowIng = false;

    /**
     * Plain accessors for the public flag; no method in this enum reads or writes the flag itself.
     */
    public   boolean isReturnDialogShowIng(){
        return isReturnDialogShowIng;
    }

    public   void setReturnDialogShowIng(boolean isds){
        this.isReturnDialogShowIng = isds;
    }


    /**
     * Hands construction to ViewUtil through a builder, and uses the dialog class's simple name as
     * the fragment tag.
     */
    public void returnLoadingDialog(FragmentManager fragmentManager) {
        ViewUtil.safeShowDialogFragment(fragmentManager, new ViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ReturnLoadingDialog returnLoadingDialog = ReturnLoadingDialog.newInstance();
                return returnLoadingDialog;
            }
        }, ReturnLoadingDialog.class.getSimpleName());
    }




    /**
     * The alert data from the server is handed to the dialog's factory method.
     */
    public  void showReturnReminderDialog(final   FragmentManager fragmentManager,final   UserStudyTaskToalert userStudyTaskToalert) {

        ViewUtil.safeShowDialogFragment(fragmentManager, new ViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ReturnReminderDialog returnReminderDialog = ReturnReminderDialog.newInstance(userStudyTaskToalert);
                return returnReminderDialog;
            }
        }, ReturnReminderDialog.class.getSimpleName());
    }

    /**
     * Same pattern as the return reminder, but shows the finish dialog and uses that dialog's own
     * tag.
     */
    public void showFinishReminderDialog(final FragmentManager fragmentManager, final UserStudyTaskToalert userStudyTaskToalert) {
        ViewUtil.safeShowDialogFragment(fragmentManager, new ViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ReturnReminderFinishDialog returnReminderFinishDialog = ReturnReminderFinishDialog.newInstance(userStudyTaskToalert);
                return returnReminderFinishDialog;
            }
        }, ReturnReminderFinishDialog.class.getSimpleName());
    }

    /**
     * 是否显示判断
     * @return true 都可以满足的情况下
     */
    public boolean judgeIsShowFinishReminder() {
        // Only checks, writing no cache. It reads only the finish cache, so a return-cache entry
        // for today does not block it.
        boolean isshow = false;
        StudyTaskInfo currentTask = CurrentTaskProvider.INSTANCE.getCurrentTask();
        if (currentTask != null && currentTask.getTaskDetailInfo() != null) {
            if (StringUtil.isNotBlank(currentTask.getTaskDetailInfo().getTimeLimitEnd())) {
                // A result of zero or more allows the reminder; a negative result leaves isshow
                // false.
                long l = TimeFormat.compareCurrentTime(currentTask.getTaskDetailInfo().getTimeLimitEnd());
                if (l >= 0) {
                    isshow = true;
                }
            } else {
                // A task with no end time is treated as open to reminders.
                isshow = true;
            }
            if (isshow) {
                // The key joins the task id and the channel value, e.g. "t1" and "c9" give "t1c9".
                // The key is built before the blank-id check below.
                String key = CurrentTaskProvider.INSTANCE.getCurrentTaskId() + CurrentTaskProvider.INSTANCE.getChannelAndId();
                // A blank task id blocks the reminder even when the time check passed.
                if (StringUtil.isBlank(CurrentTaskProvider.INSTANCE.getCurrentTaskId())) {
                    isshow = false;
                } else {
                    // The cache is scoped to the user id, and timeVale is today's date string, so
                    // each user gets one fresh slot per day.
                    TodayTaskIsFinishCache todayTaskIsFinishCache = new TodayTaskIsFinishCache(AppContextUtil.getContext(), UCManagerUtil.INSTANCE.getUserId() + "");
                    String timeVale = TimeFormat.formatToYmd(new Date().getTime());
                    Ln.d("timeVale:" + timeVale);
                    Ln.d("todayTaskIsFinishCache.getIsRetrunCache:" + (todayTaskIsFinishCache.getIsRetrunCache(timeVale, key)));
                    if (todayTaskIsFinishCache.getIsRetrunCache(timeVale, key)) {
                        isshow = false;
                        Ln.d("timeVale:" + timeVale);
                    }
                }
            }
        }

        return isshow;
    }

    /**
     * 是否显示判断，满足时显示完成提醒
     * @return true 都可以满足的情况下
     */
    public boolean judgeIsShowFinishReminderAndShow(final   FragmentManager fragmentManager,final   UserStudyTaskToalert userStudyTaskToalert) {
        // Same gate as judgeIsShowFinishReminder, but when it passes, it also records today's
        // state and shows the finish dialog.
        boolean isshow = false;

        StudyTaskInfo currentTask = CurrentTaskProvider.INSTANCE.getCurrentTask();
        if (currentTask != null && currentTask.getTaskDetailInfo() != null) {
            if (StringUtil.isNotBlank(currentTask.getTaskDetailInfo().getTimeLimitEnd())) {
                long l = TimeFormat.compareCurrentTime(currentTask.getTaskDetailInfo().getTimeLimitEnd());
                if (l >= 0) {
                    isshow = true;
                }
            } else {
                isshow = true;
            }
            if (isshow) {
                String key = CurrentTaskProvider.INSTANCE.getCurrentTaskId() + CurrentTaskProvider.INSTANCE.getChannelAndId();
                if (StringUtil.isBlank(CurrentTaskProvider.INSTANCE.getCurrentTaskId())) {
                    isshow = false;
                } else {
                    TodayTaskIsFinishCache todayTaskIsFinishCache = new TodayTaskIsFinishCache(AppContextUtil.getContext(), UCManagerUtil.INSTANCE.getUserId() + "");
                    String timeVale = TimeFormat.formatToYmd(new Date().getTime());
                    Ln.d("timeVale:" + timeVale);
                    Ln.d("todayTaskIsFinishCache.getIsRetrunCache:" + (todayTaskIsFinishCache.getIsRetrunCache(timeVale, key)));
                    if (todayTaskIsFinishCache.getIsRetrunCache(timeVale, key)) {
                        isshow = false;
                        Ln.d("timeVale:" + timeVale);
                    } else {
                        TodayTaskIsReturnCache todayTaskIsReturnCache = new TodayTaskIsReturnCache(AppContextUtil.getContext(), UCManagerUtil.INSTANCE.getUserId() + "");
                        // The return cache is marked too, so judgeIsShowReminder and
                        // judgeAndShowLoding return false for this key for the rest of the day.
                        todayTaskIsReturnCache.updateIsRetrunCache(timeVale, key, true);

                        // Marked before the dialog is shown, so a repeat call on the same day
                        // finds the entry and returns false.
                        todayTaskIsFinishCache.updateIsRetrunCache(timeVale, key, true);
                        showFinishReminderDialog(fragmentManager, userStudyTaskToalert);
                    }
                }
            }
        }

        return isshow;
    }

    /**
     * Creates a new ApiManager on each call and builds the alert request for the current task id.
     * Nothing is subscribed here; the caller decides when the request runs.
     */
    public Observable<UserStudyTaskToalert> getStudyTaskToalertObservable(){
        ApiManager apiManager = new ApiManager();
        Observable<UserStudyTaskToalert> observables = apiManager.getUserStudyTaskToalert(
                CurrentTaskProvider.INSTANCE.getCurrentTaskId());
        return observables;
    }

    /**
     * 是否显示判断
     * @return true 都可以满足的情况下
     */
    public boolean judgeIsShowReminder() {
        // Only checks, writing no cache. It uses the return cache, which the finish and loading
        // paths also fill.
        boolean isshow = false;


        StudyTaskInfo currentTask = CurrentTaskProvider.INSTANCE.getCurrentTask();
        if (currentTask != null && currentTask.getTaskDetailInfo() != null) {
            if (StringUtil.isNotBlank(currentTask.getTaskDetailInfo().getTimeLimitEnd())) {
                long l = TimeFormat.compareCurrentTime(currentTask.getTaskDetailInfo().getTimeLimitEnd());
                if (l >= 0) {
                    isshow = true;
                }
            } else {
                isshow = true;
            }
            if (isshow) {
                String key = CurrentTaskProvider.INSTANCE.getCurrentTaskId() + CurrentTaskProvider.INSTANCE.getChannelAndId();
                if (StringUtil.isBlank(CurrentTaskProvider.INSTANCE.getCurrentTaskId())) {
                    isshow = false;
                } else {
                    TodayTaskIsReturnCache todayTaskIsReturnCache = new TodayTaskIsReturnCache(AppContextUtil.getContext(), UCManagerUtil.INSTANCE.getUserId() + "");
                    String timeVale = TimeFormat.formatToYmd(new Date().getTime());
                    Ln.d("timeVale:" + timeVale);
                    if (todayTaskIsReturnCache.getIsRetrunCache(timeVale, key)) {
                        isshow = false;
                    }
                }
            }
        }
        return isshow;
    }

    /**
     * 显示返回提醒对话框
     * @return 总是 true
     */
    public boolean judgeIsShowReminderAndShow(final   FragmentManager fragmentManager,final   UserStudyTaskToalert userStudyTaskToalert) {
        // Skips every check: it always shows the return reminder and returns true, so callers must
        // gate it with judgeIsShowReminder.
        showReturnReminderDialog(fragmentManager, userStudyTaskToalert);
        return true;
    }

    /**
     * Synchronized on the enum instance, so only one dispatch runs at a time. 1 routes to the
     * finish reminder, 2 to the return reminder and 3 to loading; any other value, such as 0,
     * returns false and shows nothing.
     */
    public synchronized boolean judgeAndShow(int cate,FragmentManager fragmentManager,UserStudyTaskToalert userStudyTaskToalert){
        if(cate==1){
            return judgeIsShowFinishReminderAndShow(fragmentManager,userStudyTaskToalert);
        }else if(cate==2){
            return judgeIsShowReminderAndShow(fragmentManager,userStudyTaskToalert);
        }else if(cate==3) {
            return judgeAndShowLoding(fragmentManager);
        }
        return false;
    }

    /**
     * 对展示loading的度提示
     */
    public synchronized boolean judgeAndShowLoding(FragmentManager fragmentManager) {
        // Synchronized as well; the lock is reentrant, so calls through judgeAndShow do not block.
        // It uses the same gate as judgeIsShowReminder on the return cache.
        boolean isshow = false;
        StudyTaskInfo currentTask = CurrentTaskProvider.INSTANCE.getCurrentTask();
        if (currentTask != null && currentTask.getTaskDetailInfo() != null) {
            if (StringUtil.isNotBlank(currentTask.getTaskDetailInfo().getTimeLimitEnd())) {
                long l = TimeFormat.compareCurrentTime(currentTask.getTaskDetailInfo().getTimeLimitEnd());
                if (l >= 0) {
                    isshow = true;
                }
            } else {
                isshow = true;
            }
            if (isshow) {
                String key = CurrentTaskProvider.INSTANCE.getCurrentTaskId() + CurrentTaskProvider.INSTANCE.getChannelAndId();
                if (StringUtil.isBlank(CurrentTaskProvider.INSTANCE.getCurrentTaskId())) {
                    isshow = false;
                } else {
                    TodayTaskIsReturnCache todayTaskIsReturnCache = new TodayTaskIsReturnCache(AppContextUtil.getContext(), UCManagerUtil.INSTANCE.getUserId() + "");
                    String timeVale = TimeFormat.formatToYmd(new Date().getTime());
                    Ln.d("timeVale:" + timeVale);
                    Ln.d("todayTaskIsReturnCache.getIsRetrunCache:" + (todayTaskIsReturnCache.getIsRetrunCache(timeVale, key)));
                    if (todayTaskIsReturnCache.getIsRetrunCache(timeVale, key)) {
                        isshow = false;
                    } else {
                        //消除连续性显示
                        todayTaskIsReturnCache.updateIsRetrunCache(timeVale, key, true);
                        // Reached only on the first passing call of the day for this key; the
                        // cache was written just above, so a second call returns false without
                        // showing anything.
                        returnLoadingDialog(fragmentManager);
                    }
                }
            }
        }
        return isshow;
    }



}
