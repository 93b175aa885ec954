/*
 * Wraps MaterialDialog.Builder in a fluent builder: each setter forwards to the builder and
 * returns this. show() builds, shows and keeps the dialog, and dismiss() closes it. Settings only
 * take effect if made before show(). Button callbacks receive this wrapper, so they can dismiss
 * the dialog.
 */
package com.nd.sdp.star.starmodule.util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 提示对话框：标题、内容和左右两个按钮，链式设置后 show()。按钮回调收到本对象，可在其中 dismiss()。
 */
public class DialogUtils {

    /** The look of the dialog. */
    public enum DialogEnum {
        /**
         * Sole value; the constructor does not read the type.
         */
        MATERIAL
    }

    /** Called when a button is clicked. */
    public interface SingleClickCallback {
        void onClick(DialogUtils dialog);
    }

    /**
     * Collects every setting until show() builds from it.
     */
    private final MaterialDialog.Builder builder;
    /**
     * Null until show(); each further show() replaces it with the newest dialog.
     */
    private MaterialDialog dialog;

    /**
     * The type is ignored, so every dialog is a MaterialDialog.
     */
    public DialogUtils(Context context, DialogEnum type) {
        builder = new MaterialDialog.Builder(context);
    }

    public DialogUtils title(int titleRes) {
        builder.title(titleRes);
        return this;
    }

    public DialogUtils content(int contentRes) {
        builder.content(contentRes);
        return this;
    }

    public DialogUtils content(CharSequence content) {
        builder.content(content);
        return this;
    }

    public DialogUtils positiveText(int textRes) {
        builder.positiveText(textRes);
        return this;
    }

    public DialogUtils negativeText(int textRes) {
        builder.negativeText(textRes);
        return this;
    }

    public DialogUtils positiveColorRes(int colorRes) {
        builder.positiveColorRes(colorRes);
        return this;
    }

    public DialogUtils negativeColorRes(int colorRes) {
        builder.negativeColorRes(colorRes);
        return this;
    }

    public DialogUtils onPositive(final SingleClickCallback callback) {
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction action) {
                // Passes the wrapper rather than the MaterialDialog, so the callback can reach
                // dismiss() and getDialog().
                callback.onClick(DialogUtils.this);
            }
        });
        return this;
    }

    public DialogUtils onNegative(final SingleClickCallback callback) {
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction action) {
                callback.onClick(DialogUtils.this);
            }
        });
        return this;
    }

    /** Builds and shows the dialog. */
    public DialogUtils show() {
        // builder.show() builds a new dialog each time, so calling show() twice shows two dialogs
        // and keeps only the second.
        dialog = builder.show();
        return this;
    }

    /** The dialog shown by show(); null before. */
    public Dialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        // Does nothing before show() or once the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
