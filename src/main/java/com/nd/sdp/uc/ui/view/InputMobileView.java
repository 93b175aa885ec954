/*
 * A phone number row: a tappable region-code label on the left and a phone-type field that takes
 * the remaining width. Callers set the code and region name with setRegionCode, attach a click
 * listener to the label, and read the trimmed number. isMobileValid checks the number against the
 * code currently stored, so the code must be set before validating if the "+86" rule should apply.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.uc.R;

/**
 * 手机号输入：左侧为国际区号(点击可选择地区)，右侧为号码输入框
 */
public class InputMobileView extends LinearLayout {
    private TextView mTvRegionCode;
    private EditText mEtMobile;
    /**
     * Stays empty until setRegionCode is called, so validation meanwhile uses the 4 to 15 digit
     * rule.
     */
    private String mRegionCode = "";

    public InputMobileView(Context context) {
        this(context, null);
    }

    public InputMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTvRegionCode = new TextView(context);
        mTvRegionCode.setId(R.id.tv_region_code);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        mTvRegionCode.setPadding(padding, padding, padding, padding);
        addView(mTvRegionCode, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEtMobile = new EditText(context);
        mEtMobile.setId(R.id.et_mobile);
        mEtMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtMobile.setHint(R.string.uc_component_input_mobile);
        mEtMobile.setSingleLine(true);
        // Zero width with weight 1 lets the field fill whatever width the label leaves.
        addView(mEtMobile, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTextWatcher(TextWatcher watcher) {
        mEtMobile.addTextChangedListener(watcher);
    }

    public void setRegionCodeOnClickListener(OnClickListener listener) {
        mTvRegionCode.setOnClickListener(listener);
    }

    /**
     * @param regionCode  区号文本，如 "+86"
     * @param displayName 地区名称
     */
    public void setRegionCode(String regionCode, String displayName) {
        // A null code is stored as "", so getRegionCode and the comparison in isMobileValid never
        // see null.
        mRegionCode = regionCode == null ? "" : regionCode;
        // For example, ("+86", "China") shows "China +86", while an empty or null name shows just
        // "+86".
        mTvRegionCode.setText(TextUtils.isEmpty(displayName) ? mRegionCode : displayName + " " + mRegionCode);
    }

    /** 区号文本，如 "+86" */
    public String getRegionCode() {
        return mRegionCode;
    }

    /** 输入的手机号(去掉首尾空格) */
    public String getMobilePhone() {
        return mEtMobile.getText().toString().trim();
    }

    /**
     * 号码是否有效：中国大陆(+86)为1开头的11位数字，其他地区为4到15位数字
     */
    public boolean isMobileValid() {
        String mobile = getMobilePhone();
        // This is an exact string match, so "86" without the plus falls to the general rule.
        // "13800138000" passes under "+86". "0123" passes under other codes, but "12-34" fails
        // because only digits match.
        if ("+86".equals(mRegionCode)) {
            return mobile.matches("1\\d{10}");
        }
        return mobile.matches("\\d{4,15}");
    }
}
