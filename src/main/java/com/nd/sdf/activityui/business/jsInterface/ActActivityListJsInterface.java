/*
 * Bridges a WebView apply form to the activity backend. The page calls doSubmitApplyFrame with the
 * form JSON, which starts an ActActivityProcessTask with this object as its callback, and the
 * task's result comes back in processOnPostExecute. The submit flag, set by the host before the
 * page submits, chooses between first-time apply (method code 12) and edit (code 20), and that
 * same code picks the result branch. On success the apply path also logs an analytics event, and
 * both paths show a toast and close the screen through fallback.
 */
package com.nd.sdf.activityui.business.jsInterface;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.ent.EntMobClickAgentUtil;
import com.nd.sdf.activity.module.activity.ActApplyModule;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.business.jsInterface.activity.ActActivityJsInterfaceDao;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.ui.activity.ActApplyFormActivity;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActActivityListJsInterface implements ActAsyncTaskCallback {
    private ActApplyFormActivity mActivity;
    private String mActivityId;
    /**
     * Defaults to 0, so unless setSubmitFlag(1) is called, every submit takes the edit path with
     * code 20.
     */
    private int mSubmitFlag;            //1-报名 其他-编辑
    private ActActivityJsInterfaceDao mActActivityJsInterfaceDao;


    public ActActivityListJsInterface(ActApplyFormActivity activity, String activityId) {
        mActivity = activity;
        mActivityId = activityId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    public void doSubmitApplyFrame(String jsonVaule) {
        // Null or empty JSON is dropped silently, and no task or callback follows.
        if (TextUtils.isEmpty(jsonVaule)) {
            return;
        }
        // The method code given to the task is returned as methodCode in processOnPostExecute, so
        // 12 and 20 here must match the branches there.
        if (mSubmitFlag == 1) {
            // Task arguments are activity id, current uid and the raw form JSON, in that order.
            new ActActivityProcessTask(mActivity, null, 12
                    , ActCallStyle.CALL_STYLE_SUBMIT, this).doExecute(new Object[]{mActivityId, ActUICfg.getUid(), jsonVaule});
        } else {
            new ActActivityProcessTask(mActivity, null, 20
                    , ActCallStyle.CALL_STYLE_SUBMIT, this).doExecute(new Object[]{mActivityId, ActUICfg.getUid(), jsonVaule});
        }
    }

    @Override
    public void processOnPostExecute(int methodCode, ActCallStyle callStyle, Object object) {
        if (methodCode == 12) {//提交报名表单
            if (object != null && object instanceof ActApplyModule) {
                // Collects the fields of the analytics event that records a successful apply.
                Map<String, String> applyJsonMap = new ConcurrentHashMap<String, String>();
                applyJsonMap.put("user_id", String.valueOf(ActUICfg.getUid()));
                applyJsonMap.put("activity_id", mActivityId);
                applyJsonMap.put("version", ActUICfg.getAppVersion(mActivity));
                Calendar c = Calendar.getInstance();
                // Two-digit year and 24-hour clock, formatted in the device's default locale.
                SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
                String formatTime = mDateFormat.format(c.getTime());
                applyJsonMap.put("apply_time", formatTime);
                EntMobClickAgentUtil.triggerEventValue(mActivity,
                        "ACT_BuriedPoint_join_activity_people", applyJsonMap);
                // Any status other than 2 or 1 shows no toast and leaves the screen open, though
                // the analytics event has already been sent.
                if (((ActApplyModule) object).getStatus() == 2) {//审核通过
                    ToastUtil.showLongCustomToast(mActivity, mActivity.getResources().getString(R.string.act_str_activity_button_apply_approve_success));
                    mActivity.fallback(true);
                } else if (((ActApplyModule) object).getStatus() == 1) {//待审核||未参加
                    ToastUtil.showLongCustomToast(mActivity, mActivity.getResources().getString(R.string.act_str_activity_button_apply_success));
                    mActivity.fallback(true);
                }
            } else if (object instanceof ResourceException) {
                ResourceException e = (ResourceException) object;
                mActivity.fallback(e.getMessage(), false);
            }
        } else if (methodCode == 20) {//编辑后提交表单
            // The edit path logs no analytics event and ignores ResourceException results.
            if (object != null && object instanceof ActApplyModule) {
                ToastUtil.showLongCustomToast(mActivity, mActivity.getResources().getString(R.string.act_str_edit_apply_success));
                mActivity.fallback(true);
            }
        }

    }


    public int getSubmitFlag() {
        return mSubmitFlag;
    }

    public void setSubmitFlag(int submitFlag) {
        this.mSubmitFlag = submitFlag;
    }


    /**
     * Clears references so this bridge no longer holds the activity once the page is torn down,
     * and the page can also call it through JavaScript.
     */
    @JavascriptInterface
    public void recycle() {
        mActActivityJsInterfaceDao = null;
        mActivity = null;
    }

}
