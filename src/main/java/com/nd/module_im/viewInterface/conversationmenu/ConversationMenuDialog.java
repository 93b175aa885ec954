/*
 * Shows a list dialog of conversation menu actions. Each MenuItem supplies its title, and the
 * titles fill the dialog rows in list order. ItemSelectionCallback maps a tapped row back to the
 * same list index to run that item's onClick.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ConversationMenuDialog {

    public ConversationMenuDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showMenu(Context context, List<MenuItem> menuList){
        // A null or empty list shows no dialog at all.
        if (menuList == null || menuList.size() == 0) {
            return;
        }

        // items[i] must match menuList index i, because selection looks items up by row position.
        String[] items = new String[menuList.size()];
        for (int i = 0, size = menuList.size(); i < size; i++) {
            items[i] = menuList.get(i).getTitle(context);
        }

        // Wraps the caller's context with the IM module style before building the dialog.
        Context dialogContext = StyleUtils.getThemeContext(context, R.style.im_chat_IMModuleTheme);
        new MaterialDialog.Builder(dialogContext)
                .items(items)
                .itemsCallback(new ItemSelectionCallback(menuList))
                .negativeText(android.R.string.cancel)
                .show();
    }
}
