/*
 * Shows a numeric join condition as a text field between minus and plus buttons, bounded by the
 * parameter's min and max. updateViews copies the bounds, builds range messages chosen by the data
 * value, fills the field, and attaches click listeners and a text watcher. Those helpers read and
 * write the package-private fields below. validate checks the amount stored in the parameter, not
 * the field text, against the bounds.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;

/**
 * 数字参数入群(例如，满足消费100元)视图
 */
public class ParamNumberView extends ParamBaseView {
    /**
     * Null until a ParamInputNumber is bound; validate returns false while it is null.
     */
    ParamInputNumber paramNumber;
    /**
     * Copied from the parameter on each bind; the click listeners compare against these copies.
     */
    int minValue;
    int maxValue;
    /**
     * Package-private so the click listeners in this package can read and set the field text.
     */
    EditText numberInput;
    ImageView plusButton;
    ImageView minusButton;

    /**
     * Both stay null when the data matches no known kind. The error methods then only disable a
     * button and show no toast.
     */
    private String minMessage;
    private String maxMessage;

    public ParamNumberView(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean validate() {
        if (paramNumber != null) {
            // Example with min 1 and max 10: an amount of 12 shows the maximum message and returns
            // false, while 5 returns true.
            if (paramNumber.getAmount() < minValue) {
                showMinError();
                return false;
            } else if (paramNumber.getAmount() > maxValue) {
                showMaxError();
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void initViews() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.im_chat_white));
        setOrientation(LinearLayout.HORIZONTAL);
        // 容器自身可获取焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.im_chat_list_item_group_join_param_number, this, true);

        numberInput = (EditText) findViewById(R.id.et_number);
        plusButton = (ImageView) findViewById(R.id.iv_plus);
        minusButton = (ImageView) findViewById(R.id.iv_minus);
    }

    @Override
    protected void updateViews() {
        // Any other parameter type leaves the field empty and paramNumber null.
        if (param instanceof ParamInputNumber) {
            paramNumber = (ParamInputNumber) param;
            minValue = paramNumber.getMin();
            maxValue = paramNumber.getMax();
            resolveMessages();

            // An amount of 0 is treated as unset. For example, min 100 with amount 0 shows 100 and
            // also stores 100 back into the parameter.
            if (paramNumber.getAmount() != 0) {
                numberInput.setText(String.valueOf(paramNumber.getAmount()));
            } else {
                numberInput.setText(String.valueOf(minValue));
                paramNumber.setAmount(minValue);
            }

            // setOnClickListener replaces the earlier handler, but addTextChangedListener adds
            // another watcher on every bind.
            plusButton.setOnClickListener(new NumberIncrementListener(this));
            minusButton.setOnClickListener(new NumberDecrementListener(this));
            numberInput.addTextChangedListener(new NumberTextWatcher(this));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The new state is passed to the three child views, because disabling the container alone
        // does not disable its children.
        super.setEnabled(enabled);
        minusButton.setEnabled(enabled);
        plusButton.setEnabled(enabled);
        numberInput.setEnabled(enabled);
    }

    /**
     * Chooses message resources by comparing data with policy and condition constants. PAY gets
     * both a minimum and a maximum message, the three greater-than conditions get only a minimum
     * message, and any other value gets none. The value -1 marks "no resource".
     */
    private void resolveMessages() {
        int minMessageId = -1;
        int maxMessageId = -1;

        if (JoinPolicyType.PAY.equals(data)) {
            minMessageId = R.string.im_chat_group_join_number_pay_range_min;
            maxMessageId = R.string.im_chat_group_join_number_pay_range_max;
        } else if (JoinConditionType.JOIN_YEAR_GT.equals(data)) {
            minMessageId = R.string.im_chat_group_join_number_working_age_range_min;
        } else if (JoinConditionType.LEVEL_GT.equals(data)) {
            minMessageId = R.string.im_chat_group_join_number_level_range_min;
        } else if (JoinConditionType.GLEVEL_GT.equals(data)) {
            minMessageId = R.string.im_chat_group_join_number_game_star_range_min;
        }

        if (minMessageId != -1) {
            // The messages are formatted with the current bounds, so this must run after minValue
            // and maxValue are copied, as it does in updateViews.
            minMessage = String.format(context.getResources().getString(minMessageId), minValue);
        }
        if (maxMessageId != -1) {
            maxMessage = String.format(context.getResources().getString(maxMessageId), maxValue);
        }
    }

    /**
     * After any toast, this disables the minus button; calling setEnabled(true) on this view
     * enables it again.
     */
    final void showMinError() {
        if (minMessage != null) {
            ToastUtils.display(context, minMessage);
        }

        minusButton.setEnabled(false);
    }

    /**
     * After any toast, this disables the plus button; calling setEnabled(true) on this view
     * enables it again.
     */
    final void showMaxError() {
        if (maxMessage != null) {
            ToastUtils.display(context, maxMessage);
        }
        plusButton.setEnabled(false);
    }
}
