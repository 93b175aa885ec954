/*
 * Keeps one top-menu factory per chat type and builds a chat screen's top menu from it. The lazily
 * created singleton's constructor first registers default factories for four types, then adds the
 * stock menu entries to them, then gives each factory its order string. That order matters because
 * menu and sort registration silently skip a type with no factory. Callers can later swap a
 * factory, add entries or reset the order.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenuFactory;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_File;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Forum;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Notice;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Setting;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_File;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_History;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_Picture;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_Setting;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatTopMenuManager {

    private static ChatTopMenuManager _instance;

    /**
     * The registered menus and order strings live inside each factory, not in this map.
     */
    private Map<ChatTopMenuType,IChatTopMenuFactory> mFactoryMap = new HashMap<>();

    public static ChatTopMenuManager getInstance() {
        if (_instance == null) {
            synchronized (ChatTopMenuManager.class) {
                if (_instance == null) {
                    _instance = new ChatTopMenuManager();
                }
            }
        }
        return _instance;
    }

    private ChatTopMenuManager() {
        registerChatTopMenuFactory();
        registerChatTopMenus();
        setSorts();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }




    // 注册聊天顶部菜单构造器
    private void registerChatTopMenuFactory(){
        // 先添加默认创建器
        mFactoryMap.put(ChatTopMenuType.Person, new ChatTopMenuFactory());
        // Each type gets a separate ChatTopMenuFactory, so entries added to one do not appear in
        // another. ChatRoom gets none, so its menu list is empty until a factory is registered.
        mFactoryMap.put(ChatTopMenuType.Group, new ChatTopMenuFactory());
        mFactoryMap.put(ChatTopMenuType.BurnMsgGroup, new ChatTopMenuFactory());
        mFactoryMap.put(ChatTopMenuType.RecommendGroup, new ChatTopMenuFactory());
    }

    /**
     * Replaces any existing factory for the type, and entries or sort given to the old factory are
     * not carried over. A null type or null factory is ignored.
     */
    public void registerChatTopMenuFactory(ChatTopMenuType type, IChatTopMenuFactory factory){
        if(type != null && factory != null){
            mFactoryMap.put(type, factory);
        }
    }

    // 注册聊天界面顶部菜单项
    public void registerChatTopMenu(ChatTopMenuType type, IChatTopMenu menu){

        // An entry for a type with no factory, such as ChatRoom by default, is dropped without any
        // error.
        IChatTopMenuFactory factory = mFactoryMap.get(type);
        if(factory != null){
            factory.addChatTopMenu(menu);
        }
    }

    private void registerChatTopMenus(){
        // 单聊
        registerChatTopMenu(ChatTopMenuType.Person, new ChatTopMenu_P2P_File());
        registerChatTopMenu(ChatTopMenuType.Person, new ChatTopMenu_P2P_Picture());
        registerChatTopMenu(ChatTopMenuType.Person, new ChatTopMenu_P2P_Setting());
        registerChatTopMenu(ChatTopMenuType.Person, new ChatTopMenu_P2P_History());

        // 群聊
        registerChatTopMenu(ChatTopMenuType.Group, new ChatTopMenu_GRP_Notice());
        // The forum entry is registered only when IMComConfig.isHasGroupForum() is true, and that
        // check is read once, when the singleton is built.
        if (IMComConfig.isHasGroupForum()) {
            registerChatTopMenu(ChatTopMenuType.Group, new ChatTopMenu_GRP_Forum());
        }
        registerChatTopMenu(ChatTopMenuType.Group, new ChatTopMenu_GRP_File());
        registerChatTopMenu(ChatTopMenuType.Group, new ChatTopMenu_GRP_Setting());

        // 阅后即焚群聊
        registerChatTopMenu(ChatTopMenuType.BurnMsgGroup, new ChatTopMenu_GRP_Notice());
        if (IMComConfig.isHasGroupForum()) {
            registerChatTopMenu(ChatTopMenuType.BurnMsgGroup, new ChatTopMenu_GRP_Forum());
        }
        // Burn groups register no file entry, and recommended groups below register neither notice
        // nor forum.
        registerChatTopMenu(ChatTopMenuType.BurnMsgGroup, new ChatTopMenu_GRP_Setting());

        // 推荐群聊
        registerChatTopMenu(ChatTopMenuType.RecommendGroup, new ChatTopMenu_GRP_File());
        registerChatTopMenu(ChatTopMenuType.RecommendGroup, new ChatTopMenu_GRP_Setting());

    }

    private void setSorts(){
        // Each order string is a comma-separated list of sort names; the group and burn-group
        // strings name forum even when no forum entry was registered.
        setSort(ChatTopMenuType.Person, "history,picture,file,setting");
        setSort(ChatTopMenuType.Group, "notice,forum,file,setting");
        setSort(ChatTopMenuType.BurnMsgGroup, "notice,forum,setting");
        setSort(ChatTopMenuType.RecommendGroup, "file,setting");
    }

    public void setSort(ChatTopMenuType type, String sort){
        IChatTopMenuFactory factory = mFactoryMap.get(type);
        if(factory != null){
            factory.setSort(sort);
        }

    }

    // 由对应类型的工厂创建菜单, 无工厂时返回空列表
    public List<IChatTopMenu> buildChatTopMenu(ChatTopMenuType type){
        IChatTopMenuFactory factory = mFactoryMap.get(type);
        // ChatRoom reaches this branch unless a factory was registered for it.
        if(factory == null){
            return new ArrayList<>();
        }
        return factory.buildChatTopMenu();
    }
}
