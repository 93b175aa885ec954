/*
 * Controls a floating meeting window through FloatMeetingService and records when a media
 * conference was joined, so its length can be reported later. As an enum with one constant, it is
 * a process-wide singleton whose float flag, start time and conference id are shared by every
 * caller. The window commands read the media layer's conference id, parse it as an integer, and
 * only log when it is negative; otherwise they send an Intent with a specific action to the
 * service. saveConfInfo must run before sendConfDuring, which reports the elapsed seconds and then
 * clears the stored time and id unless the ids differ.
 */
package com.nd.conference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.dialog.FloatWndPresenter;
import com.nd.android.conf.utils.dialog.IDialogDeviceMonitor;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.service.FloatMeetingService;
import com.nd.sdp.imapp.fix.Hack;

public enum JusTalkManager {
    instance;
    private static final String TAG = "JusTalkManager";

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private long mStartTime;
    private String mCofCurrentID = null;

    // 当前是否显示悬浮窗
    private boolean isFloatMode = false;

    /**
     * 显示悬浮窗
     *
     * @param ctx
     * @param bEnableClick 是否响应点击事件
     * @param parcelable
     */
    public void startFloatWindow(Context ctx, Parcelable parcelable, boolean bEnableClick) {
        // 检查悬浮窗权限，无权限时推送通知
        FloatWndPresenter wndPresenter = new FloatWndPresenter(ctx, new IDialogDeviceMonitor.IDialogDeviceEvent() {
            // Without the overlay permission, a notification is posted instead; the returned
            // boolean reports whether permission was granted.
            @Override
            public boolean onReceive(Result result) {
                boolean bFloatPermission = false;
                if (result == Result.OK) {
                    bFloatPermission = true;
                } else {
                    FloatWndPresenter.pushNotification(ctx, R.drawable.conf_chat_menu_bottom_icon_meeting_normal,
                            R.string.conf_common_conf_notification);
                }
                return bFloatPermission;
            }
        });
        wndPresenter.doCheck();

        // getConfID must return an integer string, since parseInt throws NumberFormatException
        // otherwise. A negative id such as -1 is logged and the method returns before any service
        // is started.
        int confID = Integer.parseInt(MultimediaManager.getInstance().getmConfManager().getConfID());
        if (confID < 0) {
            DebugUtils.loges(TAG, "startFloatWindow error confId:" + confID);
            return;
        }
        Intent intent = new Intent(ctx, FloatMeetingService.class);
        intent.setAction("action_show");

        Bundle bundle = new Bundle();
        // The service receives the restore parcelable under "RECOVER_INFO", the id under
        // "extra_confId" and the click switch under "ENABLE_CLICK". The float flag turns true only
        // after the start request.
        bundle.putParcelable("RECOVER_INFO", parcelable);
        intent.putExtras(bundle);

        intent.putExtra("extra_confId", confID);
        intent.putExtra("ENABLE_CLICK", bEnableClick);
        ctx.startService(intent);
        isFloatMode = true;
    }

    /*
          * 旋转
          */
    public void rotateFloatWindow(Context ctx, int rotate) {
        // Uses the same id check as startFloatWindow; the rotation value is passed unchanged under
        // "ROTATE_CAMERA".
        int confID = Integer.parseInt(MultimediaManager.getInstance().getmConfManager().getConfID());
        if (confID < 0) {
            DebugUtils.loges(TAG, "startFloatWindow error confId:" + confID);
            return;
        }
        Intent intent = new Intent(ctx, FloatMeetingService.class);
        intent.setAction("ACTION_ROTATE_CAMERA");
        intent.putExtra("ROTATE_CAMERA", rotate);
        ctx.startService(intent);
    }

    /* 退回会议 */
    public void backToMeeting(Context ctx) {
        // Only sends ACTION_BACK_TO_MEETING and leaves the float flag as it is; the flag changes
        // through setIsFloatMode or stopFloatWindow.
        int confID = Integer.parseInt(MultimediaManager.getInstance().getmConfManager().getConfID());
        if (confID < 0) {
            DebugUtils.loges(TAG, "backToMeeting error confId:" + confID);
            return;
        }
        Intent intent = new Intent(ctx, FloatMeetingService.class);
        intent.setAction("ACTION_BACK_TO_MEETING");
        ctx.startService(intent);
    }

    public boolean isFloatMode() {
        return isFloatMode;
    }

    public void setIsFloatMode(boolean isFloatMode) {
        this.isFloatMode = isFloatMode;
    }

    /**
     * 关闭悬浮窗
     */
    public void stopFloatWindow(Context ctx) {
        // The flag is cleared before the stop request, whether or not the service is running.
        isFloatMode = false;
        Intent intent = new Intent(ctx, FloatMeetingService.class);
        ctx.stopService(intent);
    }

    /**
     * 记录开始时间
     *
     * @param currentStartTime 开始时间
     * @param confId
     */
    public void saveConfInfo(long currentStartTime, String confId) {
        DebugUtils.logd(TAG, "加入了视频会议" + confId);
        mStartTime = currentStartTime;
        mCofCurrentID = confId;
    }

    /**
     * 发送会议时长
     *
     */
    public void sendConfDuring(String mCurCofCurrentID) {
        // A null id sends nothing and leaves the stored time and id untouched.
        if (mCurCofCurrentID == null) {
            return;
        }

        if (mStartTime != 0) {
            long currentTime = System.currentTimeMillis();
            // The elapsed seconds are held in a local. For example, a start at
            // 1,000,000 ms and a now of 1,125,000 ms give 125.
            long during = (currentTime - mStartTime) / 1000;


            if (mCofCurrentID != null) {

                // A mismatch returns before the reset at the end, so the stored start time and id
                // stay for a later call with the matching id.
                if (!mCurCofCurrentID.equals(mCofCurrentID)) {
                    DebugUtils.loges(TAG, "sendConfDuring 会议id有问题....");
                    return;
                } else {

                    DebugUtils.logd(TAG, "sendConfDuring 视频会议经历了" + during
                            + "s");
                    // The stored id must parse as an integer. Only positive ids are reported:
                    // "-1", the value before any current conference was seen, parses to -1, is
                    // skipped, and is still reset below.
                    int confID = Integer.parseInt(mCofCurrentID);
                    if (confID > 0 && _SyncDocManager.instance.getConferenceManager() != null && _SyncDocManager.instance.getSyncDocLink() != null) {
                        // Reports the current user id, the android device ordinal and the elapsed
                        // seconds; the remaining arguments are fixed values.
                        _SyncDocManager.instance.getConferenceManager().updateCallPara(confID, _SyncDocManager.instance.getSyncDocLink().getCurrentUid(), "0", TelecomLink.Device.android.ordinal(), 0, during, 1, 1, null);
                    }
                }
            }
        } else {
            DebugUtils.loges(TAG, "sendConfDuring 记录开始时间有错误！！！");

        }

        // Resetting the start time to 0 sends a repeated call without a new saveConfInfo into the
        // error branch above.
        mStartTime = 0;
        mCofCurrentID = "";

    }

}
