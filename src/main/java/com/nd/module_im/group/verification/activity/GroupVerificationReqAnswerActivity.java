/*
 * Join screen for groups that ask a question. It shows the question above the message input and
 * otherwise reuses its parent's message-request flow, menu and join call. The question comes from
 * the launch intent on first creation and from saved state after recreation.
 */
package com.nd.module_im.group.verification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class GroupVerificationReqAnswerActivity extends GroupVerificationReqMsgBaseActivity{

    private TextView questionView = null;

    private String question = "";

    public GroupVerificationReqAnswerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, long groupId, @NonNull String question){
        Intent intent = new Intent(context, GroupVerificationReqAnswerActivity.class);
        intent.putExtra("PARAM_GROUP_ID", groupId);
        intent.putExtra("PARAM_GROUP_VERIFY_QUESTION", question);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the parent's onCreate runs setupToolbar, which writes
        // the question into its view.
        if(savedInstanceState == null){
            question = getIntent().getStringExtra("PARAM_GROUP_VERIFY_QUESTION");
        } else {
            // Falls back to an empty string when the key is absent.
            question = savedInstanceState.getString("PARAM_GROUP_VERIFY_QUESTION", "");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        outState.putString("PARAM_GROUP_VERIFY_QUESTION", question);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_activity_group_verification_request_answer;
    }

    @Override
    protected int getTitleRes() {
        // Keeps the parent's message-request title.
        return super.getTitleRes();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        questionView = (TextView) findViewById(R.id.tv_join_group_question);
        questionView.setText(question);
    }
}
