package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.nd.module_im.im.adapter.RecentConversationAdapter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

/**
 * One row standing for several conversations (the subscription accounts, the community groups).
 * Its summary is the latest message among them and its unread count their sum.
 */
public abstract class FoldedRecentConversation implements IRecentConversation {

    /** the conversation with the latest message among the folded ones, may be null */
    IConversation mLastConversation;

    public FoldedRecentConversation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** the folded conversations, emitted again whenever they change */
    protected abstract Observable<List<IConversation>> getConversationsObservable();

    /** every conversation of the IM SDK, emitted again on each change */
    protected Observable<List<IConversation>> getAllConversationObservables() {
        return _IMManager.instance.getObservableConversations();
    }

    @Override
    public IConversation getConversation() {
        return mLastConversation;
    }

    @Override
    public String getConversationId() {
        return mLastConversation == null ? null : mLastConversation.getConversationId();
    }

    @Override
    public String getContactId() {
        return mLastConversation == null ? null : mLastConversation.getChatterURI();
    }

    @Override
    public int getItemType() {
        return RecentConversationAdapter.TYPE_NORMAL;
    }

    @Override
    public Observable<ArrayMap<String, Object>> getLatestMsgInfo(final Context context, final int callerId) {
        return getConversationsObservable()
                .switchMap(new Func1<List<IConversation>, Observable<ArrayMap<String, Object>>>() {
                    @Override
                    public Observable<ArrayMap<String, Object>> call(List<IConversation> conversations) {
                        IConversation latest = null;
                        for (IConversation conversation : conversations) {
                            if (latest == null || conversation.getLastMsgTime() > latest.getLastMsgTime()) {
                                latest = conversation;
                            }
                        }
                        ISDPMessage message = latest == null ? null : latest.getLatestMessage();
                        if (message == null) {
                            return Observable.just(new ArrayMap<String, Object>());
                        }
                        Observable<CharSequence> content = MessageUtils.getContentObservable(context, message)
                                .map(new Func1<String, CharSequence>() {
                                    @Override
                                    public CharSequence call(String s) {
                                        return s == null ? "" : s;
                                    }
                                });
                        return Observable.combineLatest(MessageUtils.getTimeLabelObservable(message), content,
                                new MessageSummaryFunc(FoldedRecentConversation.this, message));
                    }
                })
                .scan(new ArrayMap<String, Object>(), new MergeConversationFunc(this, context));
    }

    @Override
    public Observable<Integer> getUnreadCount() {
        return getConversationsObservable()
                .switchMap(new Func1<List<IConversation>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(List<IConversation> conversations) {
                        if (conversations.isEmpty()) {
                            return Observable.just(0);
                        }
                        List<Observable<Integer>> counts = new ArrayList<>();
                        for (IConversation conversation : conversations) {
                            counts.add(Observable.just(conversation.getUnreadMessageAmount())
                                    .concatWith(conversation.getUnreadCountObservable()));
                        }
                        return Observable.combineLatest(counts, new FuncN<Integer>() {
                            @Override
                            public Integer call(Object... args) {
                                int sum = 0;
                                for (Object arg : args) {
                                    sum += (Integer) arg;
                                }
                                return sum;
                            }
                        });
                    }
                })
                .distinctUntilChanged();
    }

    @Override
    public Observable<Boolean> getUnreadDot() {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> getUnDisturb() {
        return Observable.just(false);
    }

    @Override
    public Observable<Pair<String, String>> getBigTitle() {
        return Observable.just(new Pair<String, String>(null, null));
    }

    @Override
    public Observable<Boolean> getLastMessageReadStatus(Context context, int callerId) {
        return Observable.just(false);
    }

    @Override
    public int compareTo(@NonNull IRecentConversation another) {
        long mine = getSortValue();
        long other = another.getSortValue();
        if (mine == other) {
            return 0;
        }
        return mine > other ? -1 : 1;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
