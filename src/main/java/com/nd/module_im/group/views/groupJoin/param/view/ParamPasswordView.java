/*
 * Lets the user enter a numeric password whose length is set by a ParamPasswd parameter.
 * updateViews caps the field at that length, restores any saved password and attaches a
 * PasswordTextWatcher. validate checks the password held by the parameter and shows a toast when
 * it is empty or has the wrong form.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamPasswd;

public class ParamPasswordView extends ParamBaseView {
    private EditText passwordInput;
    /**
     * Package-private and null until a ParamPasswd is bound; validate returns false while it is
     * null.
     */
    ParamPasswd paramPassword;
    /**
     * Copied from the parameter and used for both the input cap and the validation pattern.
     */
    private int passLength;

    public ParamPasswordView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean validate() {
        if (paramPassword != null) {
            if (TextUtils.isEmpty(paramPassword.getPassword())) {
                ToastUtils.display(context, R.string.im_chat_group_join_password_empty);
            } else if (!paramPassword.getPassword().matches("^\\d{" + passLength + "}$")) {
                // The length message is filled with passLength through String.format.
                String message = String.format(context.getResources().getString(R.string.im_chat_group_join_password_length), passLength);
                ToastUtils.display(context, message);
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void initViews() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.im_chat_white));
        setOrientation(LinearLayout.HORIZONTAL);
        inflater.inflate(R.layout.im_chat_list_item_group_join_param_password, this, true);
        passwordInput = (EditText) findViewById(R.id.et_password);
    }

    @Override
    protected void updateViews() {
        if (param instanceof ParamPasswd) {
            paramPassword = (ParamPasswd) param;
            passLength = paramPassword.getPassLength();
            passwordInput.setHint(R.string.im_chat_group_join_password_hint);
            // setFilters replaces any filters set before, including any from the layout, with a
            // single cap of passLength characters.
            passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passLength)});

            // A saved password is restored only when it is non-empty, so otherwise the hint stays
            // visible.
            if (!TextUtils.isEmpty(paramPassword.getPassword())) {
                passwordInput.setText(paramPassword.getPassword());
            }
            passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        }
    }
}
