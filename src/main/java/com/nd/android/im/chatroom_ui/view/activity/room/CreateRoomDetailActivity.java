/*
 * Second step of creating a room: reads the chosen subject id from the intent, checks the typed
 * name, and passes subject, name and summary on to the member-invite step.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.android.im.chatroom_ui.R;

/**
 * 创建聊天室第二步：填写名称和简介
 */
public class CreateRoomDetailActivity extends CreateRoomBaseActivity {

    /**
     * Intent key for the subject chosen in the previous step; CreateRoomMemberActivity reads its
     * own key with the same value.
     */
    static final String EXTRA_SUBJECT_ID = "subjectId";
    /**
     * Counted in Java chars after trimming: a 21-char name is rejected, while a 20-char name
     * passes.
     */
    static final int MAX_NAME_LENGTH = 20;

    private String subjectId;
    private EditText nameEdit;
    private EditText summaryEdit;

    public static void start(Context context, String subjectId) {
        Intent intent = new Intent(context, CreateRoomDetailActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_SUBJECT_ID, subjectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent; it is passed on unchanged.
        subjectId = getIntent().getStringExtra(EXTRA_SUBJECT_ID);
        setContentView(R.layout.chatroom_create_room_detail_activity);
        setupToolbar(R.id.toolbar, R.string.chatroom_create_room);
        nameEdit = (EditText) findViewById(R.id.et_room_name);
        summaryEdit = (EditText) findViewById(R.id.et_room_summary);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        // Trimmed so that a name of only spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.chatroom_create_room_name_empty);
            return;
        }
        if (name.length() > MAX_NAME_LENGTH) {
            showToast(R.string.chatroom_create_room_name_too_long);
            return;
        }
        // The summary is optional and may be empty; it is only trimmed.
        CreateRoomMemberActivity.start(this, subjectId, name, summaryEdit.getText().toString().trim());
    }
}
