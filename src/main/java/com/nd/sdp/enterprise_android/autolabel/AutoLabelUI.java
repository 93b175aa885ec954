/*
 * A view group that lays its labels out left to right and wraps to a new row when the next label
 * would pass the right edge, with a fixed gap between labels and between rows. Clicks go to a
 * listener. Selection changes only through setSelectLabel, which keeps at most one label selected.
 * When the width is bounded, onMeasure and onLayout apply the same wrap rule, so the measured
 * height fits the rows that are laid out.
 */
package com.nd.sdp.enterprise_android.autolabel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的标签组：单选，点标签时回调
 */
public class AutoLabelUI extends ViewGroup {

    /** 标签被点 */
    public interface OnLabelClickListener {
        void onClickLabel(Label labelClicked);
    }

    private OnLabelClickListener mListener;
    /**
     * Clicks do not change this. The caller decides in the click listener whether to call
     * setSelectLabel.
     */
    private Label mSelected;
    private final int mSpacing;

    public AutoLabelUI(Context context) {
        this(context, null);
    }

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels, used both between labels in a row and between rows.
        mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mListener = listener;
    }

    /** 加一个标签 */
    public Label addLabel(String text, Object tag) {
        final Label label = new Label(getContext(), text, tag);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickLabel(label);
                }
            }
        });
        addView(label);
        return label;
    }

    public Label getLabel(int index) {
        View child = getChildAt(index);
        return child instanceof Label ? (Label) child : null;
    }

    /** 选中一个标签（null 为都不选） */
    public void setSelectLabel(Label label) {
        if (mSelected != null) {
            mSelected.setSelected(false);
        }
        mSelected = label;
        if (label != null) {
            label.setSelected(true);
        }
    }

    public Label getSelectedLabel() {
        // Returns null once the selected label has been removed from this group.
        return mSelected != null && mSelected.getParent() == this ? mSelected : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every label is measured into one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A label wraps only if it is not first in its row, so a label wider than the row gets
            // a row to itself instead of wrapping again and again.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            // The gap is added after each label. For example, with maxWidth 300, a gap of 16 and
            // labels 100 wide, x goes 0, 116, 232. The third label then needs 332 > 300 and wraps.
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        // Width is taken straight from the spec. Height is the rows plus padding, resolved against
        // the height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same wrap test as in onMeasure, shifted by the left padding, so children
            // land in the rows that were measured.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
