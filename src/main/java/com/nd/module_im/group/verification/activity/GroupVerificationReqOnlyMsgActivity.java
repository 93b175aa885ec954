/*
 * Base for message-only join screens that take a custom hint. The hint comes from the intent or
 * saved state and replaces the default input hint when it is non-empty.
 */
package com.nd.module_im.group.verification.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class GroupVerificationReqOnlyMsgActivity extends GroupVerificationReqMsgBaseActivity {

    private String hint = "";

    public GroupVerificationReqOnlyMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because setupToolbar, run from it, applies the hint.
        if(savedInstanceState == null){
            hint = getIntent().getStringExtra("PARAM_GROUP_HINT_MSG");
        } else {
            hint = savedInstanceState.getString("PARAM_GROUP_HINT_MSG", "");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        if(!TextUtils.isEmpty(hint)){
            messageInput.setHint(hint);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        // Placed after super so this hint overwrites the base's hintMessage, which is saved under
        // the same key.
        super.onSaveInstanceState(outState);
        outState.putString("PARAM_GROUP_HINT_MSG", hint);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_activity_group_verification_request_msg;
    }
}
