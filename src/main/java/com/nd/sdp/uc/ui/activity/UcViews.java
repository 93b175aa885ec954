/*
 * Builds the component's plain form screens in code. form() creates a padded vertical layout
 * inside a ScrollView and sets it as the activity's content. input, text and button then append
 * full-width children to that layout in call order, and each returns the new view so the caller
 * can keep it. Call form() first, because the other builders only add to the parent they are
 * given.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.sdp.uc.R;

/**
 * 组件内表单页面共用的视图构建
 */
final class UcViews {
    private UcViews() {
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before the int cast
     * truncates. For example, 10 dp at density 1.25 gives 12.5 + 0.5 = 13.
     */
    static int dp(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 可滚动的纵向表单根布局，已设为页面内容 */
    static LinearLayout form(Activity activity) {
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(activity, 16);
        layout.setPadding(padding, padding, padding, padding);
        scrollView.addView(layout, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
                ScrollView.LayoutParams.WRAP_CONTENT));
        // Replaces any content the activity already had. Callers add fields to the returned inner
        // layout, not to the ScrollView.
        activity.setContentView(scrollView);
        return layout;
    }

    static EditText input(LinearLayout parent, int hintId, boolean password) {
        EditText editText = new EditText(parent.getContext());
        editText.setHint(hintId);
        editText.setSingleLine(true);
        if (password) {
            // Only password fields change input type; other fields keep the EditText default.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        parent.addView(editText, matchWrap());
        return editText;
    }

    static TextView text(LinearLayout parent, CharSequence text) {
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        // Unlike dp(), this truncates without rounding: 12 at density 1.5 gives 18, and at density
        // 1.33 gives 15 (from 15.96).
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        parent.addView(textView, matchWrap());
        return textView;
    }

    static Button button(LinearLayout parent, int textId, View.OnClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setText(textId);
        button.setOnClickListener(listener);
        parent.addView(button, matchWrap());
        return button;
    }

    static ProgressDialog progress(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.uc_component_loading));
        // Back and outside touches cannot close it, so the caller must dismiss it. It is returned
        // unshown.
        dialog.setCancelable(false);
        return dialog;
    }

    static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
