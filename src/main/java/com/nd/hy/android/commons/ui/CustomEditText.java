/*
 * Builds an input row from an inflated layout: a label with an optional icon, an EditText and a
 * clear icon. Styled attributes set the label's text, padding, icon and size, and the field's
 * hint, colours, background, password masking and size. A TextWatcher strips any character not
 * listed in the digits attribute (when that attribute is set) and shows the clear icon only while
 * the text is non-empty. Clicking the icon empties the field; clicking the label moves focus to
 * the field.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

/**
 *             ImageView，TextView ——Label， EditText
 */
public class CustomEditText extends LinearLayout implements View.OnClickListener {

    /**
     * Protected so subclasses can reach the inner field directly.
     */
    protected EditText mEtContent;
    private static final String NO_SHOW_STR = "";
    private static final int DRAWABLE_PADDING = 12;
    private ImageView mIvIcon;
    private TextView mTvLabel;
    private static final String TAG = "CustomEditText";
    /**
     * Allowed input characters read from attributes; null means no filtering.
     */
    private String digits;

    public CustomEditText(Context ct, AttributeSet as) {
        super(ct, as);
        // attachToRoot is true, so the inflated children become this layout's own children;
        // initView's findViewById calls rely on that.
        LayoutInflater.from(ct).inflate(R.layout.widget_custom_edit, this, true);
        initView();
        TypedArray typedArray = ct.obtainStyledAttributes(as, R.styleable.CustomEditText);
        if (null != typedArray) {
            applyTypeArray(typedArray);
            typedArray.recycle();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void resetDigits(String digits){
    }


    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        mTvLabel = (TextView) findViewById(R.id.tv_cet_label);
        mEtContent = (EditText) findViewById(R.id.et_cet_edit);

        mIvIcon = (ImageView) findViewById(R.id.iv_cet_icon);
        // This class's onClick handles the clear icon.
        mIvIcon.setOnClickListener(this);
        mTvLabel.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mEtContent.requestFocus();

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Emptying the text also fires the TextWatcher with length 0.
        mEtContent.setText(NO_SHOW_STR);
        mIvIcon.setVisibility(View.GONE);
    }

    private void applyTypeArray(TypedArray array) {
        applyLabelType(array);
        applyEditTextType(array);
        // The label is set up first; applyEditTextType also attaches the TextWatcher.
        applyDeleteIcon(array);
    }

    private void applyDeleteIcon(TypedArray array) {
        mIvIcon.setImageDrawable(array.getDrawable(R.styleable.CustomEditText_Cet_ImageDelete));
    }

    /**
     * 对TextView 的 LABEL 属性进行重置
     * @param array
     */
    private void applyLabelType(TypedArray array) {
        // When the attribute is absent, the default padding of 12 is used as raw pixels, without
        // density conversion.
        setImageResource(array.getDrawable(R.styleable.CustomEditText_Cet_ImageLeft), array.getDimension(R.styleable.CustomEditText_Cet_DrawPadding, DRAWABLE_PADDING));

        resetLabelPadding(array);

        mTvLabel.setText(array.getText(R.styleable.CustomEditText_Cet_Text));
        // The attribute is read as a plain number and applied as sp; for example, 14 gives 14sp.
        // The -1 default leaves the label's size unchanged.
        float labelTextSize = array.getFloat(R.styleable.CustomEditText_Cet_TextViewSize, -1);
        if (labelTextSize > 0) {
            mTvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
        }
        mTvLabel.setTextColor(array.getColor(R.styleable.CustomEditText_Cet_TextColor, Color.CYAN));
    }

    /**
     * Label 的属性
     * @param array
     */
    private void resetLabelPadding(TypedArray array){
        // The defaults of 8 and 6 are raw pixels, since default values skip dimension conversion.
        int labelPadding = (int)array.getDimension(R.styleable.CustomEditText_Cet_LabelPadding, 8);
        int labelVerticalPadding = (int)array.getDimension(R.styleable.CustomEditText_Cet_LabelVerticalPadding, 6);
        mTvLabel.setPadding(labelPadding, labelVerticalPadding, labelPadding, labelVerticalPadding);
    }

    /**
     * 重置属性
     * @param array
     */
    private void applyEditTextType(TypedArray array) {
        mEtContent.setHint(array.getText(R.styleable.CustomEditText_Cet_TextHint));
        mEtContent.setHintTextColor(array.getColor(R.styleable.CustomEditText_Cet_HintTextColor, Color.CYAN));
        mEtContent.setTextColor(array.getColor(R.styleable.CustomEditText_Cet_EditTextColor, Color.WHITE));
        // With no attribute this passes null, which leaves the field without a background.
        mEtContent.setBackgroundDrawable(array.getDrawable(R.styleable.CustomEditText_Cet_BackGround));
        mEtContent.setCompoundDrawablesWithIntrinsicBounds(array.getDrawable(R.styleable.CustomEditText_Cet_ImageRight), null, null, null);
        mEtContent.setCompoundDrawablePadding((int) array.getDimension(R.styleable.CustomEditText_Cet_DrawPadding, DRAWABLE_PADDING));
        if(array.getBoolean(R.styleable.CustomEditText_Cet_Password,false)){
            mEtContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        float editTextSize = array.getFloat(R.styleable.CustomEditText_Cet_EditTextSize, -1);
        if (editTextSize > 0) {
            mEtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, editTextSize);
        }

        // Read once here; the watcher below reads this field on every edit.
        digits = array.getString(R.styleable.CustomEditText_Cet_Digists);

        //对输入文字内容进行检查
        mEtContent.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (digits != null) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length(); i++) {
                        // Example: with digits "0123456789", pasting "12a3" keeps "123".
                        if (digits.indexOf(str.charAt(i)) >= 0) {
                            sb.append(str.charAt(i));
                        }
                    }
                    // setText runs only when something was removed. It fires this watcher again,
                    // but that second pass removes nothing, so it does not loop; the caret is then
                    // moved to the end.
                    if (sb.length() < str.length()) {
                        mEtContent.setText(sb.toString());
                        mEtContent.setSelection(sb.length());
                    }
                    // The filtered length decides whether the clear icon is shown.
                    onEditTextLengthChange(sb.length());
                } else {
                    onEditTextLengthChange(str.length());
                }
            }
        });
    }

    /**
     * 设定Label的图片
     * @param drawable
     */
    private void setImageResource(Drawable drawable, float drawablePadding) {
        mTvLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mTvLabel.setCompoundDrawablePadding((int) drawablePadding);
    }

    private void onEditTextLengthChange(int length){
         if (length > 0) {
             mIvIcon.setVisibility(View.VISIBLE);
         }else{
             mIvIcon.setVisibility(View.GONE);
         }
    }

    public EditText getEditText() {
        return mEtContent;
    }

    public void setText(String content){
        if(mEtContent != null){
            mEtContent.setText(content);
        }else{
            // mEtContent is assigned in the constructor from the inflated layout, so this branch
            // is reached only if that layout lacks the field.
            Log.w(TAG, "mEtContent is null");
        }
    }

    public String getContentText(){
        return mEtContent.getText().toString();
    }

    public void setEditTextTag(int tag) {
        if (mEtContent == null) {
            // A toast rather than a log, so a missing field is visible on screen.
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();

        } else {
            mEtContent.setTag(tag);
        }
    }

    public String getEditTextInput() {
        if (mEtContent == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
            return "";
        }
        // Trimmed, unlike getContentText, which returns the raw text.
        return mEtContent.getText().toString().trim();
    }

    public void setEditTextFocusChangedListener(View.OnFocusChangeListener listener) {
        if (mEtContent == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();

        } else {
            mEtContent.setOnFocusChangeListener(listener);
        }

    }
}
