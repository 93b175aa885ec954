package nd.sdp.android.im.core.im.messagePool;

import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Looks up what the local store doesn't know yet about the sender of a received message: the
 * one-to-one conversation of an unknown conversation id (then the messages parked for it in the
 * UnknownMessagePool are delivered, or acked and dropped when the server has no such
 * conversation), and the official account of an agent. One request per key runs at a time.
 */
public enum UnknownContactProcessor {
    INSTANCE;

    private static final String TAG = "UnknownContact";

    /**
     * Keys of the requests in flight: "p2p:" plus the conversation id, and "psp:" plus the agent.
     * A second request for a running key is dropped, not queued.
     */
    private final Set<String> mRunning = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /** Fetches the one-to-one conversation conversationId, creates it locally and delivers its parked messages. */
    public void doRequestP2PEntityGroup(final String conversationId) {
        // Set.add is the atomic check-and-claim; only the caller that adds the key starts a
        // request.
        if (TextUtils.isEmpty(conversationId) || !mRunning.add("p2p:" + conversationId)) {
            return;
        }
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    P2PEntityGroup group = null;
                    // Separates an answer without a member from a failed request. Only the answer
                    // drops the parked messages. After a failure they stay parked for a later
                    // request.
                    boolean reached = false;
                    try {
                        group = P2PEntityGroupCom.getP2PEntityGroupByConversation(conversationId);
                        reached = true;
                    } catch (Exception e) {
                        Log.w(TAG, "conversation " + conversationId + " not fetched: " + e.getMessage());
                    }
                    UnknownMessagePool pool = IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool();
                    String member = group == null ? null : group.getMember();
                    if (TextUtils.isEmpty(member)) {
                        if (reached) {
                            // The server doesn't know the conversation: its messages can't be shown.
                            pool.abandonMessage(conversationId);
                        }
                        return;
                    }
                    MessageEntity entity = MessageEntity.getType(member);
                    IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(conversationId, member,
                            EntityGroupType.P2P, entity == null ? MessageEntity.PERSON : entity);
                    // Runs only after the conversation is created, so the parked messages are
                    // delivered into an existing conversation.
                    pool.processMessage(conversationId);
                } finally {
                    // Frees the key even when the request throws, so a later message can ask
                    // again.
                    mRunning.remove("p2p:" + conversationId);
                }
            }
        });
    }

    /** Fetches and stores the (enterprise) official account with the id agent when it is missing locally. */
    public void doRequestPspInfo(final String agent) {
        final long pspId = StringUtils.getLong(agent);
        // An agent that gives no positive id is ignored.
        if (pspId <= 0 || !mRunning.add("psp:" + agent)) {
            return;
        }
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    OfficialAccountWrapper.updateMissingEntFromNet(pspId);
                } finally {
                    mRunning.remove("psp:" + agent);
                }
            }
        });
    }

    /** Forgets the running requests (the user logged out). */
    public void clear() {
        // Tasks still running are not stopped. Until they finish, a new request for the same key
        // can run next to them.
        mRunning.clear();
    }

    private static void run(final Runnable task) {
        // Runs the task on the io scheduler. The returned Subscription is not kept, so nothing can
        // cancel the task.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                task.run();
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An exception thrown by the task ends here and is only logged.
                Log.w(TAG, "request failed: " + e);
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
    }
}
