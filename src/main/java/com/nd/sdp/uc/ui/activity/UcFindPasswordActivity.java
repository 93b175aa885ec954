/*
 * Password reset by phone. The resend link sends a reset-password SMS for the typed number and
 * region. The OK button sends number, SMS code and new password to resetPassword. Both calls run
 * through UcTask, and the form starts with the default region code and country name.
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
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.SMSOpType;

import java.util.Locale;

/**
 * 找回密码：手机号 + 短信验证码 + 新密码
 */
public class UcFindPasswordActivity extends UcBaseActivity {

    private InputMobileView mInputMobile;
    private InputMsgCodeView mInputMsgCode;
    private EditText mEtNewPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_find_pw);
        LinearLayout form = UcViews.form(this);
        mInputMobile = new InputMobileView(this);
        // Starts with the default region code, and the country name follows the device locale.
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), Locale.getDefault().getDisplayCountry());
        form.addView(mInputMobile, UcViews.matchWrap());
        mInputMsgCode = new InputMsgCodeView(this);
        form.addView(mInputMsgCode, UcViews.matchWrap());
        mEtNewPw = UcViews.input(form, R.string.uc_component_input_new_pw, true);
        // Only emptiness is checked before sending. The number's format is left to the server.
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
            @Override
            public void doResend() {
                final String mobile = mInputMobile.getMobilePhone();
                if (TextUtils.isEmpty(mobile)) {
                    GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
                    return;
                }
                // Read on the main thread before the task starts, so the background work does not
                // touch the view.
                final String regionCode = mInputMobile.getRegionCode();
                new UcTask<Boolean>(UcFindPasswordActivity.this, R.string.uc_component_send_msg_fail) {
                    @Override
                    protected Boolean run() throws Exception {
                        // Whatever Boolean comes back, onSuccess runs. Only an exception shows the
                        // send_msg_fail toast.
                        return UCManager.getInstance().sendSMSCodeToUser(mobile,
                                UCManager.getInstance().getOrgName(), SMSOpType.RESETPASSWORD, regionCode);
                    }

                    @Override
                    protected void onSuccess(Boolean result) {
                        // Runs only after the send call returned without throwing.
                        mInputMsgCode.resetTimer();
                    }
                }.start();
            }
        });
        UcViews.button(form, R.string.uc_component_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final String mobile = mInputMobile.getMobilePhone();
        final String code = mInputMsgCode.getMsgCode();
        final String password = mEtNewPw.getText().toString();
        // All three fields are required. The password is kept as typed, so spaces count.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            GlobalToast.showToast(this, R.string.uc_component_input_complete, Toast.LENGTH_SHORT);
            return;
        }
        new UcTask<Boolean>(this, R.string.uc_component_reset_pw_fail) {
            @Override
            protected Boolean run() throws Exception {
                // The returned Boolean is not checked: any non-exception result shows the success
                // toast and closes the page.
                return UCManager.getInstance().resetPassword(mobile, password, code,
                        UCManager.getInstance().getOrgName());
            }

            @Override
            protected void onSuccess(Boolean result) {
                GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_reset_pw_success, Toast.LENGTH_SHORT);
                finish();
            }
        }.start();
    }
}
