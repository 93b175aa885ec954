/*
 * Shows long-press items in a BlurPopMenu instead of a list dialog. The menu and its message are
 * kept so callers can later ask which message the menu is for, whether it is showing, and dismiss
 * it. Each item becomes a PopMenuItem with its label, icon and a Runnable that runs the item
 * against the message.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Dialog;
import android.content.Context;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_popmenu.BlurPopMenu;
import com.nd.module_popmenu.model.PopMenuItem;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Message LongClick PopMenu适配器(没有对话框背景的popMenu)
 * 长按之后弹框功能类
 */
public class PopMenuMsgLongClickAdapter {
    private ISDPMessage mMessage;
    /**
     * Replaced on each show, and the previous menu is not dismissed here.
     */
    private BlurPopMenu mBlurPopMenu;

    public PopMenuMsgLongClickAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示长按菜单
     *
     * @param context   上下文
     * @param message   消息
     * @param menuItemList      菜单项
     * @param multiCheckView 多选布局的回调
     * @return Dialog
     */
    public Dialog showLongClickMenus(final Context context, final ISDPMessage message,
                                     final List<IChatListLongClickMenu> menuItemList,
                                     final MultiCheckView multiCheckView,
                                     int popMenuTop, int popMenuBottom) {
        // An empty or null list shows nothing and leaves the stored message and menu untouched.
        if (menuItemList == null || menuItemList.size() == 0) {
            return null;
        }

        ActivityUtil.hideSoftInput(context);
        if (multiCheckView == null) {
            removeMenuItemMore(menuItemList);
        }
        // Checked again because dropping More can leave nothing to show.
        if (menuItemList.size() == 0) {
            return null;
        }

        // Stored only after both checks pass, so getCurrRelationMsg keeps the older message when a
        // call returns early.
        mMessage = message;
        mBlurPopMenu = new BlurPopMenu(context);
        List<PopMenuItem> popMenuItemList = new ArrayList<>();
        for (final IChatListLongClickMenu menuItem : menuItemList) {
            popMenuItemList.add(new PopMenuItem(menuItem.getLabel(context), menuItem.getIConResId(), new Runnable() {
                @Override
                public void run() {
                    // The multi-check callback is attached just before the More item runs.
                    if (menuItem instanceof MenuItemMore) {
                        ((MenuItemMore) menuItem).setMultiCallback(multiCheckView);
                    }
                    menuItem.onClick(context, message);
                }
            }));
        }
        mBlurPopMenu.bindMenuItems(popMenuItemList);
        // popMenuTop and popMenuBottom are passed straight to the menu to position it.
        mBlurPopMenu.showWithBlur(StyleUtils.contextThemeWrapperToActivity(context), popMenuTop, popMenuBottom);

        return mBlurPopMenu;
    }

    public ISDPMessage getCurrRelationMsg() {
        return mMessage;
    }

    public boolean isDialogShowing() {
        // Reports false before any menu has been shown.
        if (mBlurPopMenu == null) {
            return false;
        }
        return mBlurPopMenu.isShowing();
    }

    /**
     * 移除"多选”、“多选转发”菜单项
     * @param list
     */
    private static void removeMenuItemMore(final List<IChatListLongClickMenu> list) {
        // Removes only the first MenuItemMore, changing the caller's list in place.
        for (Iterator<IChatListLongClickMenu> iter = list.iterator(); iter.hasNext(); ) {
            IChatListLongClickMenu item = iter.next();
            if ( item instanceof MenuItemMore) {
                iter.remove();
                break;
            }
        }
    }

    public void dismissDialog() {
        if (mBlurPopMenu != null) {
            mBlurPopMenu.dismiss();
        }
    }
}
