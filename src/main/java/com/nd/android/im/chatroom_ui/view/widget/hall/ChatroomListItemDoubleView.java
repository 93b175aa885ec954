/*
 * Square room card for a two-column list. After the base inflates the layout, it sets the item to
 * MATCH_PARENT width and a height of half the screen width minus the item spacing.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nd.android.im.chatroom_ui.R;
import com.nd.sdp.imapp.fix.Hack;

public class ChatroomListItemDoubleView extends ChatroomListItemBaseView {
    public ChatroomListItemDoubleView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatroomListItemDoubleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatroomListItemDoubleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();

        int mainWidth = getResources().getDisplayMetrics().widthPixels;
        int space = getResources().getDimensionPixelSize(R.dimen.chatroom_list_item_space);
        // For example, on a 1080 px wide screen with 16 px spacing, width is 540 - 16 = 524, and
        // the height is also 524.
        int width = (mainWidth / 2) - space;
        int height = width;

        AbsListView.LayoutParams listItemLayoutParams;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Existing params must be AbsListView.LayoutParams; in either branch the width becomes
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
        return R.layout.chatroom_list_item_double_view;
    }
}
