/*
 * Base activity for the create-room screens: it pushes itself onto ActivityStack.INSTANCE in
 * onCreate and removes itself in onDestroy, sets up a toolbar whose up button finishes the screen,
 * and shows short toasts.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.nd.android.im.chatroom_ui.view.activity.room.stack.ActivityStack;

/**
 * A step of creating a room (subject, name, members). The steps stay on the create stack, so
 * that they all close once the room is created.
 */
public abstract class CreateRoomBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isCreateStep()) {
            ActivityStack.INSTANCE.push(this);
        }
    }

    /** Whether this screen is a step of creating a room. */
    protected boolean isCreateStep() {
        // Subclasses that return false stay off the stack; the value must not change between
        // onCreate and onDestroy, or the activity is pushed and never removed.
        return true;
    }

    /** Puts the layout's toolbar up with the given title and a back button. */
    protected void setupToolbar(int toolbarId, int titleRes) {
        Toolbar toolbar = (Toolbar) findViewById(toolbarId);
        toolbar.setTitle(titleRes);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this screen, returning to the previous step.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isCreateStep()) {
            ActivityStack.INSTANCE.remove(this);
        }
    }
}
