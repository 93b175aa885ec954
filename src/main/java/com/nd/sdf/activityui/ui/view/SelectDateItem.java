/*
 * A form row that holds a title and a date-time value, which the user changes through a dialog.
 * The stored time mTick starts at the current minute and is shown in the text view. Tapping the
 * text opens a MaterialDialog that wraps a TimePickerView. That dialog is built on the first tap
 * and reused afterwards. Only the positive button copies the picker's time into mTick and
 * refreshes the text. getTime returns mTick, so callers see the last confirmed value, or the
 * starting minute if nothing was confirmed.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SelectDateItem extends RelativeLayout {

    private TextView mEdtContent;
    private TextView mTxtCountTip;

    private MaterialDialog mMaterialDialog;
    private TimePickerView mTimePickerView;
    private long mTick;

    public SelectDateItem(Context context) {
        super(context);

        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelectDateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.act_select_date_item, this, true);

        mEdtContent = (TextView) findViewById(R.id.et_date);
        mTxtCountTip = (TextView) findViewById(R.id.txt_title);

        // The whole date text acts as the button that opens the picker dialog.
        mEdtContent.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        // The starting value is now with seconds and milliseconds cleared, so 14:05:37.250 becomes
        // 14:05:00.000.
        mTick = getDefaultTime();
        setContent(mTick);
    }

    /**
     * Sets only the title text; this overload does not touch the stored time.
     */
    public void init(String strHint){
        mTxtCountTip.setText(strHint);
    }

    public void showDateDialog()
    {
        // The picker's setTime runs only here, using the current minute rather than mTick. Later
        // taps reopen the same dialog and picker without resetting them.
        if(mMaterialDialog == null){
            mTimePickerView = new TimePickerView(getContext());
            mTimePickerView.setTime(getDefaultTime());

            // autoDismiss(false) stops the buttons from closing the dialog themselves, so each
            // callback below calls dismiss on its own.
            mMaterialDialog = new MaterialDialog.Builder(getContext()).customView(mTimePickerView,false).positiveText(R.string.act_str_common_dialog_tips_sure)
                    .negativeText(R.string.act_str_common_dialog_tips_cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            // Only this path changes mTick; the negative button just closes the
                            // dialog.
                            mTick = mTimePickerView.getTime();
                            setContent(mTick);
                            materialDialog.dismiss();
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            materialDialog.dismiss();
                        }
                    }).autoDismiss(false).build();
        }
        mMaterialDialog.show();
    }
    private void setContent(long timestamp){
        // Formats the timestamp as year/month/day, then two spaces, then 24-hour hour:minute, in
        // the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
        mEdtContent.setText(sdf.format(timestamp));
    }

    public long getTime()
    {
        return mTick;
    }
    /**
     * Calendar.getInstance gives the current moment in the default zone and locale, and the two
     * set calls drop the sub-minute part.
     */
    private long getDefaultTime(){
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
