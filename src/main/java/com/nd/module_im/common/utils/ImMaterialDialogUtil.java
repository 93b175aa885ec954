/*
 * Builds MaterialDialog instances for the chat UI: the createMaterialProgressDialog overloads
 * return an indeterminate progress dialog that the caller still has to show, while showSureDialog
 * and showConfirmDialog show a confirm dialog at once and route its buttons to an
 * IOnSureDialogListener through callback objects.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public final class ImMaterialDialogUtil {

    public ImMaterialDialogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Defaults to a dialog the user cannot cancel.
     */
    public static MaterialDialog createMaterialProgressDialog(@NonNull Context mContext, String title, String content) {
        return createMaterialProgressDialog(mContext, title, content, false);
    }

    public static MaterialDialog createMaterialProgressDialog(@NonNull Context mContext, String title, String content, boolean cancelable) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        // An empty or null title or content is simply not set on the builder.
        if (!TextUtils.isEmpty(title)) {
            builder = builder.title(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder = builder.content(content);
        }
        // progress(true, 0) selects the indeterminate spinner, so no maximum is needed.
        MaterialDialog dialog = builder
                .progress(true, 0)
                .cancelable(cancelable)
                .build();
        return dialog;
    }

    public static void showSureDialog(@NonNull Context mContext, @NonNull String title,
                                      @NonNull String content, @NonNull final ImMaterialDialogUtil.IOnSureDialogListener listener) {
        // Both buttons are always present, with positive and negative clicks handed to the two
        // callback objects built from listener.
        new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .positiveText(R.string.im_chat_confirm)
                .negativeText(R.string.im_chat_cancel)
                .onPositive(new DialogOkCallback(listener))
                .onNegative(new DialogCancelCallback(listener)).show();
    }

    public static void showConfirmDialog(@NonNull Context mContext, @NonNull String title,
                                         @NonNull String content, boolean showOkButton, boolean showCancelButton, boolean canceledOnTouchOutside,
                                         final ImMaterialDialogUtil.IOnSureDialogListener listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(canceledOnTouchOutside)
                .title(title)
                .content(content);
        if (showOkButton) {
            builder.positiveText(R.string.im_chat_confirm)
                    .onPositive(new NullSafeDialogOkCallback(listener));
        }

        if (showCancelButton) {
            builder.negativeText(R.string.im_chat_cancel)
                    .onNegative(new NullSafeDialogCancelCallback(listener));
        }
        builder.show();


    }

    /**
     * Unlike the other overloads, this dialog is always cancelable and reports its dismissal to l.
     */
    public static MaterialDialog createMaterialProgressDialog(@NonNull Context mContext, String title, String content,DialogInterface.OnDismissListener l) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        if (!TextUtils.isEmpty(title)) {
            builder = builder.title(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder = builder.content(content);
        }
        MaterialDialog dialog = builder
                .progress(true, 0)
                .cancelable(true)
                .dismissListener(l)
                .build();
        return dialog;
    }

    /**
     * Receives the outcome of dialogs built by showSureDialog and showConfirmDialog.
     */
    public interface IOnSureDialogListener {
        void onOk();

        void onCancel();
    }
}
