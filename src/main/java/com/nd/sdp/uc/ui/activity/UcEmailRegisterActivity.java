/*
 * Email sign-up form. It checks the input, fetches a register-type session, registers the account
 * under the current org, then saves the account and turns on auto-login. It returns RESULT_OK and
 * closes.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.model.SessionResult;

/**
 * 邮箱注册并登录，成功时返回RESULT_OK
 */
public class UcEmailRegisterActivity extends UcBaseActivity {

    private EditText mEtEmail;
    private EditText mEtPassword;
    private EditText mEtCheckPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_email_register);
        LinearLayout form = UcViews.form(this);
        mEtEmail = UcViews.input(form, R.string.uc_component_input_email, false);
        mEtPassword = UcViews.input(form, R.string.uc_component_input_pw, true);
        mEtCheckPassword = UcViews.input(form, R.string.uc_component_input_pw_again, true);
        UcViews.button(form, R.string.uc_component_register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        final String email = mEtEmail.getText().toString().trim();
        // The password is not trimmed, so spaces count as characters.
        final String password = mEtPassword.getText().toString();
        // The email format is checked before the passwords, so only the first problem is shown.
        if (!UcComponentUtils.isValidEmail(email)) {
            GlobalToast.showToast(this, R.string.uc_component_email_incorrect, Toast.LENGTH_SHORT);
            return;
        }
        // An empty password is rejected even when both fields match, because both being empty
        // would otherwise pass the equals test.
        if (TextUtils.isEmpty(password) || !password.equals(mEtCheckPassword.getText().toString())) {
            GlobalToast.showToast(this, R.string.uc_component_pw_not_match, Toast.LENGTH_SHORT);
            return;
        }
        // Any exception here, from the session call or the register call, ends in the reg_fail
        // toast unless UcTask finds a better message from the error code.
        new UcTask<Boolean>(this, R.string.uc_component_reg_fail) {
            @Override
            protected Boolean run() throws Exception {
                UCManager ucManager = UCManager.getInstance();
                // Registration needs a fresh session of register type for the same org name that
                // the register call is given.
                SessionResult session = ucManager.getSession(UCManager.SESSIONTYPE_REGISTER, ucManager.getOrgName());
                ucManager.registerUserByEmail(email, password, ucManager.getOrgName(),
                        session.getSessionId(), session.getSessionKey());
                return true;
            }

            @Override
            protected void onSuccess(Boolean result) {
                // The email is saved as the remembered account and auto-login is turned on. Both
                // writes happen only after registration succeeds.
                PreferencesConfig.getInstance(UcEmailRegisterActivity.this).setAccount(email);
                PreferencesConfig.getInstance(UcEmailRegisterActivity.this).setAutoLogin(true);
                GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_reg_ok, Toast.LENGTH_SHORT);
                setResult(RESULT_OK);
                finish();
            }
        }.start();
    }
}
