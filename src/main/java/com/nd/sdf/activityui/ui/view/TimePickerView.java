/*
 * Wraps a WheelMain date-time picker that comes from an inflated layout. setTime splits epoch
 * milliseconds into year, month, day, hour and minute through a Calendar and passes them to the
 * wheels to set their starting position. getTime reads the time back from WheelMain, so it
 * reflects the wheels as they are now rather than the value passed to setTime.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public class TimePickerView extends FrameLayout {
    private Context mContext;
    private Calendar calendar = Calendar.getInstance();
    private long defaultTime;
    private WheelMain wheelMain;

    public TimePickerView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private void init(Context context) {
        this.mContext = context;
        // The three-argument inflate attaches the layout to this FrameLayout, so the findViewById
        // below finds the wheel view.
        inflate(context, R.layout.act_time_picker_dialog, this);
        wheelMain = (WheelMain) findViewById(R.id.date_time_picker);
    }

    public void setTime(long defaultTime) {
        this.defaultTime = defaultTime;
        calendar.setTimeInMillis(defaultTime);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is passed to the wheels as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // HOUR_OF_DAY gives 0 to 23, so an afternoon time such as 15:30 passes hour 15, not 3.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelMain.initDateTimePicker(year, month, day, hour, minute);
    }

    public long getTime() {
        return wheelMain.getTime();
    }

}
