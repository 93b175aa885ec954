/*
 * Factory for the stock search tabs, plus the default click listeners they instantiate on each
 * tap. Each factory method pairs a tab with a listener class rather than an instance, and the tab
 * keeps that class as a serializable field and builds a fresh listener per click. Every listener
 * picks a chat fragment class and builds a chat intent through ActivityUtil. It then hands that
 * intent's extras to the context's navigate when the context is a Navigator2, and otherwise starts
 * an activity. The contact and group listeners fall back to ActivityUtil.goChatActivity instead of
 * an intent.
 */
package com.nd.module_im.search_v2.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.bean.ChatRouter.Navigator2;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.search_v2.a.ItemClickListener;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.item.MessageSearchItem;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.PublicAccountSearchItem;
import com.nd.sdp.imapp.fix.Hack;

public class SearchTabs {

    public SearchTabs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 人员搜索
     *
     * @return 默认人员选取事件
     */
    public static SearchTab<PersonSearchItem> newContactTab() {
        // Full contact tab with friend and organization-user sections, opening a person-to-person
        // chat on click.
        return new ContactSearchTab(ContactClickListener.class);
    }

    /**
     * 生成群组搜索 用于群选取
     *
     * @return 默认群选取事件
     */
    public static SearchTab<GroupSearchItem> newGroupTab() {
        // Group tab whose click opens the group's chat page.
        return new GroupSearchTab(GroupClickListener.class);
    }

    /**
     * Agent 搜索，跳转Agent会话
     *
     * @return 默认Agent选取事件
     */
    public static SearchTab<MessageSearchItem> newAgentTab() {
        // Agent tab whose click opens the agent in the system or file-assistant chat page.
        return new AgentSearchTab(AgentClickListener.class);
    }

    /**
     * 生成最近联系搜索
     *
     * @return 默认人员选取事件
     */
    public static SearchTab<PersonSearchItem> newRecentContactTab() {
        // Returns the friends-only ContactOnlySearchTab, whose direct search always yields an
        // empty list, with the same contact listener.
        return new ContactOnlySearchTab(ContactClickListener.class);
    }

    /**
     * 会话搜索，跳转会话
     *
     * @return 默认会话选取事件
     */
    public static SearchTab<MessageSearchItem> newMessageTab() {
        // Pairs the message tab with MessageClickListener, which chooses the chat page from the
        // kind of conversation.
        return new MessageSearchTab(MessageClickListener.class);
    }

    /**
     * 生成公众号搜索
     *
     * @return 默认公众号选取事件
     */
    public static SearchTab<PublicAccountSearchItem> newPspTab() {
        // Official-account tab whose click opens the account's chat.
        return new PspSearchTab(PspClickListener.class);
    }
/////////////////////////////       默认会话跳转逻辑      ////////////////////


    public static class PspClickListener implements ItemClickListener<PublicAccountSearchItem> {

        public PspClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view, PublicAccountSearchItem item, Bundle args) {
            openPsp(view, item, args);
        }

