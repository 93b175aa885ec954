package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

/**
 * Base screen of the weibo pages: a skinned AppCompat activity. A page opened as a tab of the
 * main container (its page parameters carry "is_first_grade_page") shows no back button.
 */
public class WeiboBaseActivity extends BaseAppCompatActivity {

    protected boolean hideBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // hideBackButton is set only after the skinned base has created, so a subclass must read
        // it after its own call to super.onCreate.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only the presence of the extra counts, so even a false value hides the back button.
        hideBackButton = intent != null && intent.hasExtra("is_first_grade_page");
    }

    /**
     * Runs the command off the main thread and reports on the main thread.
     */
    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        CommandHandler.postCommand(command, callback);
    }
}
