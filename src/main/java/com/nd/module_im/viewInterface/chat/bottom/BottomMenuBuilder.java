/*
 * Assembles the ordered list of bottom-panel functions for a chat screen. Each enable call appends
 * one item, or none when a feature check or plugin says no, and returns the builder so calls can
 * chain. build hands back the accumulated list. The list keeps the call order and nothing removes
 * repeats, so enabling the same feature twice yields two entries.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.sdp.im_plugin_sdk.timing_msg.ITimingMsgFunction;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.plugin2.PluginFunctions;
import com.nd.module_im.viewInterface.chat.bottomMenu.AssignmentMenuItem;
import com.nd.module_im.viewInterface.chat.bottomMenu.BurnMenuItem;
import com.nd.module_im.viewInterface.chat.bottomMenu.CameraMenuItem;
import com.nd.module_im.viewInterface.chat.bottomMenu.CollectionMenuItem;
import com.nd.module_im.viewInterface.chat.bottomMenu.DynamicMenuItem;
import com.nd.module_im.viewInterface.chat.bottomMenu.FileMenuItem;
import com.nd.module_im.viewInterface.chat.bottomMenu.NetDiskMenuItem;
import com.nd.module_im.viewInterface.chat.bottomMenu.PictureMenuItem;
import com.nd.module_im.viewInterface.chat.bottomMenu.ScrawlMenuItem;
import com.nd.module_im.viewInterface.chat.bottomMenu.ShakeMenuItem;
import com.nd.module_im.viewInterface.chat.bottomMenu.SmallVideoMenuItem;
import com.nd.module_im.viewInterface.chat.bottomMenu.WritingMenuItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Action0;
import rx.functions.Action1;

public class BottomMenuBuilder {
    /**
     * This is the live list: build returns this same instance, so enable calls made after build
     * still change a list that has already been handed out.
     */
    private ArrayList<IBottomFunction> items = new ArrayList<>();

    public BottomMenuBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BottomMenuBuilder enableSmallVideo() {
        items.add(new SmallVideoMenuItem());
        return this;
    }

    /**
     * The callback goes to the camera item, which passes it the Uri of the file chosen for the new
     * photo.
     */
    public BottomMenuBuilder enableCamera(@NonNull Action1<Uri> callback) {
        items.add(new CameraMenuItem(callback));
        return this;
    }

    public BottomMenuBuilder enablePhoto() {
        items.add(new PictureMenuItem());
        return this;
    }

    /**
     * Adds nothing when the chat component does not support message burning. isExitBurn only
     * decides which label the item shows.
     */
    public BottomMenuBuilder enableBurn(@NonNull Action0 callback, boolean isExitBurn) {
        if(CompPage_Chat.isSupportMsgBurn()) {
            items.add(new BurnMenuItem(callback, isExitBurn));
        }
        return this;
    }

    public BottomMenuBuilder enableFile() {
        items.add(new FileMenuItem());
        return this;
    }

    public BottomMenuBuilder enableWriting() {
        items.add(new WritingMenuItem());
        return this;
    }

    public BottomMenuBuilder enableScrawl() {
        items.add(new ScrawlMenuItem());
        return this;
    }

    public BottomMenuBuilder enableNetDisk(@NonNull IConversation conversation) {
        // Skipped silently when the net disk component is unavailable.
        if (IMComConfig.isNetDiskAvailable()) {
            items.add(new NetDiskMenuItem(conversation));
        }
        return this;
    }

    public BottomMenuBuilder enableCollection() {
        // Skipped silently when the collection component is unavailable.
        if (IMComConfig.isCollectionAvailable()) {
            items.add(new CollectionMenuItem());
        }
        return this;
    }

    public BottomMenuBuilder enableAssignMent(@NonNull IConversation conversation) {
        // Gated on the ERP availability check, not on a separate assignment flag.
        if (IMComConfig.isERPAvaiable()) {
            items.add(new AssignmentMenuItem(conversation));
        }
        return this;
    }

    public BottomMenuBuilder enableShake(@NonNull Action0 callback) {
        items.add(new ShakeMenuItem(callback));
        return this;
    }

    public BottomMenuBuilder enableTimingMsg(@NonNull IConversation conversation, boolean enableRemind) {
        // Reminders are offered only when the remind component is installed and the caller also
        // asks for them. For example, enableRemind true with the component absent gives false.
        boolean remindAvailable = IMComConfig.isComponentAvailable("com.nd.social.remindcomponent") && enableRemind;
        ITimingMsgFunction function = PluginFunctions.getTimingMsgFunction();
        // With no timing-message plugin there is no item, and the builder is returned unchanged.
        if(function == null) {
            return this;
        }
        IBottomFunction item = function.getButtomIconView(conversation.getConversationId(),
                conversation.getChatterURI(), remindAvailable);
        // The plugin may also decline to supply a view by returning null, which adds nothing.
        if(item != null) {
            items.add(item);
        }
        return this;
    }

    public BottomMenuBuilder enableDynamic(int chatType, IConversation conversation, DynamicMenuItem.ItemClickHandler callback) {
        // Appends every registry entry registered for this chatType, in registration order. An
        // empty result leaves the list as it was.
        List<IBottomFunction> list = DynamicMenuRegistry.INSTANCE.createMenus(chatType, conversation, callback);
        items.addAll(list);
        return this;
    }

    public List<IBottomFunction> build() {
        return items;
    }

}
