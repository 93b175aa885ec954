package com.nd.android.im.chatroom_ui.view.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the chat room's own screens (member list, blacklist, personal info): they put a
 * toolbar up as action bar, whose home button closes the screen.
 */
public abstract class ChatroomBaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button arrives as android.R.id.home; it is consumed here so no parent
        // navigation follows.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
