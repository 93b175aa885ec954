/*
 * A single enum instance holds the IM SDK's shared factories and pools. Three factories are built
 * once in the constructor and returned as they are; the conversation synchronize factory and the
 * unknown message pool are created lazily under the instance lock, and ConversationManager is
 * initialised on first request. clear drops the lazy objects and resets the manager, plugin
 * manager and ack poster, so a later getter call builds fresh state. getPluginManager returns null
 * until initPlugin has run.
 */
package nd.sdp.android.im.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationCreatorFactory;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.conversation.ConversationSynchronizeFactory;
import nd.sdp.android.im.core.im.conversation.impl.conversationGetter.ConversationGetterFactory;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMAckPoster;
import nd.sdp.android.im.core.im.imCore.messageReceiver.MessageReceiverFactory;
import nd.sdp.android.im.core.im.messagePool.UnknownMessagePool;
import nd.sdp.android.im.plugin.PluginManager;

public enum  IMSDKInstanceHolder {
    INSTANCE;

    private volatile ConversationSynchronizeFactory conversationSynchronizeFactory;
    private volatile boolean initialized = false;
    private volatile UnknownMessagePool unknownMessagePool;
    private ConversationGetterFactory conversationGetterFactory;
    private MessageReceiverFactory messageReceiverFactory;
    private ConversationCreatorFactory conversationCreatorFactory;

    private PluginManager pluginManager;

    IMSDKInstanceHolder() {
        conversationGetterFactory = new ConversationGetterFactory();
        messageReceiverFactory = new MessageReceiverFactory();
        conversationCreatorFactory = new ConversationCreatorFactory();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public synchronized ConversationManager getConversationManager() {
        ConversationManager t = ConversationManager.INSTANCE;
        // The flag makes init run once between clear calls; clear resets it so the next request
        // runs init again.
        if(!initialized)
        {
            t.init();
            initialized = true;
        }
        return t;
    }

    @NonNull
    public synchronized ConversationSynchronizeFactory getConversationSynchronizeFactory() {
        if(conversationSynchronizeFactory == null)
        {
            conversationSynchronizeFactory = new ConversationSynchronizeFactory();
        }
        return conversationSynchronizeFactory;
    }

    @NonNull
    public synchronized UnknownMessagePool getUnknownMessagePool()
    {
        if(unknownMessagePool == null) {
            unknownMessagePool = new UnknownMessagePool();
        }
        return unknownMessagePool;
    }

    @NonNull
    public ConversationGetterFactory getConversationGetterFactory() {
        return conversationGetterFactory;
    }

    @NonNull
    public MessageReceiverFactory getMessageReceiverFactory() {
        return messageReceiverFactory;
    }

    @NonNull
    public ConversationCreatorFactory getConversationCreatorFactory() {
        return conversationCreatorFactory;
    }

    public void clear() {
        conversationSynchronizeFactory = null;
        // Skips ConversationManager.clear when init never ran through getConversationManager.
        if(initialized)
        {
            ConversationManager.INSTANCE.clear();
            initialized = false;
        }
        unknownMessagePool = null;
        if(pluginManager!= null){
            pluginManager.clear();
        }
        IMAckPoster.INSTANCE.clear();
    }

    public void initPlugin(Context context) {
        // Each call replaces the previous PluginManager without clearing it.
        pluginManager = new PluginManager(context);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
