/*
 * Shows the long-press pop-up menu for a message in the history list, unless the adapter is in
 * multi-select mode. It finds the owning ChatItemView by checking, in order, the view itself, its
 * tag and its ancestors.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.longClick.PopMenuMsgLongClickAdapter;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Chat消息项长按监听器
 */
class HistoryMsgLongClickListener implements View.OnLongClickListener {
    final ChatMessageListAdapter adapter;

    HistoryMsgLongClickListener(ChatMessageListAdapter adapter) {
        this.adapter = adapter;
        // 热修复占位引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {

        if (adapter.isMultiCheck()) {
            // 多选模式下不弹出长按菜单
            return true;
        }

        ChatItemView listItemView = null;
        if (v instanceof ChatItemView) {
            listItemView = (ChatItemView) v;
        } else {
            Object tag = v.getTag();
            if (tag != null && (tag instanceof ChatItemView)) {
                listItemView = (ChatItemView) tag;
            }
        }
        // The parent chain is walked upward; a press on a child of an item row resolves to that
        // row, and reaching the root leaves p as null.
        if (listItemView == null) {
            View p = v;
            while (p != null) {
                if (p instanceof ChatItemView) {
                    break;
                }
                p = (View) p.getParent();
            }
            if (p != null) {
                listItemView = (ChatItemView) p;
            }
        }
        if (listItemView != null) {

            ISDPMessage listViewData = listItemView.getData();
            // The menu is centred on the screen, for example at 360, 640 on a 720 by 1280 screen,
            // unless the host is a ChatHistoryMsgActivity, whose recorded touch coordinates are
            // used instead.
            int x = DisplayUtil.getScreenWidth(adapter.context) / 2;
            int y = DisplayUtil.getScreenHeight(adapter.context) / 2;
            Activity activity = StyleUtils.contextThemeWrapperToActivity(adapter.context);
            if (activity instanceof ChatHistoryMsgActivity) {
                x = ((ChatHistoryMsgActivity) activity).getTouchX();
                y = ((ChatHistoryMsgActivity) activity).getTouchY();
            }
            // The helper stays local and no multi-check callback is passed, unlike the chat
            // listener, which stores its helper on the adapter.
            PopMenuMsgLongClickAdapter helper = new PopMenuMsgLongClickAdapter();
            helper.showLongClickMenus(adapter.context, listViewData, listItemView.getLongClickMenus(adapter.longClickMenuFactory.newTemplate()), null, x, y);
            return true;
        }
        // Returns false when no item view was found, so the long press is reported as not consumed.
        return false;
    }
}
