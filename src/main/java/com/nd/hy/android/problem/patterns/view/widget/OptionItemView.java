/*
 * One answer-option row for a question: an order checkbox, an order letter, a result mark and an
 * HTML content view, inflated into this LinearLayout. Taps land on an overlay view. The overlay
 * passes its press state to the row's parts and, while the option is enabled, calls the
 * checked-change listener and toggles the checked state before the click listener runs. Call
 * setMode before setOptionItemViewId, because the mode decides whether the id is shown as a
 * letter. In single-choice and true/false modes, checking an option also disables it, so tapping
 * it again cannot uncheck it.
 */
package com.nd.hy.android.problem.patterns.view.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.util.html.HtmlTagUtils;

/**
 * 选项内容，支持html 格式
 */
@SuppressWarnings("PMD.ExcessivePublicCount")
public class OptionItemView extends LinearLayout implements View.OnClickListener {

    /**
     * The mode values are compared in setMode and setOptionState to choose the checkbox background
     * level, whether a letter is shown, and whether checking locks the option.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    public static final int MODE_JUDGE = 3;


    private CheckBox mCbOrder;
    private TextView mTvOrder;
    private ImageView mIvResultMark;
    private PbmRichTextView mRtvContent;
    private OnClickListener mOnClickListener;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    private View mViewItemClick;
    /**
     * This holds the state last applied by setOptionState; onClick flips it.
     */
    private boolean mChecked;
    private boolean mShowAlpha;
    //记录模式
    private int mMode;
    //选项唯一ID
    private int mOptionItemViewId = -1;
    //标识选项是否是禁用状态(注：setEnable的含义是 可点击)
    private boolean mOptionEnable = true;


    public OptionItemView(Context context) {
        super(context);
        initView(context, R.layout.hy_pbm_include_option_item);
    }

    public OptionItemView(Context context, @LayoutRes int layoutId) {
        super(context);
        initView(context, layoutId);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, R.layout.hy_pbm_include_option_item);
    }

    public OptionItemView(Context context, AttributeSet attrs, @LayoutRes int layoutId) {
        super(context, attrs);
        initView(context, layoutId);
    }

    private void initView(Context context, int layoutId) {
        // A layout id of 0 falls back to the default layout. A custom layout must define all five
        // view ids looked up below, with tv_option_content as a PbmRichTextView, or the cast or
        // listener setup fails.
        if (layoutId == 0) {
            layoutId = R.layout.hy_pbm_include_option_item;
        }

        // Inflating with this as the root attaches the layout's views to this view and returns
        // this view.
        View rootView = LayoutInflater.from(context).inflate(layoutId, this);

        mCbOrder = (CheckBox) rootView.findViewById(R.id.cb_option_order);
        mTvOrder = (TextView) rootView.findViewById(R.id.tv_option_order);
        mIvResultMark = (ImageView) rootView.findViewById(R.id.iv_option_result_mark);
        mRtvContent = (PbmRichTextView) rootView.findViewById(R.id.tv_option_content);
        mViewItemClick =  rootView.findViewById(R.id.view_item_click);
        mViewItemClick.setOnClickListener(this);
        mViewItemClick.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN shows the row as pressed, ACTION_MOVE keeps that state, and
                // ACTION_UP, ACTION_CANCEL and any other action release it.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setOptionItemViewPressed(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        setOptionItemViewPressed(false);
                        break;
                }
                // Returning false leaves the overlay's own click handling in place, so onClick
                // still fires after the touch.
                return false;
            }
        });
        // Because setEnabled is overridden, this only makes the overlay clickable.
        setEnabled(true);
    }

    private void setOptionItemViewPressed(boolean pressed) {
        mCbOrder.setPressed(pressed);
        mTvOrder.setPressed(pressed);
        mRtvContent.setPressed(pressed);
    }

    @Override
    public void onClick(View view) {
        // The checkbox is tagged with this option's id so that a shared listener can tell which
        // option fired. The listener is always told true, even when this tap unchecks a
        // multi-choice option.
        if (mOptionEnable) {
            if (mOnCheckedChangeListener != null) {
                mCbOrder.setTag(mOptionItemViewId);
                mOnCheckedChangeListener.onCheckedChanged(mCbOrder, true);
            }
            setOptionState(!mChecked);
        }
        // The click listener runs even when the option is disabled.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(this);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * 该选项的唯一ID
     *
     * @param optionItemViewId 唯一ID
     */
    public void setOptionItemViewId(int optionItemViewId) {
        mOptionItemViewId = optionItemViewId;
        if (mShowAlpha) {
            // The letter comes from the id: id 0 gives "A" and id 2 gives "C". It is only set when
            // an earlier setMode chose single or multi mode.
            mTvOrder.setText(String.valueOf((char)(optionItemViewId + 'A')));
        }
    }

    /**
     * 获取该选项的唯一ID
     *
     * @return 唯一ID
     */
    public int getOptionItemViewId() {
        return mOptionItemViewId;
    }

    public void setOptionState(boolean isChecked) {
        mChecked = isChecked;
        mCbOrder.setChecked(mChecked);
        mTvOrder.setSelected(mChecked);
        mRtvContent.setSelected(mChecked);

        // Checking disables a single or true/false option, and unchecking enables it again. Multi
        // mode leaves it enabled so that it can be toggled off.
        if (mMode == MODE_SINGLE || mMode == MODE_JUDGE) {
            setOptionEnable(!isChecked);
        }
    }

    /**
     * 显示选项正确答案的标识
     *
     * @param isShow
     */
    public void setRemarkShow(boolean isShow) {
        mIvResultMark.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the overlay's clickability changes here. setOptionEnable also hides the overlay and
        // updates the flag that onClick checks.
        mViewItemClick.setEnabled(enabled);
    }

    public void setMode(int mode) {
        mMode = mode;
        // The level picks a state of the checkbox background drawable: 0 for single, 2 for multi
        // and 1 for true/false. An unknown mode is still stored, but mShowAlpha and the level keep
        // their previous values.
        switch (mode) {
            case MODE_SINGLE:
                mShowAlpha = true;
                mCbOrder.getBackground().setLevel(0);
                break;
            case MODE_MULTI:
                mShowAlpha = true;
                mCbOrder.getBackground().setLevel(2);
                break;
            case MODE_JUDGE:
                mShowAlpha = false;
                mCbOrder.getBackground().setLevel(1);
                break;
            default:
                break;
        }
    }

    /**
     * 设置选项内容
     *
     * @param contentHtml 选项内容html数据
     */
    public void setOptionContent(String contentHtml) {
        // Line feeds are cleaned out of the HTML before it reaches the rich text view.
        String cleanContentHtml = HtmlTagUtils.cleanHtmlLineFeed(contentHtml);
        mRtvContent.setHtmlFromString(cleanContentHtml);
    }

    public PbmRichTextView getContentRichTextView() {
        return mRtvContent;
    }

    public void setOptionEnable(boolean isOptionEnable) {
        // Disabling hides the overlay, so taps no longer reach onClick, and greys the checkbox.
        mViewItemClick.setVisibility(isOptionEnable ? VISIBLE : GONE);
        mCbOrder.setEnabled(isOptionEnable);
        mOptionEnable = isOptionEnable;
    }
}
