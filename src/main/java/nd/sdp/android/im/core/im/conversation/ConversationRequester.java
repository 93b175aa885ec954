package nd.sdp.android.im.core.im.conversation;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Asks the server for the conversation id of a one-to-one conversation whose local copy has none
 * yet (the P2P entity group between the current user and the chatter) and hands the answer to the
 * conversation. A request that could not reach the server is kept and sent again by
 * sendUnSendRequest, for example once the IM connection is back.
 */
public final class ConversationRequester {
    private static final String TAG = "ConversationRequester";

    /** Chatter uri -> entity of the requests running now. */
    private static final Map<String, MessageEntity> sRunning = new ConcurrentHashMap<>();
    /** Chatter uri -> entity of the requests that failed and wait to be sent again. */
    private static final Map<String, MessageEntity> sUnsent = new ConcurrentHashMap<>();

    private ConversationRequester() {
    }

    /** Requests the conversation id of the chat with uri in the background (once at a time per uri). */
    public static void getConversationByEntityFromServer(final String uri, final MessageEntity entity) {
        // An empty uri is ignored. While a request for the uri runs, a second call does nothing
        // and its entity is dropped.
        if (TextUtils.isEmpty(uri) || sRunning.containsKey(uri)) {
            return;
        }
        // A null entity is kept as PERSON; ConcurrentHashMap accepts no null values, and a retry
        // needs one.
        sRunning.put(uri, entity == null ? MessageEntity.PERSON : entity);
        // A new try replaces any retry still waiting for this uri.
        sUnsent.remove(uri);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String conversationId = null;
                boolean reached = false;
                try {
                    P2PEntityGroup group = P2PEntityGroupCom.getP2PEntityGroupByUri(uri);
                    // Set only once the server call returned; a null group still counts as reached
                    // and is not retried.
                    reached = true;
                    conversationId = group == null ? null : group.getConvid();
                } catch (Exception e) {
                    Log.w(TAG, "conversation of " + uri + " not fetched: " + e.getMessage());
                } finally {
                    // Removed in finally so a later call for the uri can run after a failure too.
                    // Only requests that never reached the server are kept for sendUnSendRequest.
                    MessageEntity requested = sRunning.remove(uri);
                    if (!reached && requested != null) {
                        sUnsent.put(uri, requested);
                    }
                }
                // The conversation hears the result even on failure, then with a null id. An
                // exception here reaches onError below, which only logs it.
                deliver(uri, conversationId);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.w(TAG, "conversation request of " + uri + " failed: " + e);
            }

            @Override
            public void onNext(String s) {
            }
        });
    }

    /** Sends again the requests that could not reach the server. */
    public static void sendUnSendRequest() {
        // Iterates a copy, because each request it starts removes its uri from sUnsent.
        Set<Map.Entry<String, MessageEntity>> pending = new ConcurrentHashMap<>(sUnsent).entrySet();
        for (Map.Entry<String, MessageEntity> entry : pending) {
            getConversationByEntityFromServer(entry.getKey(), entry.getValue());
        }
    }

    private static void deliver(String uri, String conversationId) {
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getConversationByUri(uri, EntityGroupType.P2P);
        // Only a P2P conversation implementation gets the id; null or any other kind is ignored.
        if (conversation instanceof ConversationImpl_P2P) {
            ((ConversationImpl_P2P) conversation).notifyGetConversationIdResult(conversationId);
        }
    }
}
