/*
 * Process-wide registry that holds chat fragment lifecycle callbacks and top menu services; they
 * are added through the register methods and read back through the getters.
 */
package com.nd.module_im.plugin;

import android.support.annotation.Keep;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@Keep
public class ChatFragmentManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ChatFragmentManager ourInstance = new ChatFragmentManager();

    public static ChatFragmentManager getInstance() {
        return ourInstance;
    }

    /**
     * Registration order is kept and duplicates or nulls are not filtered. The getters return
     * these live lists, so callers see later registrations and can also change the lists.
     */
    private ArrayList<ChatFragment.ChatFragmentLifeCycle> mFragmentLifeCycles = new ArrayList<>();
    private ArrayList<ChatFragment.TopMenuService> mTopMenuServices = new ArrayList<>();

    private ChatFragmentManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册聊天框的生命周期回调
     *
     * @param callback
     */
    public void registerLifeCycleCallback(ChatFragment.ChatFragmentLifeCycle callback) {
        mFragmentLifeCycles.add(callback);
    }

    /**
     * 获取生命周期的回调
     *
     * @return
     */
    public ArrayList<ChatFragment.ChatFragmentLifeCycle> getFragmentLifeCycles() {
        return mFragmentLifeCycles;
    }

    public void registerOnTopMenuPopup(ChatFragment.TopMenuService topMenuItem) {
        mTopMenuServices.add(topMenuItem);
    }

    public ArrayList<ChatFragment.TopMenuService> getTopMenuServices() {
        return mTopMenuServices;
    }
}
