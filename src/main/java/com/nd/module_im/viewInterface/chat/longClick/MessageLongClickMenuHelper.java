/*
 * Shows a message's long-press items as a list dialog. showLongClickMenus hides the soft keyboard
 * and drops the More item when no multi-check view is given. Each item's label becomes a dialog
 * row in list order, and a tap runs the item at the tapped position against the message. The list
 * is read both for labels and for lookup at click time, so it must stay unchanged while the dialog
 * is open.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息长按菜单工具类,提供弹出长按菜单方法
 */
public class MessageLongClickMenuHelper {

    public MessageLongClickMenuHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示长按菜单
     *
     * @param context   上下文
     * @param message   消息
     * @param list      菜单项
     * @param multiCheckView 多选回调,如果为null,则表示不需要提供"多选"、"多选转发",会自动移除相应项
     * @return
     */
    public static MaterialDialog showLongClickMenus(final Context context, final ISDPMessage message,
                                                         final List<IChatListLongClickMenu> list,
                                                         final MultiCheckView multiCheckView) {
        // With no items, nothing is shown, the keyboard is left as is, and null is returned.
        if (list == null || list.size() == 0) {
            return null;
        }

        ActivityUtil.hideSoftInput(context);
        if(multiCheckView == null){
            removeMenuItemMore(list);
        }
        // Checked again because removing More can empty the list, for example when it held only a
        // MenuItemMore.
        if(list.size() == 0){
            return null;
        }

        String labels[] = getMenuItemLabels(context, list);
		MaterialDialog dialog = new MaterialDialog.Builder(context)
				.items(labels)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View itemView,
							int position, CharSequence text) {
						IChatListLongClickMenu menuItem = list.get(position);
						// The More item needs the multi-check callback set before its onClick
						// runs.
						if(menuItem instanceof MenuItemMore){
							((MenuItemMore)menuItem).setMultiCallback(multiCheckView);
						}
						menuItem.onClick(context, message);
					}
				})
				.negativeText(R.string.im_chat_cancel)
				.show();
        if(dialog != null){
            // The message is tagged on the dialog view so code holding that view can tell which
            // message the menu belongs to.
            dialog.getView().setTag(message);
        }
        return dialog;
    }

    /**
     * 移除"多选”、“多选转发”菜单项
     * @param list
     */
    private static void removeMenuItemMore(final List<IChatListLongClickMenu> list) {
        // Removes only the first MenuItemMore found, changing the caller's list in place.
        for (Iterator<IChatListLongClickMenu> iter = list.iterator(); iter.hasNext(); ) {
            IChatListLongClickMenu item = iter.next();
            if ( item instanceof MenuItemMore) {
                iter.remove();
                break;
            }
        }
    }

    private static String[] getMenuItemLabels(Context context, List<? extends IChatListLongClickMenu> list) {
        String labels[] = new String[list.size()];

        int index = 0;
        for(IChatListLongClickMenu item : list){
            labels[index] = item.getLabel(context);
            index++;
        }

        return labels;
    }
}
