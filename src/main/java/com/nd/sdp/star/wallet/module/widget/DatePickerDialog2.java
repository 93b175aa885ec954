/*
 * Builds a year-and-month picker popup entirely in code: a row with cancel and confirm buttons
 * sits above two NumberPicker wheels inside a PopupWindow. The Builder collects texts, colors,
 * sizes, the year range and an initial date. build passes the Builder to the private constructor,
 * which reads the settings once. The initial date is parsed from its leading year and month parts,
 * falls back to the current month, and is clamped to the wheels' ranges. Confirm reports the wheel
 * values to the listener, and cancel dismisses the popup.
 */
package com.nd.sdp.star.wallet.module.widget;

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

import java.util.Calendar;

/**
 * 选年月的下拉框：年、月两个滚轮，确定后把年、月和 "yyyy-MM" 交给监听者。由 Builder 设置按钮文字、
 * 颜色、字号、年份范围和初始日期（"yyyy-MM-dd" 或 "yyyy-MM"）。
 */
public class DatePickerDialog2 extends PopupWindow {

    /**
     * Receives the year, the 1-based month, and the same pair as "yyyy-MM" text with a zero-padded
     * month.
     */
    public interface DateSelectListener {
        void onDateSelected(int year, int month, String date);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;

    /**
     * The constructor copies texts, colors, sizes and the year range out of the Builder, so
     * changing them after build does not affect this popup.
     */
    private DatePickerDialog2(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(builder.cancelText);
        cancel.setTextColor(builder.cancelColor);
        cancel.setTextSize(builder.buttonTextSize);
        Button confirm = new Button(context);
        confirm.setText(builder.confirmText);
        confirm.setTextColor(builder.confirmColor);
        confirm.setTextSize(builder.buttonTextSize);
        // Width 0 with weight 1 splits the row into equal halves for the two buttons.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(cancel, half);
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(builder.minYear);
        // Math.max keeps the range from being inverted: minYear 2000 with maxYear 1990 gives a
        // single-year wheel at 2000.
        yearPicker.setMaxValue(Math.max(builder.minYear, builder.maxYear));
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 maps January from 0 to 1 to match the month
        // wheel.
        int month = now.get(Calendar.MONTH) + 1;
        if (builder.selectedDate != null) {
            // Splitting on "-" takes the first part as the year and the second, if present, as the
            // month; any day part is ignored. A year-only string keeps the current month.
            String[] parts = builder.selectedDate.split("-");
            try {
                // If the year parses but the month does not, the parsed year stays and only the
                // month falls back. If the year fails, both stay at the current date. An empty
                // string fails at the year.
                year = Integer.parseInt(parts[0].trim());
                if (parts.length > 1) {
                    month = Integer.parseInt(parts[1].trim());
                }
            } catch (NumberFormatException e) {
                // keep the current month
            }
        }
        // Clamps into each wheel's range: a year of 1850 with minYear 1900 shows 1900, and month
        // 13 shows 12 while month 0 shows 1.
        yearPicker.setValue(Math.min(Math.max(year, yearPicker.getMinValue()), yearPicker.getMaxValue()));
        monthPicker.setValue(Math.min(Math.max(month, 1), 12));
        pickers.addView(yearPicker);
        pickers.addView(monthPicker);
        root.addView(pickers);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheels at click time. This handler does not dismiss the popup, so
                // closing is left to the listener or the caller.
                int y = yearPicker.getValue();
                int m = monthPicker.getValue();
                if (builder.listener != null) {
                    // Pads single-digit months, so year 2000 with month 3 gives "2000-03". The
                    // year is not padded.
                    builder.listener.onDateSelected(y, m, y + "-" + (m < 10 ? "0" + m : String.valueOf(m)));
                }
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it. The background
        // is black at half alpha.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /**
     * Shows the popup below the anchor at full width; show is an alias for this.
     */
    public void showPopup(View anchor) {
        showAsDropDown(anchor);
    }

    public void show(View anchor) {
        showPopup(anchor);
    }

    /**
     * closePopup and close both only dismiss the popup.
     */
    public void closePopup() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    /**
     * Each setter returns the builder for chaining. Several pairs are aliases that write the same
     * field: setItemTextSize and setButtonTextSize, setSelectedItemTextSize and setPickerTextSize,
     * setConfirmColor and setConfirmTextColor, and setCancelColor and setCancelTextColor.
     */
    public static class Builder {
        private final Context context;
        private final DateSelectListener listener;
        private String confirmText = "OK";
        private String cancelText = "Cancel";
        private int confirmColor = Color.BLACK;
        private int cancelColor = Color.BLACK;
        /**
         * Passed to Button.setTextSize(float), which reads the value as scaled pixels (sp).
         */
        private int buttonTextSize = 16;
        private int pickerTextSize = 25;
        private int minYear = 1900;
        /**
         * Captured when the Builder is created, so by default the year wheel ends at the current
         * year.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        /**
         * null means the wheels start on the current year and month.
         */
        private String selectedDate;

        public Builder(Context context, DateSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setConfirmText(String text) {
            confirmText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setButtonTextSize(int size) {
            buttonTextSize = size;
            return this;
        }

        /**
         * Despite its name, this sets the button text size.
         */
        public Builder setItemTextSize(int size) {
            return setButtonTextSize(size);
        }

        /** The text size of the wheels; the platform wheels keep their own size. */
        public Builder setPickerTextSize(int size) {
            pickerTextSize = size;
            return this;
        }

        public Builder setSelectedItemTextSize(int size) {
            return setPickerTextSize(size);
        }

        public Builder setConfirmTextColor(int color) {
            confirmColor = color;
            return this;
        }

        public Builder setConfirmColor(int color) {
            return setConfirmTextColor(color);
        }

        public Builder setCancelTextColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            return setCancelTextColor(color);
        }

        public Builder setMinYear(int year) {
            minYear = year;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        /**
         * Unparsable text is accepted here; the constructor then falls back to the current date.
         */
        public Builder setSelectedDate(String date) {
            selectedDate = date;
            return this;
        }

        /**
         * Each call creates a new popup from the settings held at that moment.
         */
        public DatePickerDialog2 build() {
            return new DatePickerDialog2(this);
        }
    }
}
