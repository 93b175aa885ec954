/*
 * Stacks OptionItemView rows vertically at full width. In single mode it keeps only one row
 * selected by clearing the other rows whenever an item's checked state changes.
 */
package com.nd.hy.android.problem.patterns.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * 选项组：纵向排列选项；单选模式下选中一项时取消其他项
 */
public class OptionItemGroup extends LinearLayout {

    /**
     * Read inside each item's listener when it fires, so changing the mode after items are added
     * still applies to later changes.
     */
    private boolean mSingleMode;

    public OptionItemGroup(Context context) {
        this(context, null);
    }

    public OptionItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSingleMode(boolean singleMode) {
        mSingleMode = singleMode;
    }

    public void addItemView(final OptionItemView itemView) {
        // Replaces any listener the item already had. The callback fires on both checking and
        // unchecking. In single mode it calls setOptionState(false) on every other OptionItemView
        // child and skips children of other types.
        itemView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mSingleMode) {
                    return;
                }
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof OptionItemView && getChildAt(i) != itemView) {
                        ((OptionItemView) getChildAt(i)).setOptionState(false);
                    }
                }
            }
        });
        addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
