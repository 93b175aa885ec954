/*
 * Collects top-menu entries for one chat type, takes an order string, and builds the menu list.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import java.util.List;

public interface IChatTopMenuFactory {
    // 为该工厂添加菜单
    void addChatTopMenu(IChatTopMenu menu);

    List<IChatTopMenu> buildChatTopMenu();

    // 设置菜单的排列顺序
    void setSort(String sorts);
}
