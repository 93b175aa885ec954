/*
 * Shows a date picker dialog that can start from an optional ISO-style value and reports the
 * confirmed day back in ISO form. afterCreate runs initView, initListener and setView in that
 * order, because the last two use the views the first one looks up. Confirm builds a date string
 * from the picker, converts it through TimeUtil, passes it to OnDateChangeListener if one is set,
 * and dismisses. Cancel dismisses without calling the listener.
 */
package com.nd.hy.android.enroll.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollDialogFragment;
import com.nd.hy.android.enroll.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;

public class EnrollDateDialogFragment extends BaseEnrollDialogFragment {


    public static final String TAG = EnrollDateDialogFragment.class.getSimpleName();

    private DatePicker mDatePicker;
    private TextView mCannelBtn;
    private TextView mMakesureBtn;
    private String mValue;
    private OnDateChangeListener onDateChangeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_dialog_date;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.EleDateDialogTheme);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
    }

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    /**
     * @param value ise日期格式
     *              2015-10-10T12:21:00.123+08:00
     */
    public void setmValue(String value) {
        mValue = value;
    }

    private void initView() {
        mDatePicker = (DatePicker) mRootView.findViewById(R.id.e_enrll_date_pick);
        mCannelBtn = (TextView) mRootView.findViewById(R.id.enroll_left_button);
        mMakesureBtn = (TextView) mRootView.findViewById(R.id.enroll_right_button);
    }

    private void initListener() {
        mCannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnrollDateDialogFragment.this.dismiss();

            }
        });

        mMakesureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DatePicker months run from 0 to 11, so one is added. For example, picking 5
                // March 2016 yields "2016-3-5" with no zero padding, and that text is handed to
                // TimeUtil.simpToDate.
                String timeStr = mDatePicker.getYear() + "-" + (mDatePicker.getMonth() + 1) + "-" +
                        mDatePicker.getDayOfMonth();

                Date date = TimeUtil.simpToDate(timeStr);
                // Converted into the same ISO form that setmValue accepts, so a reported value can
                // be passed back in the next time.
                timeStr = TimeUtil.timeToIsoStr(date);
                if (onDateChangeListener != null) {
                    onDateChangeListener.OnDateChange(timeStr);
                }
                EnrollDateDialogFragment.this.dismiss();
            }
        });
    }

    private void setView() {
        // mValue must be set before afterCreate runs. When it is null the picker keeps its initial
        // date. Calendar.MONTH is zero-based like DatePicker, so no shift back is needed. The null
        // callback means scrolling the picker reports nothing until confirm is pressed.
        if (mValue != null) {
            Date date = TimeUtil.isoToDate(mValue);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(date.getTime());
            mDatePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH), null);
        }

    }

    public interface OnDateChangeListener {
        void OnDateChange(String time);
    }


}