        /**
         * Opens the chat page for the account, using account id, detail and title. Inside a
         * Navigator2 host, only the intent's extras are passed to navigate along with the fragment
         * class; otherwise the full intent starts a new activity.
         */
        public void openPsp(View view, PublicAccountSearchItem item, Bundle args) {
            Intent intent = ActivityUtil.getChatIntent(view.getContext(),
                    item.getAccountId(),
                    item.getDetail(),
                    item.getTitle(),
                    ChatFragment_Psp.class);
            // On this path the intent itself is never started; navigate receives only its extras
            // and the fragment class.
            if (view.getContext() instanceof Navigator2) {
                ((Navigator2) view.getContext()).navigate(view.getContext(), intent.getExtras(), ChatFragment_Psp.class);
            } else {
                view.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Opens the chat of a conversation found by the message tab: group chats, the file assistant,
     * agents and system chats, and person-to-person chats each in their own page.
     */
    public static class MessageClickListener implements ItemClickListener<MessageSearchItem> {
        @Override
        public void onClick(View view, MessageSearchItem item, Bundle args) {
            // Items without a user id are ignored, since the chat intent below is keyed by it.
            if (item == null || item.getUserId() == null) {
                return;
            }
            Class ccc;
            // The checks run in order and the first match wins. Group detection from the detail
            // comes first, then the fixed user id that is routed to the file-assistant page, then
            // membership in the agent list. Person-to-person chat is the fallback.
            if (ConversationUtils.isGroupConversation(item.getDetail())) {
                ccc = ChatFragment_Group.class;
            } else if ("281474976720003".equals(item.getUserId())) {
                ccc = ChatFragment_FileAssistant.class;
            } else if (ConversationUtils.getAllAgentConversations().contains(
                    ConversationUtils.getConversationFromCache(item.getDetail()))) {
                ccc = ChatFragment_System.class;
            } else {
                ccc = ChatFragment_P2P.class;
            }
            Intent intent = ActivityUtil.getChatIntent(view.getContext(), item.getUserId(), item.getDetail(),
                    item.getTitle(), ccc);
            // Same host check as the other listeners: a Navigator2 gets the extras and fragment
            // class, and any other context starts the intent.
            if (view.getContext() instanceof Navigator2) {
                ((Navigator2) view.getContext()).navigate(view.getContext(), intent.getExtras(), ccc);
            } else {
                view.getContext().startActivity(intent);
            }
        }
    }

    public static class AgentClickListener implements ItemClickListener<MessageSearchItem> {
        public AgentClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view, MessageSearchItem item, Bundle args) {
            openAgent(view, item, args);
        }

        public void openAgent(View view, MessageSearchItem item, Bundle args) {
            // A null item does nothing. Otherwise the fixed user id selects the file-assistant
            // page, and every other agent opens in the system chat page.
            if (item != null) {
                // 文件助手使用专用会话界面
                Class ccc = item.getUserId().equals("281474976720003") ? ChatFragment_FileAssistant.class : ChatFragment_System.class;
                Intent intent = ActivityUtil.getChatIntent(view.getContext(),
                        item.getUserId(),
                        item.getDetail(),
                        item.getTitle(),
                        ccc);
                // A Navigator2 host shows the chosen fragment from the intent's extras; any other
                // context starts the intent as an activity.
                if (view.getContext() instanceof Navigator2) {
                    ((Navigator2) view.getContext()).navigate(view.getContext(), intent.getExtras(), ccc);
                } else {
                    view.getContext().startActivity(intent);
                }
            }
        }
    }

    public static class ContactClickListener implements ItemClickListener<PersonSearchItem> {
        public ContactClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view, PersonSearchItem item, Bundle args) {
            openContact(view, item, args);
        }

        /**
         * In a Navigator2 host, the P2P fragment is shown from a chat intent built with the user
         * id, no detail and the display name. Elsewhere goChatActivity opens the chat instead,
         * with false as its last argument, where the group listener passes true.
         */
        public void openContact(View view, PersonSearchItem item, Bundle args) {
            if (view.getContext() instanceof Navigator2) {
                Intent intent = ActivityUtil.getChatIntent(view.getContext(),
                        item.getUserId(),
                        null,
                        item.getDisplayName(),
                        ChatFragment_P2P.class);
                ((Navigator2) view.getContext()).navigate(view.getContext(), intent.getExtras(), ChatFragment_P2P.class);
            } else {
                ActivityUtil.goChatActivity(
                        view.getContext(),
                        item.getUserId() + "",
                        null,
                        item.getDisplayName(),
                        false);
            }
        }
    }

    public static class GroupClickListener implements ItemClickListener<GroupSearchItem> {
        public GroupClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view, GroupSearchItem item, Bundle args) {
            openGroup(view, item, args);
        }

        public void openGroup(View view, GroupSearchItem item, Bundle args) {
            if (view.getContext() instanceof Navigator2) {
                // Long.parseLong needs a numeric group id and throws NumberFormatException
                // otherwise. Groups for which GroupUtils.isBurnGroup is true get
                // ChatFragment_BurnMsgGroup, and all others get ChatFragment_Group.
                Class ccc = GroupUtils.isBurnGroup(Long.parseLong(item.getGroupId())) ? ChatFragment_BurnMsgGroup.class : ChatFragment_Group.class;
                Intent intent = ActivityUtil.getChatIntent(view.getContext(),
                        item.getGroupId(),
                        item.getGroupName(),
                        item.getTitle(),
                        ccc);
                ((Navigator2) view.getContext()).navigate(view.getContext(), intent.getExtras(), ccc);
            } else {
                // The fallback neither parses the id nor checks isBurnGroup. It passes the group
                // id string, name and title with true, where the contact listener passes false.
                ActivityUtil.goChatActivity(
                        view.getContext(),
                        item.getGroupId(),
                        item.getGroupName(),
                        item.getTitle(),
                        true);
            }
        }
    }

}
