/*
 * Handles a long press on a chat message by finding the ChatItemView that owns the pressed view
 * and showing that item's pop-up menu near the touch point. The item view builds the menu entries
 * from a template made by the adapter's factory, and the adapter's multi-check callback is passed
 * along to the menu.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.longClick.PopMenuMsgLongClickAdapter;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 会话消息项长按监听器
 */
class ChatMsgLongClickListener implements View.OnLongClickListener {

    final SDPMessageAdapter adapter;

    ChatMsgLongClickListener(SDPMessageAdapter adapter) {
        this.adapter = adapter;
        // 热修复占位引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // While the adapter reports a zoom, no menu is shown, yet the press is still consumed
        // because every path returns true.
        if (!adapter.isOnZoom()) {
            ChatItemView listItemView = null;
            if (v instanceof ChatItemView) {
                listItemView = (ChatItemView) v;
            } else {
                Object tag = v.getTag();
                if (tag != null && (tag instanceof ChatItemView)) {
                    listItemView = (ChatItemView) tag;
                }
            }
            // Neither the view nor its tag is an item view, so the parent chain is climbed; a
            // press on a child inside an item row resolves to that row, and if no ancestor is one,
            // p ends as null and no menu appears.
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
                // The default menu position is the screen centre, for example 540, 960 on a 1080
                // by 1920 screen; it is replaced by the last down-touch coordinates when the
                // context belongs to a ChatActivity.
                int x = DisplayUtil.getScreenWidth(adapter.mContext) / 2;
                int y = DisplayUtil.getScreenHeight(adapter.mContext) / 2;
                Activity activity = StyleUtils.contextThemeWrapperToActivity(adapter.mContext);
                if (activity instanceof ChatActivity) {
                    x = ((ChatActivity) activity).getLastDownMotionX();
                    y = ((ChatActivity) activity).getLastDownMotionY();
                }
                // A new helper is stored on the adapter on every press, replacing any earlier one,
                // so the adapter can reach the menu now shown.
                adapter.mPopmenuMsgLongClickHelper = new PopMenuMsgLongClickAdapter();
                adapter.mPopmenuMsgLongClickHelper.showLongClickMenus(adapter.mContext, listViewData,
                        listItemView.getLongClickMenus(adapter.mLongClickMenuTemplateFactory.newTemplate()), adapter.mMultiCheckCallback, x, y);
            }
        }

        return true;
    }
}
