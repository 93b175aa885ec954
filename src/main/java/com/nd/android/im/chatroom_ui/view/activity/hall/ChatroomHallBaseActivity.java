/*
 * Hosts a hall of room lists under a toolbar with an up button, plus a progress view. Subclasses
 * supply the content view; the content view reports loading through HallCallback, which shows or
 * hides the progress view, and the activity's resume and pause are forwarded to the content's
 * adapter.
 */
package com.nd.android.im.chatroom_ui.view.activity.hall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.hall.callback.HallCallback;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomHallContentBaseView;

/**
 * 聊天室大厅：房间分类的标签页，加载时显示进度
 */
public abstract class ChatroomHallBaseActivity extends AppCompatActivity implements HallCallback {

    /**
     * Created in onCreate, so onResume and onPause may use it.
     */
    protected ChatroomHallContentBaseView contentView;
    private View loadingView;

    /**
     * Opens the hall of the given room type (ChatRoomType value); every type has the anonymous
     * hall for now.
     */
    public static void startByType(@NonNull Context context, int roomType) {
        Class<? extends ChatroomHallBaseActivity> cls;
        // Every type, including an unknown value, currently maps to the anonymous hall.
        switch (ChatRoomType.getType(roomType)) {
            case ANONYMOUS:
            default:
                cls = ChatroomHallActivity_Anonymous.class;
                break;
        }
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_hall_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.chatroom_hall_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Looked up before the content view is made, because the content view receives this
        // activity as its callback and may call onHallShown or onHallHidden, which use
        // loadingView.
        loadingView = findViewById(R.id.pb_loading);
        contentView = createContentView();
        ((ViewGroup) findViewById(R.id.layout_content)).addView(contentView);
    }

    protected abstract ChatroomHallContentBaseView createContentView();

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the content's adapter resume its work while the screen is visible; onPause pauses
        // it again.
        contentView.resumeAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        contentView.pauseAdapter();
    }

    @Override
    public void onHallShown() {
        // Content is shown (rooms or an error), so the progress indicator goes away.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onHallHidden() {
        // The content is reloading, so the progress indicator is shown.
        loadingView.setVisibility(View.VISIBLE);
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
