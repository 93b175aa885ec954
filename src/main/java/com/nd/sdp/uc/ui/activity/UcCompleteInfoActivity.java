/*
 * Asks for a nickname after registration and saves it on the current user through UcTask. On
 * success it may fire the uc_complete_info_finish event, then returns RESULT_OK and closes.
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
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 注册后完善资料(昵称)。is_send_event 为true时完成后发出 uc_complete_info_finish 事件。
 */
public class UcCompleteInfoActivity extends UcBaseActivity {

    private EditText mEtNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_complete_info);
        LinearLayout form = UcViews.form(this);
        mEtNickName = UcViews.input(form, R.string.uc_component_input_nickname, false);
        UcViews.button(form, R.string.uc_component_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Surrounding spaces are removed, so a nickname of only spaces counts as empty.
        final String nickName = mEtNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            // The prompt string doubles as the error message.
            GlobalToast.showToast(this, R.string.uc_component_input_nickname, Toast.LENGTH_SHORT);
            return;
        }
        // On any exception UcTask shows the network error toast and the page stays open.
        new UcTask<Boolean>(this, R.string.uc_component_network_error) {
            @Override
            protected Boolean run() throws Exception {
                CurrentUser user = UCManager.getInstance().getCurrentUser();
                // With no logged-in user nothing is updated, yet the page still reports success.
                if (user != null) {
                    user.updateUserNickName(nickName);
                }
                return true;
            }

            @Override
            protected void onSuccess(Boolean result) {
                // The event fires only when the caller asked for it. Its context is this Activity
                // and it carries no data.
                if (getIntent().getBooleanExtra("is_send_event", false)) {
                    AppFactory.instance().triggerEvent(UcCompleteInfoActivity.this, "uc_complete_info_finish", null);
                }
                setResult(RESULT_OK);
                finish();
            }
        }.start();
    }
}
