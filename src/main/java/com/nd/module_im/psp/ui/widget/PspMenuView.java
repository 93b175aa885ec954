/*
 * Bottom menu bar of a public-account chat. setMenus rebuilds one PspMenuItemView per top-level
 * menu, all weighted equally and all sharing one ExclusiveExpandListener and the conversation
 * passed to the constructor. b() calls expand() on every child item, which dismisses any open
 * sub-menu popup and resets each arrow.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.module_im.im.widget.chat_bottom.IBottomMenuView;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class PspMenuView extends IBottomMenuView {

    private Context context;
    /**
     * One instance shared by all items, so opening one sub-menu closes the others.
     */
    private MenuExpandListener listener = new ExclusiveExpandListener(this);
    private IConversation conversation;

    public PspMenuView(Context context, IConversation conversation) {
        super(context);
        this.context = context;
        initViews();
        this.conversation = conversation;
    }

    public PspMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
    }

    public void setMenus(List<OfficialAccountMenu> menusList) {
        // A null or empty list is ignored and the current items stay in place.
        if (menusList == null || menusList.isEmpty()) {
            return;
        }
        this.removeAllViews();
        int count = menusList.size();
        for (int i = 0; i < count; i++) {
            OfficialAccountMenu menu = menusList.get(i);
            PspMenuItemView itemView = new PspMenuItemView(context, listener, conversation);
            // Weight 1 on every item gives each an equal share of the free space along the bar.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            addView(itemView, i);
            // setMenu runs after addView; the item already received the listener and the
            // conversation through its constructor.
            itemView.setMenu(menu);
        }
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        // 收起所有菜单项的子菜单
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if(view instanceof PspMenuItemView){
                PspMenuItemView item = (PspMenuItemView) view;
                item.expand();
            }
        }
    }

    /**
     * Items report through this when their sub-menu popup is shown (onExpanded) or dismissed by
     * expand() (onCollapsed).
     */
    public interface MenuExpandListener{
        void onCollapsed(View collaspedView);
        void onExpanded(View expandedView);
    }
}
