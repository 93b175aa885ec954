package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.factory.AudioViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.BoxViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.FileViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.LinkViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.MultiForwardViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.PCFileViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.PictureViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.PspArticleViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.RichViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.ShakeViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.SmileyViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.SystemP2PViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.TextViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.TipViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.UnknownViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.VideoViewFactory;
import com.nd.module_im.viewInterface.chat.callback.ViewFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Makes the view of a chat message row. A message's kind is a small positive key (its sort
 * key); the adapters sign it (+ sent by me, - received) and mark burn and blink messages, and
 * give the key back here to make the view.
 */
public enum ChatItemViewFactory {
    instance;

    /**
     * Keys with no constant here, and 0, fall to the unknown view in factoryOf.
     */
    static final int KEY_TEXT = 1;
    static final int KEY_AUDIO = 2;
    static final int KEY_VIDEO = 3;
    static final int KEY_FILE = 4;
    static final int KEY_PICTURE = 5;
    static final int KEY_ARTICLE = 6;
    static final int KEY_SYSTEM = 7;
    static final int KEY_BOX = 9;
    static final int KEY_STREAM = 11;
    static final int KEY_RICH = 13;
    static final int KEY_LINK = 14;
    static final int KEY_SMILEY = 16;
    static final int KEY_ASSOCIATE = 17;
    static final int KEY_SHAKE = 18;
    static final int KEY_TIP = 19;
    static final int KEY_UNKNOWN = 20;

    ChatItemViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** the content type value of the message ({@link ContentType#getValue()}) */
    public int getMasterType(ISDPMessage message) {
        // Gives the ContentType value rather than a sort key; a null message or an unknown type
        // gives UNKNOWN's value.
        ContentType type = message == null ? null : ContentType.getTypeByString(message.getContentType());
        return type == null ? ContentType.UNKNOWN.getValue() : type.getValue();
    }

    /** the kind of row that shows the message */
    public int getItemSortKey(ISDPMessage message) {
        // Order matters: a recalled message shows as a tip and a shaking one as a shake row,
        // whatever their content type.
        if (message == null) {
            return KEY_UNKNOWN;
        }
        if (MessageUtils.isRecalled(message)) {
            return KEY_TIP;
        }
        if (MessageUtils.isShaking(message)) {
            return KEY_SHAKE;
        }
        ContentType type = ContentType.getTypeByString(message.getContentType());
        // An unrecognised content type string shows as an unknown row rather than failing.
        if (type == null) {
            return KEY_UNKNOWN;
        }
        switch (type) {
            case TEXT:
                return KEY_TEXT;
            case AUDIO:
                return KEY_AUDIO;
            case VIDEO:
                return KEY_VIDEO;
            case FILE:
                return KEY_FILE;
            case PICTURE:
                return KEY_PICTURE;
            case ARTICLE:
                return KEY_ARTICLE;
            case SYSTEM:
                return KEY_SYSTEM;
            case BOX:
                return KEY_BOX;
            case STREAM:
                return KEY_STREAM;
            case RICH:
                return KEY_RICH;
            case LINK:
                return KEY_LINK;
            case SMILEY:
                return KEY_SMILEY;
            case ASSOCIATE:
                return KEY_ASSOCIATE;
            default:
                return KEY_UNKNOWN;
        }
    }

    /** the row kind of a message in the account chat list */
    public int getViewType(ISDPMessage message) {
        // Same value as getItemSortKey, so it comes unsigned; signing for sent or received is left
        // to the caller.
        return getItemSortKey(message);
    }

    /**
     * The row view of a kind; a positive key is a message sent by me. Each kind has its view
     * factory, which chooses the burn or effect variant.
     *
     * @param isBurn  a burn-after-reading message
     * @param isBlink a message with a text effect
     */
    public View createView(Context context, int sortKey, boolean isBurn, boolean isBlink) {
        // 0 counts as received and, after abs, gets the unknown view.
        boolean isSend = sortKey > 0;
        // Integer.MIN_VALUE stays negative under abs and falls to the unknown view.
        return factoryOf(Math.abs(sortKey)).createView(context, isSend, isBurn, isBlink);
    }

    /**
     * A new factory is made on every call; none is cached.
     */
    private static ViewFactory factoryOf(int key) {
        switch (key) {
            case KEY_TEXT:
                return new TextViewFactory();
            case KEY_AUDIO:
                return new AudioViewFactory();
            case KEY_VIDEO:
                return new VideoViewFactory();
            case KEY_FILE:
                return new FileViewFactory();
            case KEY_PICTURE:
                return new PictureViewFactory();
            case KEY_ARTICLE:
                return new PspArticleViewFactory();
            case KEY_SYSTEM:
                return new SystemP2PViewFactory();
            case KEY_BOX:
                return new BoxViewFactory();
            case KEY_STREAM:
                return new PCFileViewFactory();
            case KEY_RICH:
                return new RichViewFactory();
            case KEY_LINK:
                return new LinkViewFactory();
            case KEY_SMILEY:
                return new SmileyViewFactory();
            case KEY_ASSOCIATE:
                // ASSOCIATE messages are shown by the multi-forward view.
                return new MultiForwardViewFactory();
            case KEY_SHAKE:
                return new ShakeViewFactory();
            case KEY_TIP:
                return new TipViewFactory();
            default:
                return new UnknownViewFactory();
        }
    }

    /** the row view of a forwarded message; see {@link #createView} */
    public View createItemView(Context context, int sortKey, boolean isBurn, boolean isBlink) {
        // Forwarded rows use exactly the same views as chat rows.
        return createView(context, sortKey, isBurn, isBlink);
    }
}
