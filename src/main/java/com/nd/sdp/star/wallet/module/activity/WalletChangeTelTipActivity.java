/*
 * Tip page shown before the bound phone number is changed. Its button opens
 * WalletSetPasswordConfirmActivity with page_type_key "change_tel_no" and then closes this page.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;

/**
 * 更换绑定手机号前的说明页：确认后先输入支付密码（page_type_key = change_tel_no），校验通过再进入
 * 绑定新手机号的页面。
 */
public class WalletChangeTelTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_change_tel_tip);
        setTitleText(R.string.module_wallet_update_bind_mobile);
        enableBackNavigation();
        Button next = findView(R.id.module_wallet_change_tel_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletChangeTelTipActivity.this, WalletSetPasswordConfirmActivity.class);
                intent.putExtra("page_type_key", "change_tel_no");
                startActivity(intent);
                // Finishing here means that going back from the password page skips this tip.
                finish();
            }
        });
    }
}
