package nd.sdp.android.im.sdk.im.noDisturb;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationExtDBOperator;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_NoDisturb;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbCom;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbDetail;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimple;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimpleList;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;

/**
 * The "do not disturb" setting of the current user's conversations. It is kept as the
 * ConversationExt_NoDisturb extension of each conversation (conversationExt table), set on the
 * server through NoDisturbCom, and synced from the server's incremental list. Observers are told
 * of every change on the main thread.
 */
public enum NoDisturbManager {
    INSTANCE;

    private static final String KEY_SYNC_TIME = "no_disturb_sync_time_";
    private static final int PAGE_SIZE = 100;

    /**
     * Holds only conversations with no-disturb on; absence means off. It holds the settings of the
     * user in mLoadedUri.
     */
    private final ConcurrentHashMap<String, Boolean> mCache = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<INoDisturbObserver> mObservers = new CopyOnWriteArrayList<>();
    /**
     * The user whose settings mCache holds; null until the first load.
     */
    private volatile String mLoadedUri;

    public void addNoDisturbObserver(INoDisturbObserver observer) {
        // Null and an observer already added are ignored.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeNoDisturbObserver(INoDisturbObserver observer) {
        mObservers.remove(observer);
    }

    /** Whether the conversation's no-disturb is on. */
    public boolean isNoDisturb(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        load();
        Boolean value = mCache.get(conversationId);
        return value != null && value;
    }

    /**
     * Sets the conversation's no-disturb on the server and, when that worked, locally; false when
     * the server call failed. Blocks: not for the main thread.
     */
    public boolean setNoDisturb(String conversationId, boolean noDisturb) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        // The server is asked first. Local state changes only with its answer, and its modify time
        // and uri are stored.
        NoDisturbDetail detail = NoDisturbCom.setNoDisturb(conversationId, noDisturb);
        if (detail == null) {
            return false;
        }
        NoDisturbSimple simple = new NoDisturbSimple();
        simple.convid = conversationId;
        simple.no_disturb = noDisturb ? 1 : 0;
        saveOrDelete(simple, detail.getModifyTime(), detail.getUri());
        return true;
    }

    /**
     * Keeps the server's setting of one conversation: on (no_disturb 1) is saved, off removes the
     * local setting. updateTime is the server's modify time; uri the setter (may be null).
     */
    public void saveOrDelete(NoDisturbSimple entity, long updateTime, String uri) {
        if (entity == null || TextUtils.isEmpty(entity.convid)) {
            return;
        }
        load();
        // Any value other than 1 counts as off.
        boolean on = entity.no_disturb == 1;
        ConversationExt_NoDisturb ext = new ConversationExt_NoDisturb();
        ext.setConversationId(entity.convid);
        ext.initData(uri, on ? 1 : 0, updateTime);
        // With a loaded conversation, the change goes through it. Otherwise the conversationExt
        // row is written directly, keyed by conversation id and the extension's key.
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(entity.convid);
        if (conversation != null) {
            if (on) {
                conversation.saveOrUpdateExtraInfo(ext);
            } else {
                conversation.deleteExtraInfo(ext);
            }
        } else {
            ConversationExt row = new ConversationExt();
            row.setConversationIdAndKey(entity.convid, ext.getKey());
            if (on) {
                // The row value is the extension as Gson JSON, the form load() parses back.
                row.setValue(new Gson().toJson(ext));
                ConversationExtDBOperator.saveOrUpdate(row);
            } else {
                ConversationExtDBOperator.delete(row);
            }
        }
        // Only turning on a conversation already on is silent. An off for a conversation not in
        // the cache still notifies, as does every new on.
        Boolean old = on ? mCache.put(entity.convid, true) : mCache.remove(entity.convid);
        if (old == null || old != on) {
            notifyChanged(entity.convid, on);
        }
    }

    /** Drops the local setting of a conversation (for example of a group that was left). */
    public void reset(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        NoDisturbSimple simple = new NoDisturbSimple();
        simple.convid = conversationId;
        simple.no_disturb = 0;
        // No server call is made; the device clock gives the update time.
        saveOrDelete(simple, System.currentTimeMillis(), null);
    }

    /**
     * Fetches the settings changed on the server since the last sync, page by page, and keeps
     * them. Blocks: not for the main thread.
     */
    public void sync() {
        load();
        String key = KEY_SYNC_TIME + IMSDKGlobalVariable.getCurrentUri();
        // The sync time is kept per user uri and is 0 on a user's first sync.
        long since = IMSharedPreferenceUtils.getLong(key, 0);
        long newest = since;
        int offset = 0;
        while (true) {
            NoDisturbSimpleList page = NoDisturbCom.getIncrement(since, offset, PAGE_SIZE);
            if (page == null || page.entities == null || page.entities.isEmpty()) {
                break;
            }
            for (NoDisturbSimple item : page.entities) {
                // Every item gets the page's update time, not one of its own.
                saveOrDelete(item, page.updateTime, null);
            }
            // The newest time is saved only after all pages. If this method ends early by an
            // exception, the next sync starts from the old time again.
            newest = Math.max(newest, page.updateTime);
            // Offset moves by the items received: after two pages of 100, the next call asks from
            // 200.
            offset += page.entities.size();
            // Stops on a short page or once total is reached. With total 200, two full pages end
            // it without a third call.
            if (page.entities.size() < PAGE_SIZE || (page.total > 0 && offset >= page.total)) {
                break;
            }
        }
        // The stored time is written only when it moved.
        if (newest != since) {
            IMSharedPreferenceUtils.saveLong(key, newest);
        }
    }

    /** Reads the stored settings of the current user once (again after the user changed). */
    private void load() {
        String uri = IMSDKGlobalVariable.getCurrentUri();
        // Fast path without the lock. mLoadedUri is volatile, so a load finished on another thread
        // is seen here.
        if (uri != null && uri.equals(mLoadedUri)) {
            return;
        }
        synchronized (this) {
            if (uri != null && uri.equals(mLoadedUri)) {
                return;
            }
            // A user change empties the cache first, so one user's settings never answer for
            // another.
            mCache.clear();
            List<ConversationExt> all = ConversationExtDBOperator.getAllConversationExtInfo();
            String key = new ConversationExt_NoDisturb().getKey();
            if (all != null) {
                Gson gson = new Gson();
                for (ConversationExt row : all) {
                    // Rows of other extensions and rows with empty values are skipped.
                    if (!key.equals(row.getKey()) || TextUtils.isEmpty(row.getValue())) {
                        continue;
                    }
                    try {
                        IConversationExt_NoDisturb ext = gson.fromJson(row.getValue(), ConversationExt_NoDisturb.class);
                        if (ext != null && ext.isNoDisturb()) {
                            mCache.put(row.getConversationId(), true);
                        }
                    } catch (RuntimeException e) {
                        // a broken row counts as off
                    }
                }
            }
            // Set last, so the fast path passes only once the cache is filled. A null uri is never
            // treated as loaded, so the table is read again on every call.
            mLoadedUri = uri;
        }
    }

    private void notifyChanged(final String conversationId, final boolean noDisturb) {
        if (mObservers.isEmpty()) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                for (INoDisturbObserver observer : mObservers) {
                    observer.onNoDisturbStatusChanged(conversationId, noDisturb);
                }
            }
        };
        // Observers always run on the main thread: directly when already there, else posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
