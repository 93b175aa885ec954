/*
 * Full-width room card for a one-column list. After the base inflates the layout, it sets the item
 * height to nine sixteenths of the screen width, giving a 16:9 card.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nd.android.im.chatroom_ui.R;
import com.nd.sdp.imapp.fix.Hack;

public class ChatroomListItemSingleView extends ChatroomListItemBaseView {
    public ChatroomListItemSingleView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatroomListItemSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatroomListItemSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();

        int mainWidth = getResources().getDisplayMetrics().widthPixels;
        // Multiplying before dividing keeps precision: with a 1080 px screen, 1080 * 9 = 9720, and
        // 9720 / 16 truncates to 607.
        int height = mainWidth * 9 / 16;

        AbsListView.LayoutParams listItemLayoutParams;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Existing params must be AbsListView.LayoutParams; in either branch the width is
        // MATCH_PARENT and the height the computed value.
        if (layoutParams == null) {
            listItemLayoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height);
        } else {
            listItemLayoutParams = (AbsListView.LayoutParams) layoutParams;
            listItemLayoutParams.width = LayoutParams.MATCH_PARENT;
            listItemLayoutParams.height = height;
        }
        setLayoutParams(listItemLayoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chatroom_list_item_single_view;
    }
}
