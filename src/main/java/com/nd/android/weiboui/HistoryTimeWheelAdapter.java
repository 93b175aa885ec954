/*
 * Wheel adapter over a list of HistoryTimeInfo entries that HistoryTimeUtil builds once in the
 * constructor, either as the weeks of a year, the weeks between two week timestamps, or the weeks
 * from an earliest one. The wheel shows each entry's text. Callers map a month/week pair to a
 * position with findPosition and read the chosen entry's timestamp with getTimestamp.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.HistoryTimeInfo;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class HistoryTimeWheelAdapter extends AbstractWheelTextAdapter {
    /**
     * Log tag holding this class's fully qualified name.
     */
    private final String tag = HistoryTimeWheelAdapter.class.getName();
    private List<HistoryTimeInfo> items;

    public HistoryTimeWheelAdapter(Context context, int yearnum) {
        super(context);

        items = HistoryTimeUtil.buildWeeksOfYear(context, yearnum);
    }

    /**
     * 设置开始和结束时间滚轮
     */
    public HistoryTimeWheelAdapter(Context context, long startWeekTime, long endWeekTime) {
        super(context);
        WeiboLogger.info(tag, "endWeekTime的值为：" + endWeekTime);
        items = HistoryTimeUtil.buildWeeksBetween(context, startWeekTime, endWeekTime);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HistoryTimeWheelAdapter(Context context, long earlistWeekTime, boolean isStart) {
        super(context);

        items = HistoryTimeUtil.buildWeeksFrom(context, earlistWeekTime, isStart);
    }

    @Override
    public CharSequence getItemText(int i) {
        return items.get(i).getText();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    /**
     * Formats the month and week with the same string resource used for item text and returns the
     * index of the first entry whose text matches exactly. If nothing matches it returns 0, so the
     * wheel falls back to the first entry.
     */
    public int findPosition(int monthNum, int weekNum) {
        String weekString = context.getString(R.string.weibo_format_month_week, monthNum, weekNum);
        for (HistoryTimeInfo history : items) {
            if (history.getText().equals(weekString)) {
                return items.indexOf(history);
            }
        }
        return 0;
    }

    /**
     * List.get throws IndexOutOfBoundsException when currentItem is outside 0..getItemsCount()-1.
     */
    public long getTimestamp(int currentItem) {
        return items.get(currentItem).getTimestramp();
    }
}
