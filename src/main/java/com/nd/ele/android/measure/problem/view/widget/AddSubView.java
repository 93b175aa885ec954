/*
 * A numeric stepper built from an EditText holding a float, plus and minus buttons that change it
 * by 1, and a unit field that stays hidden until setUnit receives non-empty text. Button presses
 * and typed text both go through range checks against mMinNum and mMaxNum, and typed text is also
 * checked against mNumCount. Accepted values become mCurNum and mCurNumStr and are reported
 * through AddSubViewListener.changeNum. A rejected value is replaced by the last accepted one
 * through updateNum, and the matching listener callback fires. Call initNum before use to set the
 * decimal count and show a starting value without a changeNum event.
 */
package com.nd.ele.android.measure.problem.view.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 带加减的计数器
 */
public class AddSubView extends LinearLayout {

    /* 计数最大值 */
    private float mMaxNum = 2147483647;
    /* 计数最小值 */
    private float mMinNum = -2147483647;
    /* 小数位数 */
    private int mDecimalNum;
    /* 计数栏数字长度 */
    private int mNumCount = 5;

    private EditText mEtInput;
    private EditText mEtInputUnit;
    private TextView mTvAdd;
    private TextView mTvSub;

    /**
     * Last accepted value; it is written back into the field whenever input is rejected.
     */
    private float mCurNum;
    /**
     * 当前space数量
     */
    private String mCurNumStr;
    /**
     * 是否处于初始化数量状态
     */
    private boolean mIsInitNum;
    /**
     * 数量变更监听器
     */
    private AddSubViewListener mAddSubViewListener;

