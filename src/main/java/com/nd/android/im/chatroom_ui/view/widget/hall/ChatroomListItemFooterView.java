/*
 * Footer row for the room list that shows a LoadState as a spinner plus a tip text for the normal,
 * loading and no-more states.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.state.LoadStateHolder.LoadState;
import com.nd.sdp.imapp.fix.Hack;

public class ChatroomListItemFooterView extends LinearLayout {

    private TextView tipText;
    private ProgressBar loadingBar;

    public ChatroomListItemFooterView(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_list_item_footer_view, this, true);
        tipText = (TextView) findViewById(R.id.tv_tip);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
    }

    /**
     * state must not be null, since switching on a null enum reference throws.
     */
    public void setState(@NonNull LoadState state) {
        // The progress bar is visible only while loading and is removed from layout in every other
        // state.
        loadingBar.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);

        // Any state not listed below leaves the previous tip text unchanged.
        switch (state) {
            case NORMAL:
                tipText.setText(R.string.chatroom_list_footer_tip_normal);
                break;
            case LOADING:
                tipText.setText(R.string.chatroom_list_footer_tip_loading);
                break;
            case NO_MORE:
                tipText.setText(R.string.chatroom_list_footer_tip_no_more);
                break;
        }
    }
}
