/*
 * Changes the phone number. The resend link checks the number's format, then sends an
 * update-mobile SMS for it and its region. OK sends number, region, SMS code and login password to
 * updateMobile on the current user. Both calls run through UcTask, and success closes the page.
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
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.SMSOpType;

import java.util.Locale;

/**
 * 修改手机号：新手机号 + 短信验证码 + 登录密码
 */
public class UcUpdateMobileActivity extends UcBaseActivity {

    private InputMobileView mInputMobile;
    private InputMsgCodeView mInputMsgCode;
    private EditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_update_mobile);
        LinearLayout form = UcViews.form(this);
        mInputMobile = new InputMobileView(this);
        // Starts with the default region code, and the country name follows the device locale.
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), Locale.getDefault().getDisplayCountry());
        form.addView(mInputMobile, UcViews.matchWrap());
        mInputMsgCode = new InputMsgCodeView(this);
        form.addView(mInputMsgCode, UcViews.matchWrap());
        mEtPassword = UcViews.input(form, R.string.uc_component_input_pw, true);
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
            @Override
            public void doResend() {
                final String mobile = mInputMobile.getMobilePhone();
                // Unlike the submit path, this checks the number's format, not just that it is
                // present, before an SMS is sent.
                if (!mInputMobile.isMobileValid()) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_mobile_incorrect, Toast.LENGTH_SHORT);
                    return;
                }
                // Captured on the main thread before the background task starts.
                final String regionCode = mInputMobile.getRegionCode();
                new UcTask<Boolean>(UcUpdateMobileActivity.this, R.string.uc_component_send_msg_fail) {
                    @Override
                    protected Boolean run() throws Exception {
                        // Any returned Boolean counts as success. Only a thrown exception shows
                        // the send_msg_fail toast.
                        return UCManager.getInstance().sendSMSCodeToUser(mobile,
                                UCManager.getInstance().getOrgName(), SMSOpType.UPDATEMOBILE, regionCode);
                    }

                    @Override
                    protected void onSuccess(Boolean result) {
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
        final String password = mEtPassword.getText().toString();
        // Only number and code are required. The password is passed through even when empty.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            GlobalToast.showToast(this, R.string.uc_component_input_complete, Toast.LENGTH_SHORT);
            return;
        }
        // The region is read at submit time, so it must match the one the code was sent for.
        final String regionCode = mInputMobile.getRegionCode();
        new UcTask<Boolean>(this, R.string.uc_component_update_mobile_fail) {
            @Override
            protected Boolean run() throws Exception {
                CurrentUser user = UCManager.getInstance().getCurrentUser();
                // With no current user nothing is changed, yet the success toast still shows.
                if (user != null) {
                    user.updateMobile(mobile, code, regionCode, password);
                }
                return true;
            }

            @Override
            protected void onSuccess(Boolean result) {
                GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_update_mobile_success, Toast.LENGTH_SHORT);
                finish();
            }
        }.start();
    }
}
