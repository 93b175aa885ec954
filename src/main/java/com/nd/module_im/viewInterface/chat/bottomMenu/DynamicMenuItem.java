/*
 * Generic bottom-panel item built from registry data. It shows the given label and icon, and a
 * click forwards its target string and conversation to a handler, which decides what actually
 * happens.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class DynamicMenuItem extends BaseBottomFunction {
    private int resId;
    private String label;
    private String target;
    private IConversation conversation;
    private ItemClickHandler handler;

    public DynamicMenuItem(int resId, String label, String target,
                           IConversation conversation, ItemClickHandler handler) {
        this.resId = resId;
        this.label = label;
        this.target = target;
        this.conversation = conversation;
        this.handler = handler;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        // The label is fixed at registration time, so the context is not used.
        return label;
    }

    @Override
    public int getAppResId() {
        return resId;
    }

    @Override
    public void onClick(Context context) {
        handler.handle(context, this.target, this.conversation);
    }

    @Override
    public boolean equals(Object o) {
        // Items are equal when icon, label, target and handler class match. The conversation is
        // ignored, so the same entry in two chats compares equal.
        if(o == null || !(o instanceof DynamicMenuItem)){
            return false;
        }
        DynamicMenuItem that = (DynamicMenuItem) o;
        return that.resId == resId
                && that.label.equals(label)
                && that.target.equals(target)
                && this.handler.getClass() == ((DynamicMenuItem) o).handler.getClass();
    }

    @Override
    public int hashCode() {
        // All dynamic items share one hash. This is consistent with equals, because equal items
        // are always of this class.
        return getClass().getName().hashCode();
    }

    /**
     * Implemented by the screen that builds the menu, to act on the target of a clicked item.
     */
    public interface ItemClickHandler{
        void handle(Context context, String target, IConversation conversation);
    }
}
