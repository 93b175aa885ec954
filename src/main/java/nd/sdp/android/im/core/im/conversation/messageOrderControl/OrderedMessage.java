package nd.sdp.android.im.core.im.conversation.messageOrderControl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

public class OrderedMessage {
    /**
     * Maps content type to its pending-message queue. The concurrent map allows queues to be
     * looked up and removed from more than one thread.
     */
    ConcurrentHashMap<String, ConcurrentLinkedQueue<SDPMessageImpl>> queues = new ConcurrentHashMap<>();

    public OrderedMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null only for a null content type. Otherwise it returns the stored queue, creating
     * and storing an empty one if absent, so callers never get null for a real type.
     */
    public ConcurrentLinkedQueue<SDPMessageImpl> getQueue(String contentType) {
        if (contentType == null) return null;
        ConcurrentLinkedQueue<SDPMessageImpl> obj = queues.get(contentType);
        // putIfAbsent keeps the first stored queue when two threads create one at the same time.
        if (obj == null) {
            obj = new ConcurrentLinkedQueue<>();
            ConcurrentLinkedQueue<SDPMessageImpl> existing = queues.putIfAbsent(contentType, obj);
            if (existing != null) {
                obj = existing;
            }
        }
        return obj;
    }

    public void remove(String contentType) {
        if (contentType != null) {
            queues.remove(contentType);
        }
    }

    /**
     * Each queue is emptied before the map is cleared, so a caller still holding a queue sees it
     * empty.
     */
    public void clear() {
        for (ConcurrentLinkedQueue<SDPMessageImpl> q : queues.values()) {
            q.clear();
        }
        queues.clear();
    }
}
