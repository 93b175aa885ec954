/*
 * Collects top-menu entries keyed by their sort name and returns them in an order set by a
 * comma-separated string. addChatTopMenu fills the map and setSort fills the order list.
 * buildChatTopMenu joins the two, so only names present in both appear, in mSort order. The join
 * happens only at build time, so the two setters may be called in either order.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenuFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatTopMenuFactory implements IChatTopMenuFactory{

    /**
     * Keyed by getSortName(). The first menu registered under a name is the one kept.
     */
    protected Map<String,IChatTopMenu> mChatTopMenuMap = new HashMap<>();
    protected List<String> mSort = new ArrayList<>();

    public ChatTopMenuFactory() {
        // 引用 Hack 类，实际不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatTopMenu> buildChatTopMenu() {
        List<IChatTopMenu> chatTopMenuList = new ArrayList<>();
        // Example: sort "history,file,x" with menus for file and history gives [history, file].
        // "x" has no entry and is skipped. A name listed twice in mSort yields the same menu
        // twice.
        for (String s : mSort){
            IChatTopMenu chatTopMenu = mChatTopMenuMap.get(s);
            if (chatTopMenu == null){
                continue;
            }

            chatTopMenuList.add(chatTopMenu);
        }

        return chatTopMenuList;
    }

    @Override
    public void addChatTopMenu(IChatTopMenu chatTopMenu) {
        if (chatTopMenu == null){
            return;
        }

        // A later menu with a name already present is dropped. For example, the group and P2P
        // entries both use "file", and whichever is added first stays.
        if (mChatTopMenuMap.containsKey(chatTopMenu.getSortName())){
            return;
        }

        mChatTopMenuMap.put(chatTopMenu.getSortName(),chatTopMenu);
    }

    @Override
    public void setSort(String sort) {
        // Each call appends to mSort rather than replacing it. split drops trailing empty strings,
        // so "a,b," gives [a, b]. Spaces are kept, so "a, b" looks up " b".
        String[] split = sort.split(",");
        mSort.addAll(Arrays.asList(split));
    }
}
