/*
 * Turns a shortcut intent into a chat. createIntent stores the id and type as extras, with
 * ACTION_VIEW and a new-task flag. onCreate picks the chat fragment class for the type, asks
 * ActivityUtil.getChatIntent for an intent, starts it if one comes back, and finishes without
 * showing anything of its own.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The target of a chat shortcut on the home screen: opens the chat of the saved contact
 * (person 1, file assistant 3, public account 4) and closes.
 */
public class ChatShortCutActivity extends Activity {

    private static final String KEY_ID = "shortcut_id";
    private static final String KEY_TYPE = "shortcut_type";

    /**
     * Type 2 has no branch of its own; it and any other unknown value open a person chat like type
     * 1.
     */
    public static final int TYPE_PERSON = 1;
    public static final int TYPE_FILE_ASSISTANT = 3;
    public static final int TYPE_PSP = 4;

    public ChatShortCutActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Intent createIntent(Context context, String id, int type) {
        Intent intent = new Intent(context, ChatShortCutActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TYPE, type);
        // Set here because the intent is built for starting the activity from outside an existing
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(KEY_ID);
        // A missing type extra defaults to a person chat.
        int type = getIntent().getIntExtra(KEY_TYPE, TYPE_PERSON);
        // An empty or missing id opens nothing, and the activity still finishes.
        if (!TextUtils.isEmpty(id)) {
            Class<?> target;
            if (type == TYPE_FILE_ASSISTANT) {
                target = ChatFragment_FileAssistant.class;
            } else if (type == TYPE_PSP) {
                target = ChatFragment_Psp.class;
            } else {
                target = ChatFragment_P2P.class;
            }
            Intent intent = ActivityUtil.getChatIntent(this, id, null, null, target);
            if (intent != null) {
                startActivity(intent);
            }
        }
        finish();
    }
}
