/*
 * Shows a centered placeholder that fills its parent when the hall has nothing to list. Its
 * button, handled by CreateRoomClickListener, starts the room creation screen from this view's
 * context.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.im.chatroom_ui.R;
import com.nd.sdp.imapp.fix.Hack;

@SuppressLint("ViewConstructor")
public class ChatroomHallEmptyView extends LinearLayout {
    public ChatroomHallEmptyView(Context context) {
        super(context);

        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_hall_empty_data_view, this, true);

        LayoutParams filledLayoutParams;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // When no params are set yet the view fills its parent; otherwise the existing params must
        // be LinearLayout.LayoutParams or the cast fails.
        if (layoutParams == null) {
            filledLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            filledLayoutParams = (LayoutParams) layoutParams;
        }
        setLayoutParams(filledLayoutParams);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        Button createRoomBtn = (Button) findViewById(R.id.btn_create_chatroom);
        // The listener keeps this view only to reach its context when clicked.
        createRoomBtn.setOnClickListener(new CreateRoomClickListener(this));
    }
}
