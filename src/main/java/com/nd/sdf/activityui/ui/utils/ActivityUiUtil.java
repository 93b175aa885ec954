/*
 * Static helpers that turn activity data into display text: join counts, time ranges, status
 * labels and distances. It also checks lists for content, checks for a virtual organisation name,
 * and shows or hides text views.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdf.activityui.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 活动列表与详情的显示辅助：时间段、状态、距离、参加人数
 */
public final class ActivityUiUtil {

    /** 活动状态：1 进行中，2 已结束，其它为未开始 */
    public static final int STATUS_ONGOING = 1;
    public static final int STATUS_END = 2;

    private ActivityUiUtil() {
    }

    public static boolean isListEnable(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** 当前用户在虚拟组织里 */
    public static boolean isVOrgAvailable() {
        try {
            // Any runtime exception from the manager counts as not available, instead of reaching
            // the caller.
            return !TextUtils.isEmpty(VORGManager.getInstance().getVORGName());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** 有内容时显示，否则隐藏 */
    public static void setViewText(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // GONE rather than INVISIBLE, so an empty field takes no space in the layout.
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /** “已参加/名额”，名额为 0 或负数时不限 */
    public static String getJoinInfo(Context context, int joinNum, int joinLimit) {
        // Example: 5 joined with limit 0 gives "5/" followed by the unlimited string; with limit
        // 20 it gives "5/20".
        if (joinLimit <= 0) {
            return joinNum + "/" + context.getString(R.string.act_str_act_join_num_unlimited);
        }
        return joinNum + "/" + joinLimit;
    }

    /** 起止时间：同年省略年份 */
    public static void handleTime(Context context, TextView view, Date begin, Date end) {
        if (view == null || begin == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        Calendar from = Calendar.getInstance();
        from.setTime(begin);
        // Only the begin year is compared with the current year, and the same pattern formats the
        // end as well.
        String pattern = from.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String text = format.format(begin);
        // A null end shows only the start time.
        if (end != null) {
            text += " ~ " + format.format(end);
        }
        view.setText(text);
    }

    /** 状态文字 */
    public static void handleAtyStatus(TextView view, int status) {
        if (view == null) {
            return;
        }
        if (status == STATUS_END) {
            view.setText(R.string.act_str_activity_end);
        } else if (status == STATUS_ONGOING) {
            view.setText(R.string.act_status_ongoing);
        } else {
            view.setText(R.string.act_status_not_started);
        }
    }

    /** 距离（米）：1 公里以内按米，否则按公里一位小数；未知（负数）为空 */
    public static String handleActDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        // Values below 1000 are truncated, not rounded, so 999.9 gives "999m". 1234 gives "1.2km".
        // Locale.US keeps the dot as the decimal separator.
        if (meters < 1000) {
            return String.format(Locale.US, "%dm", (int) meters);
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }
}
