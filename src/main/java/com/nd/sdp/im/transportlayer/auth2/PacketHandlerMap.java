/*
 * Routes incoming notification packets to handlers by an integer key taken from the packet's
 * priority field. The constructor fills a SparseArray once with fixed key/handler pairs.
 * getHandler then looks a handler up by key and returns null when nothing is registered.
 * PacketTransportObserver uses this lookup when it dispatches server notifications.
 */
package com.nd.sdp.im.transportlayer.auth2;

import android.util.SparseArray;

import com.nd.sdp.im.transportlayer.notifyhandler.DeliveredNotifyHandler;
import com.nd.sdp.im.transportlayer.notifyhandler.InboxBatchNotifyHandler;
import com.nd.sdp.im.transportlayer.notifyhandler.InboxNotifyHandler;
import com.nd.sdp.im.transportlayer.notifyhandler.KickOffNotifyHandler;
import com.nd.sdp.im.transportlayer.notifyhandler.KickedNotifyHandler;
import com.nd.sdp.im.transportlayer.notifyhandler.MemberLoginNotifyHandler;
import com.nd.sdp.im.transportlayer.notifyhandler.MemberLogoutNotifyHandler;
import com.nd.sdp.im.transportlayer.notifyhandler.NotifyHandler;
import com.nd.sdp.im.transportlayer.notifyhandler.PartnerReadNotifyHandler;
import com.nd.sdp.im.transportlayer.notifyhandler.ReadNotifyHandler;
import com.nd.sdp.imapp.fix.Hack;

public class PacketHandlerMap {
    /**
     * Keyed by the priority value itself, so negative keys work directly with no offset or
     * mapping.
     */
    private SparseArray<NotifyHandler> handlers = new SparseArray<>();

    @SuppressWarnings("JavadocReference")
    public PacketHandlerMap() {
        // 为各种协议提供的相应处理函数
        registerHandlers();
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("JavadocReference")
    private void registerHandlers() {
        // The keys are fixed protocol codes and each appears once; a repeated key would overwrite
        // the earlier handler, because SparseArray.put replaces existing entries.
        registerHandler(-20486, new InboxNotifyHandler());
        registerHandler(-20487, new InboxBatchNotifyHandler());
        registerHandler(-28720, new ReadNotifyHandler());
        registerHandler(-16386, new KickOffNotifyHandler());
        registerHandler(-28721, new DeliveredNotifyHandler());
        registerHandler(-28722, new PartnerReadNotifyHandler());

        registerHandler(-28928, new MemberLoginNotifyHandler());
        registerHandler(-28929, new MemberLogoutNotifyHandler());
        registerHandler(-28930, new KickedNotifyHandler());
    }

    @SuppressWarnings("JavadocReference")
    private boolean registerHandler(int priority, NotifyHandler handler) {
        boolean success = true;
        // A null handler is never stored and the method returns false, but registerHandlers
        // ignores the result.
        if (handler == null) {
            success = false;
        } else {
            this.handlers.put(priority, handler);
        }
        return success;
    }

    @SuppressWarnings("JavadocReference")
    public NotifyHandler getHandler(int priority) {
        // Returns null for any key not registered above, and the caller then drops the packet.
        return this.handlers.get(priority);
    }

}
