/*
 * Shows a dialog with a date picker and a 24-hour time picker, and when the positive button is
 * pressed it packs the picked values into a yyyyMMddHHmm string with "00" seconds appended and
 * passes it to an OnButtonListener. Every constructor reaches the private init(), which inflates
 * the layout, fills both picker fields and wires the button, so those fields exist before any
 * other call. init(String) can then preset the pickers from a string in the same layout. The
 * listener is read only at click time, so it may be set or replaced any time before the press.
 */
package com.nd.sdp.android.webstorm.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.nd.sdp.android.webstorm.R;

/**
 * 日期时间选择器
 */
public class DateTimePickerDialog extends AlertDialog {

    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private OnButtonListener mBtnListener;

    public DateTimePickerDialog(Context context, OnButtonListener btnListener) {
        // A theme id of 0 lets AlertDialog fall back to its default dialog theme.
        this(context, 0, btnListener);
    }

    public DateTimePickerDialog(Context context, int themeResId, OnButtonListener btnListener) {
        // The listener is assigned after init() has run, which is harmless because the click
        // handler reads mBtnListener only when the button is pressed.
        this(context, themeResId);
        setBtnListener(btnListener);
    }

    protected DateTimePickerDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    protected DateTimePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init(){
        View view = View.inflate(getContext(), R.layout.dialog_datetime_picker, null);
        mDatePicker = (DatePicker) view.findViewById(R.id.dp_date);
        mTimePicker = (TimePicker) view.findViewById(R.id.tp_time);
        // The 24-hour view keeps the hour in the range 0-23, which matches the two-digit hour
        // field in the output string.
        mTimePicker.setIs24HourView(true);
        setView(view);
        setTitle(R.string.str_choose_date_and_time);
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = mDatePicker.getYear();
                        // DatePicker months are zero-based, so adding 1 gives 1-12, and March
                        // comes out as 3.
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        int hour, min;
                        // getHour and getMinute exist only from API 23. Older devices use
                        // getCurrentHour and getCurrentMinute, whose Integer results are unboxed
                        // here.
                        if(Build.VERSION.SDK_INT >= 23) {
                            hour = mTimePicker.getHour();
                            min = mTimePicker.getMinute();
                        }else {
                            hour = mTimePicker.getCurrentHour();
                            min = mTimePicker.getCurrentMinute();
                        }
                        // Each field is zero-padded to a fixed width, so month 3 becomes "03" and
                        // minute 4 becomes "04". The result is always 14 characters for four-digit
                        // years, with seconds fixed at "00".
                        String chooseDateTime = String.format("%04d", year).concat(String.format("%02d", month)).concat(String.format("%02d", day))
                                .concat(String.format("%02d", hour)).concat(String.format("%02d", min)).concat("00");
                        // With no listener, the press only closes the dialog, which AlertDialog
                        // does by default after a button click.
                        if(mBtnListener != null) {
                            mBtnListener.onSure(chooseDateTime);
                        }
                    }
                });
    }

    /**
     * Expects the first 12 characters to be yyyyMMddHHmm digits, the layout the positive button
     * produces, and ignores anything after them, such as seconds. A null, too short or non-numeric
     * string lands in the catch block, which shows a toast and leaves the pickers unchanged.
     */
    public void init(String initDateTime){
        int initYear, initMonth, initDay, initHour, initMinute;
        try {
            initYear = Integer.valueOf(initDateTime.substring(0, 4));
            // Subtracting 1 converts back to the zero-based month that DatePicker.init expects, so
            // "03" becomes 2.
            initMonth = Integer.valueOf(initDateTime.substring(4, 6)) - 1;
            initDay = Integer.valueOf(initDateTime.substring(6, 8));
            initHour = Integer.valueOf(initDateTime.substring(8, 10));
            initMinute = Integer.valueOf(initDateTime.substring(10, 12));
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.str_time_format_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // A null change listener means date edits trigger no callbacks; the picked value is read
        // only when the button is clicked.
        mDatePicker.init(initYear, initMonth, initDay, null);
        if(Build.VERSION.SDK_INT >= 23) {
            mTimePicker.setHour(initHour);
            mTimePicker.setMinute(initMinute);
        }else {
            mTimePicker.setCurrentHour(initHour);
            mTimePicker.setCurrentMinute(initMinute);
        }
    }

    /**
     * Receives the 14-character date-time string built in the positive-button handler.
     */
    public interface OnButtonListener {
        void onSure(String dateTime);
    }

    public OnButtonListener getBtnListener() {
        return mBtnListener;
    }

    public void setBtnListener(OnButtonListener mBtnListener) {
        this.mBtnListener = mBtnListener;
    }


}
