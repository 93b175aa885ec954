/*
 * Bottom-panel item that picks a cloud-disk file for sending. A click first checks that a
 * one-to-one conversation already has its server id. It then records an event and opens the net
 * disk page in single-choice mode, with NetDiskResultListener routing the result to the hosting
 * activity.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

public class NetDiskMenuItem extends BaseBottomFunction {
    private boolean firstTime = true;
    @NonNull
    private IConversation conversation;

    public NetDiskMenuItem(@NonNull IConversation conversation) {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_net_disk);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_cloud;
    }

    @Override
    public void onClick(Context context) {
        // Only one-to-one chats are checked; other conversation types go straight on. An empty or
        // null server id shows a failure toast and opens nothing.
        if ((conversation instanceof IConversation_P2P) &&
                TextUtils.isEmpty(((IConversation_P2P) conversation).getServerConversationId())) {
            ToastUtils.display(context, R.string.im_chat_conversation_init_id_fail);
            return;
        }

        if (firstTime) {
            firstTime = false;
        }

        EventAspect.triggerEvent("IM_talk_input", "发送云盘文件");
        openNetDisk(StyleUtils.contextThemeWrapperToActivity(context));
    }

    /**
     * 打开sdp云盘
     */
    private void openNetDisk(Activity activity) {
        // The query parameter sets the page to single-file selection.
        PageUri uri = new PageUri("cmp://com.nd.social.netdisk/netdisk_main?netdisk_key_file_list_activity_mode=netdisk_key_single_choice");
        AppFactory.instance().goPageForResult(uri, new NetDiskResultListener(this, activity));
    }
}
