/*
 * Wraps a wheel-based date and time picker, inflated from a layout into this frame, so it can
 * serve as a dialog's custom view. setTime splits a millisecond timestamp into calendar fields to
 * place the wheels, and getTime reads the chosen moment back from the wheels rather than from the
 * stored timestamp.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.vote.wheel.WheelMain;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public class TimePickerView extends FrameLayout {
    @SuppressWarnings("unused")
	private Context context;
    private WheelMain wheelMain;
    /**
     * Reused by every setTime call. Calendar.getInstance uses the default time zone, so the fields
     * passed to the wheels are local time.
     */
    private Calendar calendar = Calendar.getInstance();
    private long time;
    private OnSureListener onSureListener;

    public TimePickerView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(Context mContext) {
        this.context = mContext;
        View view = inflate(mContext,R.layout.weibo_vote_time_picker_dialog,this);
        wheelMain = (WheelMain) view.findViewById(R.id.date_time_picker);
    }

    public void setTime(long time) {
        this.time = time;
        calendar.setTimeInMillis(time);
        int  year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reaches the wheel as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        wheelMain.setDateTime(year, month, day, hour, min);
    }

    public long getTime() {
        return wheelMain.getTime();
    }

    public void setOnSureListener(OnSureListener mOnSureListener) {
        this.onSureListener = mOnSureListener;
    }

    public interface OnSureListener {
    }
}
