/*
 * Shows the messages bundled inside one combined message as a list and lets the user pass them on.
 * The three static starters fill one Intent with extras under the KEY_ constants. onCreate reads
 * the message back and loads its inner messages off the main thread into the shared messages list
 * that the adapter displays. The menu handlers then read the same extras and choose between
 * sending to a preset chat (preview) and opening contact selection (forward). Without a usable
 * message extra the screen shows a failure toast and closes before anything loads.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.ForwardMessageAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.ForwardMessageList;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The messages inside a combined (forwarded) message. Opened from a chat it may offer to
 * forward them again; opened as a preview it offers to send them to the chosen chat.
 */
public class MultiForwardMsgActivity extends BaseIMCompatActivity {

    /**
     * These extra keys are shared by the starters and the handlers below. KEY_MESSAGE is also the
     * key startPreview reads from the caller's params Bundle, so a preview caller must store the
     * message there under "multi_msg".
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "multi_msg";
    private static final String KEY_MENU = "with_menu";
    private static final String KEY_SOURCE = "source_id";
    private static final String KEY_PREVIEW = "preview";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_GROUP_TYPE = "group_type";
    private static final String KEY_TARGET_ID = "target_id";
    private static final String KEY_TARGET_NAME = "target_name";
    private static final String KEY_CONVERSATION_ID = "conversation_id";

    /**
     * This list is filled only in the load callback, on the main thread. The adapter holds this
     * same list, so it is cleared and refilled in place rather than replaced.
     */
    private final List<ForwardMessage> messages = new ArrayList<>();
    private ForwardMessageAdapter adapter;
    private IAssociateMessage associateMessage;

    public MultiForwardMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added, as Android requires for starts from such a context.
     */
    private static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** shows the messages; with the menu they may be forwarded again */
    public static void startWithMenu(Context context, String title, IAssociateMessage message, boolean withMenu) {
        Intent intent = new Intent(context, MultiForwardMsgActivity.class);
        intent.putExtra(KEY_TITLE, title);
        // The message travels as a Serializable extra, so the IAssociateMessage passed in must
        // implement Serializable, or this cast throws ClassCastException.
        intent.putExtra(KEY_MESSAGE, (Serializable) message);
        intent.putExtra(KEY_MENU, withMenu);
        launch(context, intent);
    }

    /** shows the messages that another component shared (from the source it names) */
    public static void startForward(Context context, String title, IAssociateMessage message, String sourceId) {
        Intent intent = new Intent(context, MultiForwardMsgActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MESSAGE, (Serializable) message);
        // Always asks for the forward action; the source id rides along as an extra.
        intent.putExtra(KEY_MENU, true);
        intent.putExtra(KEY_SOURCE, sourceId);
        launch(context, intent);
    }

    /** shows the messages about to be forwarded to a chat; confirming sends them */
    public static void startPreview(Activity activity, Bundle params, String conversationId, EntityGroupType groupType,
                                    String targetId, String title, String targetName) {
        Intent intent = new Intent(activity, MultiForwardMsgActivity.class);
        intent.putExtra(KEY_TITLE, title);
        // The message is taken from params rather than passed in directly. If params lacks it, the
        // extra is null and onCreate shows the failure toast and closes.
        intent.putExtra(KEY_MESSAGE, params.getSerializable(KEY_MESSAGE));
        intent.putExtra(KEY_PREVIEW, true);
        intent.putExtra(KEY_PARAMS, params);
        intent.putExtra(KEY_GROUP_TYPE, groupType);
        // Each id falls back to the other, so passing only one of them fills both. For example,
        // targetId null and conversationId "c1" set both extras to "c1".
        intent.putExtra(KEY_TARGET_ID, targetId != null ? targetId : conversationId);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId != null ? conversationId : targetId);
        intent.putExtra(KEY_TARGET_NAME, targetName);
        // An Activity is always passed here, so unlike launch no new-task flag is ever needed.
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_folded_conversation_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String title = getIntent().getStringExtra(KEY_TITLE);
        // With no title extra, the stock history-message string is shown instead.
        setTitle(title == null ? getString(R.string.im_chat_history_msg) : title);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_conversations);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ForwardMessageAdapter(this, messages, false);
        list.setAdapter(adapter);
        final View progress = findViewById(R.id.pb_loading);
        Object message = getIntent().getSerializableExtra(KEY_MESSAGE);
        // A missing extra and an extra of another type both fail here, and the screen finishes
        // before the progress view is shown or any loading starts.
        if (!(message instanceof IAssociateMessage)) {
            ToastUtils.display(this, R.string.im_chat_operation_failed);
            finish();
            return;
        }
        associateMessage = (IAssociateMessage) message;
        progress.setVisibility(View.VISIBLE);
        // The inner messages are fetched on an io thread and delivered on the main thread, where
        // the views and the adapter's list may be touched.
        associateMessage.getMessageListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ForwardMessageList>() {
                    @Override
                    public void call(ForwardMessageList list) {
                        progress.setVisibility(View.GONE);
                        // Clearing first means a repeated emission replaces the list instead of
                        // appending to it. A null list, or null messages inside it, leaves the
                        // list empty.
                        messages.clear();
                        if (list != null && list.messages != null) {
                            messages.addAll(list.messages);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the list keeps whatever it held, and the screen stays open for
                        // the user to leave.
                        progress.setVisibility(View.GONE);
                        ToastUtils.display(MultiForwardMsgActivity.this, R.string.im_chat_operation_failed);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Preview takes precedence over KEY_MENU. Both add the same item id and differ only in the
        // label; with neither flag no item is added.
        if (getIntent().getBooleanExtra(KEY_PREVIEW, false)) {
            menu.add(Menu.NONE, R.id.chat_menu_confirm, 0, R.string.im_chat_ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else if (getIntent().getBooleanExtra(KEY_MENU, false)) {
            menu.add(Menu.NONE, R.id.chat_menu_confirm, 0, R.string.im_chat_forward).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // associateMessage is null only when onCreate bailed out. In that case the confirm item
        // falls through to the default handling.
        if (item.getItemId() == R.id.chat_menu_confirm && associateMessage != null) {
            if (getIntent().getBooleanExtra(KEY_PREVIEW, false)) {
                Bundle params = getIntent().getBundleExtra(KEY_PARAMS);
                EntityGroupType type = (EntityGroupType) getIntent().getSerializableExtra(KEY_GROUP_TYPE);
                // Missing params fall back to an empty Bundle and a missing group type to P2P. The
                // ids and the target name come from the extras written by startPreview.
                SelectContactManager.forwardMsg(params == null ? new Bundle() : params,
                        type == null ? EntityGroupType.P2P : type,
                        getIntent().getStringExtra(KEY_TARGET_ID), getIntent().getStringExtra(KEY_CONVERSATION_ID),
                        getIntent().getStringExtra(KEY_TARGET_NAME), this);
            } else {
                SelectContactManager.startSelectContactActivityByForward(this, associateMessage);
            }
            // The screen closes right after starting either action; it does not wait for the send
            // or the contact selection to finish.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
