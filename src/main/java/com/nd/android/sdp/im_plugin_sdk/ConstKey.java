/*
 * String keys shared by the chat screen and plugins. They name the group ad events and the keys
 * under which plugin objects and chat-screen values are stored and looked up; the class holds only
 * constants.
 */
package com.nd.android.sdp.im_plugin_sdk;

import com.nd.sdp.imapp.fix.Hack;

public class ConstKey {

    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public static class EventKey {
        // 广告栏事件的key
        public static final String GROUPAD_EVENT = "groupad_event_ad_view";
        /**
         * Event name for closing the group ad, kept separate from the ad view event key.
         */
        public static final String GROUP_AD_CLOSE_EVENT = "GroupAdCloseEvent";

        {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }
    }

    /**
     * 插件自定义的ClassKey 用来存储插件需要的class
     */
    public static class PluginClassKey {
        /**
         * Keys for objects a plugin stores and later reads back, so the writer and the reader must
         * use the same string.
         */
        public static final String PLUGIN_KEY_POP_DROPDOWN_VIEW = "popDropDownView";
        public static final String PLUGIN_KEY_LAYOUT_MANAGER = "layoutManager";
        public static final String PLUGIN_KEY_POPUP = "popupWindow";
        public static final String PLUGIN_KEY_SUBSCRIPTION = "subscription";

        // 用来获取聊天界面的触发事件的注视者
        public static final String KEY_TRIGGER_EVENT_OBSERVER = "triggerEventObserver";

        // 获取聊天界面的参数
        public static final String KEY_CONTACT_ID = "contact_id";
        /**
         * Keys for the chat screen's message adapter and message list, used alongside the contact
         * id.
         */
        public static final String KEY_SDP_MESSAGE_ADAPTER = "sdp_message_adapter";
        public static final String KEY_SDP_MESSAGE_LIST = "sdp_message_list";

        {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }
    }
}
