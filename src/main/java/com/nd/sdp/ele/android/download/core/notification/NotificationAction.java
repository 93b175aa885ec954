/*
 * Intent action and extra-key names shared by the notification builder and its broadcast receiver.
 * ACTION_NOTIFY_OPEN is broadcast when a completed download notification is tapped.
 */
package com.nd.sdp.ele.android.download.core.notification;

/**
 * 通知栏响应动作定义
 */
public interface NotificationAction {

    String ACTION_NOTIFY_OPEN = "com.nd.hy.android.component.download.NotifyOpenAction";
    String ACTION_BK_TASK_ID = "taskId";

    String INNER_ACTION_BK_ACTION = "action";
    String INNER_ACTION_DELETE_INTENT = "action_delete_intent";
    String INNER_ACTION_PAUSE = "action_pause";
    String INNER_ACTION_START = "action_start";
    String INNER_ACTION_OPEN = "action_open";
}
