package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.uc.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 帐号设置：帐号与安全、修改密码、退出登录
 */
public class UcSettingActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_setting);
        LinearLayout form = UcViews.form(this);
        entry(form, R.string.uc_component_account_security, "cmp://com.nd.sdp.uc_component/account_security");
        entry(form, R.string.uc_component_mod_pw, "cmp://com.nd.sdp.uc_component/modify_password");
        UcViews.button(form, R.string.uc_component_logout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the logout page first, then finishes this page so it is not left behind in
                // the back stack.
                AppFactory.instance().goPage(UcSettingActivity.this, "cmp://com.nd.sdp.uc_component/logout");
                finish();
            }
        });
    }

    /**
     * Adds a button that opens the given page address and keeps this page open.
     */
    private void entry(LinearLayout form, int textId, final String page) {
        UcViews.button(form, textId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(UcSettingActivity.this, page);
            }
        });
    }
}