    public AddSubView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化数据
     *
     * @param context 上下文
     */
    private void init(Context context) {
        // Inflates into this view itself; the layout must supply et_input, et_input_unit, tv_add
        // and tv_sub.
        View rootView = LayoutInflater.from(context).inflate(R.layout.hyee_add_sub_view, this);
        mEtInput = (EditText) rootView.findViewById(R.id.et_input);
        mEtInputUnit = (EditText) rootView.findViewById(R.id.et_input_unit);
        mTvAdd = (TextView) rootView.findViewById(R.id.tv_add);
        mTvSub = (TextView) rootView.findViewById(R.id.tv_sub);
        // The watcher is registered before any value is set, so the setText in initNum already
        // passes through it.
        mEtInput.addTextChangedListener(new AndSubTextWatcher());
        mEtInputUnit.setVisibility(GONE);

        mTvAdd.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    // Parses the field text, not mCurNum. With max 10 and text "10", plus gives
                    // 11, so only inputOverMaxNum fires and the text stays. An empty field throws
                    // here and restores mCurNum.
                    float inputNum = Float.parseFloat(mEtInput.getText().toString()) + 1;
                    if (inputNum > mMaxNum) {
                        if (mAddSubViewListener != null) {
                            mAddSubViewListener.inputOverMaxNum();
                        }
                    } else {
                        updateNum(inputNum);
                    }
                } catch (NumberFormatException e) {
                    inputTypeInvalid();
                }
            }
        });

        mTvSub.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    // Mirrors plus: with min 0 and text "0", minus gives -1, so only
                    // inputOverMinNum fires.
                    float inputNum = Float.parseFloat(mEtInput.getText().toString()) - 1;
                    if (inputNum < mMinNum) {
                        if (mAddSubViewListener != null) {
                            mAddSubViewListener.inputOverMinNum();
                        }
                    } else {
                        updateNum(inputNum);
                    }
                } catch (NumberFormatException e) {
                    inputTypeInvalid();
                }
            }
        });

    }

    /**
     * 更新space数量
     *
     * @param inputNum 变更的space数量
     */
    private void updateNum(float inputNum) {
        // The direct changeNum call is skipped when the value is unchanged, for example when
        // restoring mCurNum.
        if (inputNum != mCurNum) {
            if (mAddSubViewListener != null) {
                mAddSubViewListener.changeNum(inputNum);
            }
        }
        mCurNum = inputNum;
        mCurNumStr = transformNum(inputNum);
        // setText re-enters afterTextChanged with the formatted string, which is not rejected
        // again because it matches the stored value.
        mEtInput.setText(mCurNumStr);
        mEtInput.setSelection(mEtInput.length());
    }

    /**
     * Restores first, so the listener receives the restored, formatted text rather than the
     * rejected input.
     */
    private void inputTypeInvalid() {
        updateNum(mCurNum);
        if (mAddSubViewListener != null) {
            mAddSubViewListener.inputTypeInvalid(mEtInput.getText().toString());
        }
    }

    public void setAddSubViewListener(AddSubViewListener addSubViewListener) {
        mAddSubViewListener = addSubViewListener;
    }

    /**
     * 格式化输入的space返回给编辑框
     *
     * @param num 输入的space
     */
    private String transformNum(float num) {
        return NumberUtil.decimalFormatScore(num, mDecimalNum);
    }

    /**
     * unitId is a string resource; an empty string leaves the unit hidden, as with
     * setUnit(String).
     */
    public void setUnit(int unitId) {
        setUnit(mEtInputUnit.getContext().getString(unitId));
    }

    /**
     * 禁用指定加减按钮
     *
     * @param enable true 加减按钮可用 false 加减按钮不可用
     */
    public void setEnableAddSub(boolean enable) {
        // Only disabling is handled; passing true leaves the current state as it is.
        if (!enable) {
            mTvAdd.setVisibility(INVISIBLE);
            mTvSub.setVisibility(INVISIBLE);
            mEtInput.setEnabled(false);
            mEtInput.setBackgroundResource(0);
        }
    }

    /**
     * 设置空间数值颜色
     *
     * @param color 空间数值颜色
     */
    public void setNumColor(@ColorInt int color) {
        mEtInput.setTextColor(color);
    }

    /**
     * 设置空间数值单元颜色
     *
     * @param color 空间数值单元颜色
     */
    public void setNumUnitColor(@ColorInt int color) {
        mEtInputUnit.setTextColor(color);
    }

    /**
     * 设置单元内容,如果传空,则默认不显示NumUnit
     *
     * @param unit 单元
     */
    public void setUnit(String unit) {
        // Empty or null leaves the unit's visibility unchanged; nothing here hides it again.
        if (!TextUtils.isEmpty(unit)) {
            mEtInputUnit.setText(unit);
            mEtInputUnit.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置数量输入框允许最大长度
     *
     * @param numCount 允许最大长度
     */
    public void setNumCount(int numCount) {
        // Checked only for typed text in afterTextChanged; button presses and initNum are not
        // limited by it.
        mNumCount = numCount;
    }

    /**
     * 初始化显示数量,不会触发数量变更事件
     *
     * @param num        初始化数量
     * @param decimalNum 保留小数点
     */
    public void initNum(float num, int decimalNum) {
        // mDecimalNum must be set before transformNum runs below. mIsInitNum makes the watcher
        // skip changeNum for the text that setText produces.
        mCurNum = num;
        mDecimalNum = decimalNum;
        mIsInitNum = true;
        mEtInput.setText(transformNum(mCurNum));
    }

    /**
     * 设置最大值
     *
     * @param maxNum 最大值
     */
    public void setMaxNum(float maxNum) {
        mMaxNum = maxNum;
    }

    /**
     * 设置最小值
     *
     * @param minNum 最小值
     */
    public void setMinNum(float minNum) {
        mMinNum = minNum;
    }

    /**
     * 输入内容监听器
     */
    protected class AndSubTextWatcher implements TextWatcher {

        protected AndSubTextWatcher() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            /** not implement */
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            /** not implement */
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text resets the value to 0 without rewriting the field. The next plus or minus
            // press then fails to parse and writes 0 back.
            if (editable.length() <= 0) {
                mCurNum = 0;
                mCurNumStr = "";
            } else if (editable.toString().contains("d") || editable.toString().contains("f")) {
                inputTypeInvalid();
            } else {
                try {
                    float inputNum = Float.parseFloat(mEtInput.getText().toString());
                    // The range checks skip text equal to mCurNumStr, so updateNum's own
                    // write-back is not rejected again. For example, with max 100, typing "150"
                    // restores mCurNum and fires inputOverMaxNum.
                    if (inputNum > mMaxNum && !editable.toString().equals(mCurNumStr)) {
                        updateNum(mCurNum);
                        if (mAddSubViewListener != null) {
                            mAddSubViewListener.inputOverMaxNum();
                        }
                    } else if (inputNum < mMinNum && !editable.toString().equals(mCurNumStr)) {
                        updateNum(mCurNum);
                        if (mAddSubViewListener != null) {
                            mAddSubViewListener.inputOverMinNum();
                        }
                    } else if (editable.length() > mNumCount && !editable.toString().equals(transformNum(mCurNum))) {
                        inputTypeInvalid();
                    } else {
                        mCurNum = inputNum;
                        // Typed text is stored as entered, without reformatting.
                        mCurNumStr = editable.toString();
                        if (mAddSubViewListener != null && !mIsInitNum) {
                            mAddSubViewListener.changeNum(inputNum);
                        }
                        // Cleared after the first text that reaches this branch, so initNum
                        // suppresses exactly one change event.
                        mIsInitNum = false;
                    }
                } catch (NumberFormatException e) {
                    // Partial input such as "-" or "." fails to parse and restores the last value.
                    inputTypeInvalid();
                }
            }
        }
    }

    /**
     * 加减变更监听器
     */
    public interface AddSubViewListener {
        /**
         * 变更space数量回调
         *
         * @param newNum 变更的数量
         */
        void changeNum(float newNum);

        /**
         * 监听输入值超过设定最大值
         */
        void inputOverMaxNum();

        /**
         * 监听输入值超过设定的最小值
         */
        void inputOverMinNum();

        /**
         * 监听输入内容无效
         */
        void inputTypeInvalid(String inputStr);
    }
}
