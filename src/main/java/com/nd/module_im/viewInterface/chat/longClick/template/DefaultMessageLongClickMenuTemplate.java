/*
 * Supplies the full set of long-click menus for chat messages, with one method per content type.
 * Each method chains item builders on a MessageLongClickMenuBuilder created for the message. Every
 * method first checks that the message is non-null and that getMessageType maps its content-type
 * string to the type the method serves; on a mismatch it returns a new empty list instead of a
 * menu. The burn-after-reading templates extend this class and override only a few methods, so any
 * method they leave alone also supplies their menus. getMessageType is protected so subclasses can
 * reuse the type lookup.
 */
package com.nd.module_im.viewInterface.chat.longClick.template;

import android.content.Context;

import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Calling the method for the wrong content type yields an empty list rather than a menu.
 */
public class DefaultMessageLongClickMenuTemplate implements IMessageLongClickMenuTemplate {
    public DefaultMessageLongClickMenuTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The null test comes first so the short-circuit || stops before getMessageType, which calls
     * msg.getContentType() and would throw on null. Audio adds audio-to-text and to-do items to
     * the common forward, recall, collection, delete and more chain.
     */
    @Override
    public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage msg) {
        return (null == msg || ContentType.AUDIO != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg)
                        .buildMenuItemForward()
                        .buildMenuItemRecall()
                        .buildMenuItemCollection()
                        .buildMenuItemAudioToText()
                        .buildMenuItem2Todo()
                        .buildMenuItemDelete()
                        .buildMenuItemMore().build();
    }

    /**
     * Box messages get delete alone, with no more item. This is the same minimal menu that system
     * messages get.
     */
    @Override
    public List<IChatListLongClickMenu> createBoxMenus(ISDPMessage msg) {
        return (null == msg || ContentType.BOX != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg).buildMenuItemDelete().build();
    }

    /**
     * File messages are the only non-picture type that also gets a forward-to-net-disk item.
     */
    @Override
    public List<IChatListLongClickMenu> createFileMenus(ISDPMessage msg) {
        return (null == msg || ContentType.FILE != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg)
                        .buildMenuItemForward()
                        .buildMenuItemForwardNetDisk()
                        .buildMenuItemRecall()
                        .buildMenuItemCollection()
                        .buildMenuItem2Todo()
                        .buildMenuItemDelete()
                        .buildMenuItemMore().build();
    }

    /**
     * Link and multi-forward menus are built from the identical five-item chain.
     */
    @Override
    public List<IChatListLongClickMenu> createLinkMenus(ISDPMessage msg) {
        return (null == msg || ContentType.LINK != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg)
                        .buildMenuItemForward()
                        .buildMenuItemRecall()
                        .buildMenuItemCollection()
                        .buildMenuItemDelete()
                        .buildMenuItemMore().build();
    }

    /**
     * Despite the method name, the guard accepts ContentType.ASSOCIATE messages; any other type
     * yields an empty list.
     */
    @Override
    public List<IChatListLongClickMenu> createMultiForwardMenus(ISDPMessage msg) {
        return (null == msg || ContentType.ASSOCIATE != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg)
                        .buildMenuItemForward()
                        .buildMenuItemRecall()
                        .buildMenuItemCollection()
                        .buildMenuItemDelete()
                        .buildMenuItemMore().build();
    }

    /**
     * The served type is ContentType.STREAM; the menu offers only delete and more, with no
     * forward, recall or collection.
     */
    @Override
    public List<IChatListLongClickMenu> createPCFileMenus(ISDPMessage msg) {
        return (null == msg || ContentType.STREAM != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg)
                        .buildMenuItemDelete()
                        .buildMenuItemMore().build();
    }

    /**
     * Rich messages get copy, share and assign like text, but no collection item, which is the one
     * difference from the text chain.
     */
    @Override
    public List<IChatListLongClickMenu> createRichMenus(ISDPMessage msg) {
        return (null == msg || ContentType.RICH != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg)
                        .buildMenuItemCopy()
                        .buildMenuItemForward()
                        .buildMenuItemShare()
                        .buildMenuItemRecall()
                        .buildMenuItemAssign()
                        .buildMenuItem2Todo()
                        .buildMenuItemDelete()
                        .buildMenuItemMore().build();
    }

    /**
     * The guard accepts ContentType.CONTROL messages, giving them the same delete-and-more menu as
     * smiley messages.
     */
    @Override
    public List<IChatListLongClickMenu> createShakeMenus(ISDPMessage msg) {
        return (null == msg || ContentType.CONTROL != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg)
                        .buildMenuItemDelete()
                        .buildMenuItemMore().build();
    }

    @Override
    public List<IChatListLongClickMenu> createSmileyMenus(ISDPMessage msg) {
        return (null == msg || ContentType.SMILEY != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg)
                        .buildMenuItemDelete()
                        .buildMenuItemMore().build();
    }

    /**
     * Text builds nine items; copy and assign appear only here and in the rich menu.
     */
    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage msg) {
        return (null == msg || ContentType.TEXT != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg)
                        .buildMenuItemCopy()
                        .buildMenuItemForward()
                        .buildMenuItemShare()
                        .buildMenuItemRecall()
                        .buildMenuItemAssign()
                        .buildMenuItemCollection()
                        .buildMenuItem2Todo()
                        .buildMenuItemDelete()
                        .buildMenuItemMore().build();
    }

    /**
     * The context is needed only by buildMenuItemSave, which makes video the one type with a save
     * item and the one method here taking a Context.
     */
    @Override
    public List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage msg) {
        return (null == msg || ContentType.VIDEO != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg)
                        .buildMenuItemForward()
                        .buildMenuItemRecall()
                        .buildMenuItemSave(context)
                        .buildMenuItemCollection()
                        .buildMenuItemDelete()
                        .buildMenuItemMore().build();
    }

    /**
     * Accepts ContentType.SYSTEM; system messages can only be deleted.
     */
    @Override
    public List<IChatListLongClickMenu> createSystemP2PMenus(ISDPMessage msg) {
        return (null == msg || ContentType.SYSTEM != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg).buildMenuItemDelete().build();
    }

    /**
     * Article messages get forward, collection, delete and more, and no recall item is built for
     * them.
     */
    @Override
    public List<IChatListLongClickMenu> createSystemPsPArticleMenus(ISDPMessage msg) {
        return (null == msg || ContentType.ARTICLE != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg)
                        .buildMenuItemForward()
                        .buildMenuItemCollection()
                        .buildMenuItemDelete()
                        .buildMenuItemMore().build();
    }

    /**
     * Picture builds ten items, the most of any type. These include add-to-smiley and
     * view-smiley-album, which no other method builds.
     */
    @Override
    public List<IChatListLongClickMenu> createPictureMenus(ISDPMessage msg) {
        return (null == msg || ContentType.PICTURE != getMessageType(msg))?
                new ArrayList<IChatListLongClickMenu>():
                new MessageLongClickMenuBuilder(msg)
                        .buildMenuItemForward()
                        .buildMenuItemForwardNetDisk()
                        .buildMenuItemShare()
                        .buildMenuItemRecall()
                        .buildMenuItemCollection()
                        .buildMenuItemAddToSmiley()
                        .buildMenuItemViewSmileyAlbum()
                        .buildMenuItem2Todo()
                        .buildMenuItemDelete()
                        .buildMenuItemMore().build();
    }

    /**
     * Resolves the content-type string through ContentType.getTypeByString. Callers must check msg
     * for null first, because msg.getContentType() is called unconditionally.
     */
    protected ContentType getMessageType(ISDPMessage msg) {
        return ContentType.getTypeByString(msg.getContentType());
    }
}
