/*
 * Shows a bottom-anchored popup with one wheel of text choices and cancel and confirm buttons;
 * confirm passes the text at the wheel's position to the listener. PickerBuilder only carries the
 * context and listener into the private constructor, so setNumList must run on the built popup
 * before showPopWin, or the wheel has no choices. setNumList keeps numList and the picker's range
 * in step, so wheel value i always means numList element i. setSelectedNum moves the wheel only to
 * an index that exists in numList.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的单列选择器（如小额免密的额度），确定后把选中的文字交给监听者。
 */
public class NumberPickerPopup extends PopupWindow {

    public interface OnNumberSelectedListener {
        void onNumberSelected(String selectNum);
    }

    private final NumberPicker picker;
    private final OnNumberSelectedListener listener;
    /**
     * Private copy of the choices; it starts empty, so confirming before setNumList reports
     * nothing.
     */
    private List<String> numList = new ArrayList<>();

    private NumberPickerPopup(Context context, OnNumberSelectedListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        picker = new NumberPicker(context);
        // Keeps focus off the wheel's inner text field, so the value changes by scrolling rather
        // than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(picker, lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check is needed because an empty list still leaves the wheel on range
                // 0..0, so getValue() returns 0 and get(0) would throw.
                if (NumberPickerPopup.this.listener != null && !numList.isEmpty()) {
                    // getValue() can be used as a list index because the minimum is fixed at 0.
                    NumberPickerPopup.this.listener.onNumberSelected(numList.get(picker.getValue()));
                }
                dismiss();
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background drawable is set so the focusable popup can close on an outside touch or the
        // back key on platform levels that require one.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /** The choices of the wheel; returns this. */
    public NumberPickerPopup setNumList(List<String> list) {
        // Copying detaches the wheel from later changes to the caller's list; null becomes empty.
        numList = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        // Cleared first so the old array never meets the new range; going from 3 to 5 choices
        // would otherwise pair a 3-item array with values 0..4.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Math.max keeps the range at 0..0 for an empty list instead of 0..-1.
        picker.setMaxValue(Math.max(0, numList.size() - 1));
        if (!numList.isEmpty()) {
            picker.setDisplayedValues(numList.toArray(new String[0]));
        }
        return this;
    }

    /** Turns the wheel to the given choice, when the list holds it. */
    public void setSelectedNum(String num, List<String> list) {
        // The index is looked up in the list passed here, not numList, so both lists must share
        // the same order for the wheel to land on num; the bound check only stops an index past
        // the end of numList.
        int index = list == null ? -1 : list.indexOf(num);
        if (index >= 0 && index < numList.size()) {
            picker.setValue(index);
        }
    }

    /** Shows the picker at the bottom of the page. */
    public void showPopWin(Activity activity) {
        // The decor view only supplies the window; Gravity.BOTTOM with zero offsets puts the popup
        // flush against the bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static class PickerBuilder {
        private final Context context;
        private final OnNumberSelectedListener listener;

        public PickerBuilder(Context context, OnNumberSelectedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public NumberPickerPopup build() {
            return new NumberPickerPopup(context, listener);
        }
    }
}
