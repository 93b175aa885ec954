/*
 * Shows no layout of its own. It reads a conversation id and a url from its intent, starts marking
 * that conversation's messages read on an io thread, opens the url through WebViewManager and
 * finishes at once. The mark-read result goes on the main thread to a SwitchAgentUserUrlSubscriber
 * built with this activity.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.module_im.common.utils.WebViewManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Opening an agent user's conversation whose account points to a page: the conversation is
 * marked read and the page opens instead of a chat.
 */
public class SwitchAgentUserUrlActivity extends Activity {

    /**
     * The extra keys are private, so intents should be built through createIntent or start.
     */
    private static final String KEY_CONVERSATION_ID = "conversationId";
    private static final String KEY_URL = "url";

    public SwitchAgentUserUrlActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, so a caller outside an
     * activity can still use the intent.
     */
    public static Intent createIntent(Context context, String conversationId, String url) {
        Intent intent = new Intent(context, SwitchAgentUserUrlActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        intent.putExtra(KEY_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, String conversationId, String url) {
        context.startActivity(createIntent(context, conversationId, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String conversationId = getIntent().getStringExtra(KEY_CONVERSATION_ID);
        String url = getIntent().getStringExtra(KEY_URL);
        // Without a conversation id nothing is marked read, but the page still opens.
        if (conversationId != null) {
            Observable.create(new SetAllMessagesReadOnSubscribe(this, conversationId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SwitchAgentUserUrlSubscriber(this));
        }
        // The page opens without waiting for the mark-read work. finish follows straight after, so
        // this screen does not remain behind the page.
        WebViewManager.openUrl(this, url, null);
        finish();
    }
}
