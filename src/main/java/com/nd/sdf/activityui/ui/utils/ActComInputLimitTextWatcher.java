/*
 * Shows a live character counter for an EditText, with an optional hard length cap. The
 * constructor registers itself as the text watcher and, for a positive maximum, installs a
 * LengthFilter so typing stops at the limit; setCanInputContinue can lift that cap. Each
 * afterTextChanged rewrites the counter TextView and colours the count red once the text exceeds
 * the limit. All three TextWatcher events are forwarded to the optional callback. The counter view
 * and the other options are set through setters after construction.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.uiInterface.IActEditTextChangeCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 限制输入长度
 */
public class ActComInputLimitTextWatcher implements TextWatcher {

    //输入内容长度限制
    private int mMaxLength = 0;
    //超过最多输入值,是否可以继续输入
    private boolean mCanInputContinue = true;
    //超过限制时可以输入，是否正常长度
    private boolean mIsNormalLength = true;
    /**
     * Source of the counter's format string, normal colour and text size.
     */
    private Context mContext;
    private IActEditTextChangeCallback mEditTextChangeCallback;
    //输入框的长度
    private TextView mTextView;
    /**
     * Holds the length filter and sends the text events; set once in the constructor.
     */
    private EditText mEditText;
    //未超长的颜色
    private int mNormalColor;

    public ActComInputLimitTextWatcher(Context pContext, int pMaxCount, EditText pEditText) {
        this.mContext = pContext;
        this.mMaxLength = pMaxCount;
        this.mEditText = pEditText;
        this.mEditText.addTextChangedListener(this);
        // Colour of the count while within the limit; red replaces it once the text is longer.
        mNormalColor = mContext.getResources().getColor(R.color.act_common_normal_yellow);

        // A zero or negative maximum means no limit: no filter is installed, and afterTextChanged
        // skips the counter entirely.
        if (mMaxLength <= 0) {
            setCanInputContinue(true);
            if (mTextView != null) {
                mTextView.setVisibility(View.GONE);
            }
        } else {
            setCanInputContinue(false);
            if (mTextView != null) {
                mTextView.setVisibility(View.VISIBLE);
            }
        }
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    /**
     * 输入框内容变化回调
     */
    public void setTextChangeCallback(IActEditTextChangeCallback pActEditTextChangeCallback) {
        this.mEditTextChangeCallback = pActEditTextChangeCallback;
    }

    /**
     * 内容条数空间
     */
    public void setLengthTipTextView(TextView pTextView) {
        this.mTextView = pTextView;
    }

    /**
     * 设置超过限定数值后,是否还能继续输入
     */
    public void setCanInputContinue(boolean pCanInputContinue) {
        this.mCanInputContinue = pCanInputContinue;
        if (mCanInputContinue) {
            // An empty array replaces every filter on the EditText, including any set elsewhere,
            // not only the length filter.
            mEditText.setFilters(new InputFilter[]{});
        } else {
            // LengthFilter truncates input: with a limit of 100, pasting 120 characters into an
            // empty field keeps only the first 100.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
    }

    /**
     * 超过限定输入长度后 数字如何表示
     *
     * @param pIsCountContinue true-继续数字显示，如：101
     *                         false- -1
     */
    public void setBeyondIsNormalLength(boolean pIsCountContinue) {
        mIsNormalLength = pIsCountContinue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mEditTextChangeCallback != null) {
            mEditTextChangeCallback.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mEditTextChangeCallback != null) {
            mEditTextChangeCallback.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no limit, nothing runs here, including the callback's afterTextChanged.
        if (mMaxLength > 0) {
            String mText = s.toString();
            int count = mText.length();
            if (mTextView != null) {
                String strWordsLength = getWordsLengthString(count);
                // Colour and size are applied only to the text before the first '/' in the
                // formatted counter.
                int end = strWordsLength.indexOf("/");
                SpannableStringBuilder style = new SpannableStringBuilder(strWordsLength);
                // This branch is reached when the text is longer than the limit, for example after
                // setCanInputContinue(true) lifted the filter.
                if (count > mMaxLength) {
                    style.setSpan(new ForegroundColorSpan(Color.RED), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    style.setSpan(new ForegroundColorSpan(mNormalColor), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                style.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.act_text_size_14sp)), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTextView.setText(style);
            }
            if (mEditTextChangeCallback != null) {
                mEditTextChangeCallback.afterTextChanged(s);
            }
        }
    }

    /**
     * Formats the counter with the act_str_common_input_length_text pattern, passing the count and
     * the maximum. Over the limit with mIsNormalLength false, it passes the excess instead and
     * puts a minus sign in front: with a maximum of 100 and 103 characters, the pattern gets 3 and
     * 100, and the result starts with '-'.
     */
    private String getWordsLengthString(int pCount) {
        String strTemp;
        if (pCount <= mMaxLength) {//未超过最大输入字数
            strTemp = String.format(mContext.getString(R.string.act_str_common_input_length_text), pCount, mMaxLength);//正常显示输入的字数
        } else {
            if (mIsNormalLength) {//显示正常的
                strTemp = String.format(mContext.getString(R.string.act_str_common_input_length_text), pCount, mMaxLength);//正常显示输入的字数
            } else {
                int difference = pCount - mMaxLength;
                strTemp = "-";
                strTemp += String.format(mContext.getString(R.string.act_str_common_input_length_text), difference, mMaxLength);
            }
        }

        return strTemp;
    }

}
