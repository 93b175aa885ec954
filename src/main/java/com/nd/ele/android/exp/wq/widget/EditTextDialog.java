/*
 * Shows a dialog for adding or editing a wrong reason, with a title, a text field limited to 50
 * characters, and cancel and accept buttons. newInstance writes its three arguments into the
 * fragment arguments under the key constants, and the @Restore fields are bound to those same
 * keys. afterCreate fills and wires the views. Accept dismisses the dialog and then posts one of
 * two EventBus events, chosen by mIsEdit.
 */
package com.nd.ele.android.exp.wq.widget;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.model.WrongReason;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 编辑、添加错误原因对话框
 */
public class EditTextDialog extends BaseWqDialogFragment {
    public static final String TAG = EditTextDialog.class.getName();
    private static final String IS_EDIT = "is_edit";
    private static final String USER_TAG_ID = "user_tag_id";
    private static final String OLD_VALUE = "old_value";

    /**
     * InputFilter.LengthFilter truncates typed or pasted input that would go past 50 characters.
     */
    private static final int MAX_LENGTH = 50;

    @Restore(IS_EDIT)
    private boolean mIsEdit;
    @Restore(USER_TAG_ID)
    private String mUserTagId;

    @Restore(OLD_VALUE)
    private String mOldValue;

    public static EditTextDialog newInstance(boolean isEdit, String userTagId, String oldValue) {
        return (EditTextDialog) FragmentBuilder.create(new EditTextDialog())
                .putBoolean(IS_EDIT, isEdit)
                .putString(USER_TAG_ID, userTagId)
                .putString(OLD_VALUE, oldValue)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_edit_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.EleExpWqCatalogueDialog);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        TextView textView = findView(R.id.tv_title);
        textView.setText(mIsEdit?R.string.ele_exp_wq_title_edit_wrong_reason:R.string.ele_exp_wq_title_add_wrong_reason);
        final EditText editText = findView(R.id.et_edit);
        // A null or empty old value leaves the field blank, which is the usual state when adding.
        if(!TextUtils.isEmpty(mOldValue)) {
            editText.setText(mOldValue);
        }
        // Puts the caret after any prefilled text, for example at 3 for "abc" and at 0 for a blank
        // field.
        editText.setSelection(editText.getText().toString().length());
        // The filter is installed after the old value is set, so it governs later edits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        TextView tvCancel = findView(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvAccept = findView(R.id.tv_accept);
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted after dismissal is requested, and the text is read from the
                // captured EditText reference.
                dismiss();
                if(mIsEdit) {
                    // The edit event carries the tag id and the new text as a WrongReason, and
                    // empty text is not rejected.
                    EventBus.postEvent("ele_exp_wq_event_edit_wrong_reason", new WrongReason(mUserTagId, editText.getText().toString()));
                } else {
                    // The add event carries the EditText's Editable object itself, not a String
                    // copy.
                    EventBus.postEvent("ele_exp_wq_event_add_wrong_reason", editText.getText());
                }
            }
        });
    }
}
