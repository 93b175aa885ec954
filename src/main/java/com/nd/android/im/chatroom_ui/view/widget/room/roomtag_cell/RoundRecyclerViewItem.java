/*
 * Rounded text tag cell: it inflates its layout into itself, and on each bind it shows a subject's
 * name and selection state and attaches a new click listener that carries the list and callback.
 */
package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action0;

/**
 * 圆角文字
 */
public class RoundRecyclerViewItem extends LinearLayout implements RoomTagBindable {

    private TextView typeText;

    public RoundRecyclerViewItem(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        LayoutInflater l = LayoutInflater.from(getContext());
        // The layout is attached to this view, so the inflated content becomes this view's child.
        l.inflate(R.layout.chatroom_item_room_type, this, true);
        typeText = (TextView) findViewById(R.id.item_room_type_text);
    }

    @Override
    public void bindData(List<ChatRoomSubjectWrapper> header, ChatRoomSubjectWrapper d, Action0 callback)  {
        // A null wrapper leaves the previous text, selection and listener in place.
        if (d != null) {
            typeText.setSelected(d.isSelected());
            typeText.setText(d.getRoomSubject().getName());
            typeText.setOnClickListener(new RoomTagClickListener(this, header, d, callback));
        }
    }

}
