/*
 * Provides a collapsible section of advanced vote settings: a choice between two vote types and a
 * deadline shown as text. Tapping the title shows or hides the content and notifies an expand
 * listener. Tapping the deadline opens a dialog that holds a TimePickerView, seeded from the
 * current text. The deadline is kept only in the text view: the dialog writes it through
 * setDeadlineText and getDeadLine parses it back, with the default string standing for
 * LongConstants.MAX_VALUE. Construction inflates the views, builds the dialog once, then applies
 * setData(0, 0).
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.LongConstants;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VoteEditAdvanceView extends LinearLayout {
    private Context context;
    private View titleLayout;
    private ImageView arrowIcon;
    private View contentLayout;
    private View deadlineLayout;
    private TextView deadlineText;
    private RadioGroup adRadioGroup;
    private RadioButton adRadioBtn1;
    private RadioButton adRadioBtn2;
    /**
     * Built once in initViews and reused on every deadline tap. autoDismiss is off, so each button
     * callback decides whether the dialog closes.
     */
    private MaterialDialog timePickerDialog;
    private TimePickerView timePickerView;
    private OnExpendListener expendListener;
    /**
     * Changed only by the radio group's listener. getVoteType maps it to 1 or 0.
     */
    private boolean isSecondChecked;

    public VoteEditAdvanceView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteEditAdvanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
        // Must follow initViews. setData needs the radio buttons and the deadline text, and the
        // checked-change listener registered there keeps isSecondChecked in step with setChecked.
        setDefaultData();
    }


    private void initViews() {
        View v = inflate(context, R.layout.weibo_vote_edit_advance_view, this);
        titleLayout = v.findViewById(R.id.title_layout);
        contentLayout = v.findViewById(R.id.content_layout);
        arrowIcon = (ImageView) v.findViewById(R.id.img_right_icon);
        deadlineText = (TextView) v.findViewById(R.id.deadline_text);
        deadlineLayout = v.findViewById(R.id.deadline_layout);
        adRadioGroup = (RadioGroup) v.findViewById(R.id.ad_radio_group);
        adRadioBtn1 = (RadioButton) v.findViewById(R.id.ad_radio_btn1);
        adRadioBtn2 = (RadioButton) v.findViewById(R.id.ad_radio_btn2);

        timePickerView = new TimePickerView(context);
        timePickerDialog = new MaterialDialog.Builder(context).
                customView(timePickerView, false).
                positiveText(R.string.weibo_confirm).
                neutralText(R.string.weibo_vote_deadline_default).
                negativeText(R.string.weibo_cancel).
                onPositive(new MaterialDialog.SingleButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // Milliseconds are zeroed on the current time, and a picked time at or
                        // before that cutoff is refused with a toast while the dialog stays open.
                        // For example, at 10:00:05.700 the cutoff is 10:00:05.000, so 10:00:05 is
                        // refused and 10:00:06 is accepted.
                        Calendar tmCalendar = Calendar.getInstance();
                        tmCalendar.set(Calendar.MILLISECOND, 0);
                        long time = timePickerView.getTime();
                        if (time <= tmCalendar.getTimeInMillis()) {
                            MessageUtils.showLongToast(context, R.string.weibo_vote_time_invalidate_hit);
                        }
                        else {
                            setDeadlineText(time);
                            materialDialog.dismiss();
                        }
                    }
                }).
                onNeutral(new MaterialDialog.SingleButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // The neutral button clears the deadline: MAX_VALUE makes setDeadlineText
                        // show the default string.
                        setDeadlineText(LongConstants.MAX_VALUE);
                        materialDialog.dismiss();
                    }
                }).
                onNegative(new MaterialDialog.SingleButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // An explicit dismiss is needed because autoDismiss is off. Cancelling
                        // leaves the deadline text unchanged.
                        materialDialog.dismiss();
                    }
                }).
                autoDismiss(false).
                build();
        titleLayout.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The content's visibility is the only expand state kept. The arrow points down
                // when the content is collapsed and up when it is expanded.
                if (contentLayout.getVisibility() == VISIBLE) {
                    contentLayout.setVisibility(GONE);
                    arrowIcon.setImageDrawable(CommonSkinUtils.getDrawable(getContext(),R.drawable.general_arrow_down_icon_normal));

                    if (expendListener != null) {
                        expendListener.onCollapsed();
                    }
                }
                else {
                    contentLayout.setVisibility(VISIBLE);
                    arrowIcon.setImageDrawable(CommonSkinUtils.getDrawable(getContext(),R.drawable.general_arrow_up_icon_normal));
                    if (expendListener != null) {
                        expendListener.onExpanded();
                    }
                }
            }
        });
        deadlineLayout.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                String text = deadlineText.getText().toString();
                long nowTime;
                // The default string means no deadline, so the picker starts at the current time.
                // Otherwise it starts at the shown deadline, and parseTime falls back to MAX_VALUE
                // if the text cannot be parsed.
                if (text.equals(context.getResources().getString(R.string.weibo_vote_deadline_default))) {
                    nowTime = System.currentTimeMillis();
                }
                else {
                    nowTime = parseTime(text);
                }
                timePickerView.setTime(nowTime);
                timePickerDialog.show();
            }
        });
        adRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the first button's counts as the second choice.
                if (checkedId == R.id.ad_radio_btn1) {
                    isSecondChecked = false;
                }
                else {
                    isSecondChecked = true;
                }
            }
        });
    }


    private void setDefaultData() {
        setData(0, 0);
    }

    private String formatTime(long time) {
        // Formats in the default time zone to whole seconds. parseTime uses the same pattern, so
        // text written here parses back to the same seconds value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }

    /**
     * Any failure, such as text that does not match the pattern, is printed and mapped to
     * MAX_VALUE, the same value that means no deadline.
     */
    private long parseTime(String time) {
        long parseTime;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            parseTime = sdf.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            parseTime = LongConstants.MAX_VALUE;
        }

        return parseTime;
    }

    private void setDeadlineText(long deadlineTime) {
        // Zero or negative deadlines count as none. For example, setData(0, 0) during construction
        // shows the default string.
        if(deadlineTime<=0){
            deadlineTime = LongConstants.MAX_VALUE;
        }
        if(deadlineTime!=LongConstants.MAX_VALUE){
            deadlineText.setText(formatTime(deadlineTime));
        }
        else {
            deadlineText.setText(R.string.weibo_vote_deadline_default);
        }

    }
    /**
     * Type 0 checks the first radio button and any other value checks the second. deadLine follows
     * setDeadlineText's rules.
     */
    public void setData(int type,long deadLine){
        if(type==0){
            adRadioBtn1.setChecked(true);
        }
        else {
            adRadioBtn2.setChecked(true);
        }
        setDeadlineText(deadLine);
    }
    /**
     * Returns 1 when the second button is checked and 0 otherwise, the same encoding setData
     * accepts.
     */
    public int getVoteType(){
        return isSecondChecked?1:0;
    }

    /**
     * Reads the deadline back from the text, so anything below a second is lost. A deadline of
     * 10:00:05.700 passed to setData comes back as 10:00:05.000.
     */
    public long getDeadLine(){
        String text = deadlineText.getText().toString();
        return text.equals(context.getResources().getString(R.string.weibo_vote_deadline_default))
                ?LongConstants.MAX_VALUE:parseTime(text);
    }
    public OnExpendListener getOnExpendListener() {
        return expendListener;
    }

    public void setOnExpendListener(OnExpendListener onExpendListener) {
        this.expendListener = onExpendListener;
    }

    /**
     * Called from the title tap after the content has been shown or hidden.
     */
    public interface OnExpendListener {
        void onExpanded();

        void onCollapsed();
    }
}
