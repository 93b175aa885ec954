/*
 * Links a third-party account that has no user yet to an existing one. It fetches a login session
 * in the background and logs in with the typed account and password. On login success it calls
 * bindThirdPlatformToUc with the five intent extras. Only after binding succeeds does it turn on
 * auto-login, set RESULT_OK, start the after-login flow and close. Errors at any step show a toast
 * and keep the page open.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.sdk.LoginCallback;
import com.nd.sdp.uc.sdk.UCManagerFactory;
import com.nd.sdp.uc.sdk.UcSession;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 第三方帐号未绑定时，用已有帐号登录并绑定该第三方帐号。成功时返回RESULT_OK。
 * 入参：open_id、app_id、source_plat、third_access_token、extra_info
 */
public class UcThirdUserBindActivity extends UcBaseActivity {

    private EditText mEtAccount;
    private EditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_bind_account);
        LinearLayout form = UcViews.form(this);
        UcViews.text(form, getString(R.string.uc_component_bind_account_tip));
        mEtAccount = UcViews.input(form, R.string.uc_component_input_account, false);
        mEtPassword = UcViews.input(form, R.string.uc_component_input_pw, true);
        UcViews.button(form, R.string.uc_component_bind_account, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    private void bind() {
        // The account is trimmed but the password is not.
        final String account = mEtAccount.getText().toString().trim();
        final String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            GlobalToast.showToast(this, R.string.uc_component_input_complete, Toast.LENGTH_SHORT);
            return;
        }
        // UcTask covers only the session fetch. The login and bind steps that follow report errors
        // through their own callbacks.
        new UcTask<UcSession>(this, R.string.uc_component_login_fail_chs) {
            @Override
            protected UcSession run() throws Exception {
                // Uses the sdk wrapper's session call, which returns a UcSession.
                return UCManagerFactory.getUCManager().getSession(UCManager.SESSIONTYPE_LOGIN);
            }

            @Override
            protected void onSuccess(UcSession session) {
                // Called on the main thread from onSuccess. The null argument is passed to login
                // as it stands.
                UCManagerFactory.getUCManager().login(account, password,
                        UcComponentUtils.getPropertyOrgName(), session, null, new LoginCallback() {
                            @Override
                            public void onSuccess() {
                                // The account is remembered as soon as login succeeds, even if the
                                // bind step later fails.
                                PreferencesConfig.getInstance(UcThirdUserBindActivity.this).setAccount(account);
                                bindThirdUser();
                            }

                            @Override
                            public void onCanceled() {
                            }

                            @Override
                            public void onFailed(ResourceException e) {
                                // Failure text comes from the ResourceException given by the login
                                // callback.
                                GlobalToast.showToast(UcThirdUserBindActivity.this,
                                        UcComponentUtils.getErrorMessage(UcThirdUserBindActivity.this, e),
                                        Toast.LENGTH_SHORT);
                            }
                        });
            }
        }.start();
    }

    private void bindThirdUser() {
        // Extras are read straight from the launching intent. A missing extra is passed as null.
        UCManager.getInstance().bindThirdPlatformToUc(getIntent().getStringExtra("extra_info"),
                getIntent().getStringExtra("open_id"), getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("source_plat"), getIntent().getStringExtra("third_access_token"),
                new com.nd.smartcan.accountclient.LoginCallback() {
                    @Override
                    public void onSuccess(CurrentUser user) {
                        // Auto-login is turned on only once binding has succeeded.
                        PreferencesConfig.getInstance(UcThirdUserBindActivity.this).setAutoLogin(true);
                        // The result is set before finish() so the caller gets RESULT_OK.
                        // afterLogin gets no listener, so the page closes right away without
                        // waiting for it.
                        setResult(RESULT_OK);
                        UcComponentUtils.afterLogin(UcThirdUserBindActivity.this, null);
                        finish();
                    }

                    @Override
                    public void onFailed(AccountException e) {
                        // The AccountException is rewrapped as a ResourceException with its status
                        // and extra info, so the same error-message helper is used as for login.
                        GlobalToast.showToast(UcThirdUserBindActivity.this,
                                UcComponentUtils.getErrorMessage(UcThirdUserBindActivity.this,
                                        new ResourceException(e.getStatus(), e.getExtraErrorInfo())),
                                Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCanceled() {
                    }
                });
    }
}
