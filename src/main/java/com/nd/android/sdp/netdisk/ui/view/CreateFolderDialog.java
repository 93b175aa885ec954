/*
 * Shows a themed input dialog that asks for a new folder name and passes the trimmed name to the
 * host activity. onAttach stores the host as the callback and throws if the host does not
 * implement CallBack. onCreateDialog builds the dialog, and onActivityCreated then disables its OK
 * button. Because the input callback runs on every edit, it disables OK for blank or
 * NameCheck-rejected names and trims text that reaches the length cap. Pressing OK hands the
 * trimmed text to the host.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.ui.utils.NameCheck;
import com.nd.sdp.imapp.fix.Hack;

public class CreateFolderDialog extends DialogFragment {
    private static final String TAG = CreateFolderDialog.class.getSimpleName();
    private static final int MAX_LENGTH = 40;

    /**
     * 新建文件夹功能命名回调接口
     */
    public interface CallBack {
        /**
         * 设置新建文件夹时输入的文件夹名
         * @param folderName 文件夹名
         */
        void setUserTyped(String folderName);
    }

    /**
     * Host activity captured in onAttach; onPositive calls it, so it must be set before OK can be
     * pressed.
     */
    private CreateFolderDialog.CallBack mCallBack;

    public CreateFolderDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes no arguments; the only link to the caller is the host callback set in onAttach.
     */
    public static CreateFolderDialog newInstance() {
        return new CreateFolderDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateDialog, so getDialog returns the MaterialDialog built there and
        // the cast holds.
        MaterialDialog dialog = (MaterialDialog)getDialog();
        MDButton posiveBtn = dialog.getActionButton(DialogAction.POSITIVE);
        // Starts disabled so OK cannot be pressed before the input callback has checked any text.
        posiveBtn.setEnabled(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // 要求宿主Activity须实现并提供回调接口
        if (activity instanceof CreateFolderDialog.CallBack) {
            mCallBack = (CreateFolderDialog.CallBack) activity;
        } else {
            // Thrown during attach, so a host without the interface fails as soon as the fragment
            // is added rather than later on OK.
            throw new IllegalArgumentException("must implements " + CreateFolderDialog.CallBack.class.getSimpleName()
                    + " interface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The ContextThemeWrapper applies the common theme to the dialog. The false argument to
        // input() keeps empty input from being accepted, and inputMaxLength caps the field at 210
        // characters.
        return new MaterialDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.CommonBase_Theme))
            .title(R.string.netdisk_create_folder)
            .content(R.string.netdisk_please_input_folder_name)
            .positiveText(android.R.string.ok)
            .negativeText(android.R.string.cancel)
            .inputMaxLength(210)
            .input(R.string.netdisk_folder_name_hint, R.string.netdisk_folder_name_prefill, false,
                    new MaterialDialog.InputCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            EditText editText = dialog.getInputEditText();
                            MDButton posiveBtn = dialog.getActionButton(DialogAction.POSITIVE);
                            // Whitespace-only text counts as empty, so "   " disables OK just like
                            // "".
                            if (TextUtils.isEmpty(input.toString().trim())) {
                                posiveBtn.setEnabled(false);
                            } else if (input.length() >= 210) {
                                // 达到最大长度时去掉首尾空格
                                String s = editText.getText().toString();
                                // At the cap, surrounding spaces are dropped to free room; for
                                // example, 210 characters ending in 3 spaces become 207 characters
                                // with the cursor at the end.
                                String trim = s.trim();
                                if (!trim.equals(s)) {
                                    // Only set when trimming changed something, so an
                                    // already-trimmed full field is left as it is.
                                    editText.setText(trim);
                                    editText.setSelection(trim.length());
                                }
                            } else if (NameCheck.isError(input)) {
                                // A name that NameCheck rejects disables OK and shows the error
                                // message on the field itself.
                                posiveBtn.setEnabled(false);
                                editText.setError(getString(R.string.netdisk_folder_name_error));
                            }
                        }
                    })
                .callback(new MaterialDialog.ButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The name is trimmed again here, so "  docs " reaches the host as "docs".
                        mCallBack.setUserTyped(dialog.getInputEditText().getText().toString().trim());
                    }
                })
                .alwaysCallInputCallback() // validate the input on every change
                .show();
    }
}
