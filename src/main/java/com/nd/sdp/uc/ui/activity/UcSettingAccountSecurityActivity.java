package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.uc.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 帐号与安全：修改手机号、修改密码、第三方帐号绑定
 */
public class UcSettingAccountSecurityActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_account_security);
        LinearLayout form = UcViews.form(this);
        entry(form, R.string.uc_component_update_mobile, "cmp://com.nd.sdp.uc_component/update_mobile");
        entry(form, R.string.uc_component_mod_pw, "cmp://com.nd.sdp.uc_component/modify_password");
        entry(form, R.string.uc_component_third_users, "cmp://com.nd.sdp.uc_component/bind_third_user");
    }

    /**
     * Adds one button to the form that opens the given page address. This page stays open
     * underneath.
     */
    private void entry(LinearLayout form, int textId, final String page) {
        UcViews.button(form, textId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(UcSettingAccountSecurityActivity.this, page);
            }
        });
    }
}
