/*
 * Hosts a ChatFragment_History for one conversation. The static starters put the conversation id
 * and a message id into the intent, and onCreate copies both into the fragment's arguments; the
 * activity itself only sets up the toolbar and handles Up. The raw screen position of every
 * touch-down is kept in two fields that getTouchX and getTouchY hand to other code.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.fragment.ChatFragment_History;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The message history of a conversation (a read-only chat list), optionally opened at one
 * message. Remembers where the user last touched, for the long-press menu.
 */
public class ChatHistoryMsgActivity extends BaseIMCompatActivity {

    private static final String KEY_CONVERSATION_ID = "CONVERSATION_ID";
    private static final String KEY_MSG_ID = "msgId";

    private int touchX;
    private int touchY;

    public ChatHistoryMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens at message id 0, which onCreate passes on unchanged as the fragment's message id.
     */
    public static void start(Context context, String conversationId) {
        startAtMessage(context, conversationId, 0);
    }

    public static void startAtMessage(Context context, String conversationId, long msgId) {
        Intent intent = new Intent(context, ChatHistoryMsgActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        intent.putExtra(KEY_MSG_ID, msgId);
        // The framework requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
        // non-Activity context such as the application or a service.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_fragment_host);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.im_chat_history_msg);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would drop its state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString(KEY_CONVERSATION_ID, getIntent().getStringExtra(KEY_CONVERSATION_ID));
            // An intent without the extra gives 0, the same value start uses.
            args.putLong(KEY_MSG_ID, getIntent().getLongExtra(KEY_MSG_ID, 0));
            Fragment fragment = new ChatFragment_History();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is recorded, in raw screen coordinates, before the event reaches any
        // child, so a later long press still knows where the finger went down even when a child
        // consumes the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) ev.getRawX();
            touchY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getTouchX() {
        return touchX;
    }

    public int getTouchY() {
        return touchY;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
