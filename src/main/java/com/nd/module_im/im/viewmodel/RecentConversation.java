package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.adapter.RecentConversationAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.viewmodel.priority.BasePriority;
import com.nd.module_im.im.viewmodel.priority.DraftTimePriority;
import com.nd.module_im.im.viewmodel.priority.EndTimePriority;
import com.nd.module_im.im.viewmodel.priority.UpTimePriority;
import com.nd.module_im.viewInterface.conversationmenu.ConversationMenuDialog;
import com.nd.module_im.viewInterface.conversationmenu.DeleteMenuItem;
import com.nd.module_im.viewInterface.conversationmenu.MarkReadMenuItem;
import com.nd.module_im.viewInterface.conversationmenu.MenuItem;
import com.nd.module_im.viewInterface.conversationmenu.TopConversationMenuItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk._IMManager;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * A recent conversation row backed by one IM conversation. Subclasses choose the chat screen,
 * the name and the message summary of their kind (person, group, public account, agent).
 */
public abstract class RecentConversation implements IRecentConversation {

    @NonNull
    protected IConversation conversation;
    @NonNull
    protected String contactId;
    /** rules whose highest priority sorts the row; the last message time breaks ties */
    protected final List<BasePriority> sortRules = new ArrayList<>();

    private long cachedSortValue = -1;

    public RecentConversation(@NonNull IConversation conversation, @NonNull String contactId) {
        this.conversation = conversation;
        this.contactId = contactId;
        sortRules.add(new DraftTimePriority());
        sortRules.add(new UpTimePriority());
        sortRules.add(new EndTimePriority());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** the chat fragment that shows this conversation */
    public abstract Class<? extends ChatFragment> getChatClass();

    @Override
    public IConversation getConversation() {
        return conversation;
    }

    @Override
    public String getConversationId() {
        return conversation.getConversationId();
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public int getItemType() {
        return RecentConversationAdapter.TYPE_NORMAL;
    }

    /**
     * The display name. isAlone: the name is shown by itself (not beside other text), so every
     * cached value may be shown.
     */
    @NonNull
    public Observable<CharSequence> loadName(Context context, boolean isAlone) {
        return Observable.<CharSequence>just(contactId);
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int callerId) {
        return loadName(context, false);
    }

    /** whether the latest message is shown in the row */
    protected Observable<Boolean> shouldShowLatest() {
        return Observable.just(true);
    }

    @Override
    public Observable<ArrayMap<String, Object>> getLatestMsgInfo(final Context context, final int callerId) {
        Observable<ArrayMap<String, Object>> messageInfo = shouldShowLatest()
                .switchMap(new Func1<Boolean, Observable<ArrayMap<String, Object>>>() {
                    @Override
                    public Observable<ArrayMap<String, Object>> call(Boolean show) {
                        if (!show) {
                            return Observable.just(new ArrayMap<String, Object>());
                        }
                        return Observable.just(conversation.getLatestMessage())
                                .concatWith(conversation.getLatestMsg())
                                .switchMap(new Func1<ISDPMessage, Observable<ArrayMap<String, Object>>>() {
                                    @Override
                                    public Observable<ArrayMap<String, Object>> call(ISDPMessage message) {
                                        if (message == null) {
                                            return Observable.just(new ArrayMap<String, Object>());
                                        }
                                        return buildMessageInfo(context, message, callerId);
                                    }
                                });
                    }
                });
        // A draft, when there is one, is shown instead of the latest message.
        return Observable.combineLatest(getDraft(context, callerId), messageInfo,
                new Func2<ArrayMap<String, Object>, ArrayMap<String, Object>, ArrayMap<String, Object>>() {
                    @Override
                    public ArrayMap<String, Object> call(ArrayMap<String, Object> draft, ArrayMap<String, Object> message) {
                        return draft.isEmpty() ? message : draft;
                    }
                });
    }

    /** the summary map ("msg", "time", "content") of one message */
    protected Observable<ArrayMap<String, Object>> buildMessageInfo(final Context context, final ISDPMessage message, final int callerId) {
        Observable<CharSequence> content = MessageUtils.getContentObservable(context, message)
                .map(new Func1<String, CharSequence>() {
                    @Override
                    public CharSequence call(String s) {
                        return s == null ? "" : s;
                    }
                });
        return Observable.combineLatest(MessageUtils.getTimeLabelObservable(message), content,
                new Func2<CharSequence, CharSequence, ArrayMap<String, Object>>() {
                    @Override
                    public ArrayMap<String, Object> call(CharSequence time, CharSequence text) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("msg", message);
                        map.put("time", time);
                        map.put("content", text);
                        MessageUtils.addStatusIcon(context, map);
                        return map;
                    }
                });
    }

    /** the draft summary map, empty when there is no draft */
    public Observable<ArrayMap<String, Object>> getDraft(final Context context, final int callerId) {
        return Observable.create(new DraftOnSubscribe(this))
                .concatWith(conversation.getExtObservable(IConversationExt_Draft.class)
                        .map(new PairFirstDraftMapper(this)))
                .map(new DraftContentMapper(this, context, callerId));
    }

    @Override
    public Observable<Integer> getUnreadCount() {
        return Observable.just(conversation.getUnreadMessageAmount())
                .concatWith(conversation.getUnreadCountObservable())
                .distinctUntilChanged();
    }

    @Override
    public Observable<Boolean> getUnDisturb() {
        return Observable.defer(new rx.functions.Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(ConversationUtils.isNoDisturb(getConversationId()));
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> getUnreadDot() {
        return Observable.combineLatest(getUnDisturb(), getUnreadCount(), new Func2<Boolean, Integer, Boolean>() {
            @Override
            public Boolean call(Boolean unDisturb, Integer unread) {
                return unDisturb && unread != null && unread > 0;
            }
        });
    }

    @Override
    public Observable<Long> getUpTime() {
        IConversationExt_Up up = conversation.getExtraInfo(IConversationExt_Up.class);
        return Observable.just(new Pair<>(up, false))
                .concatWith(conversation.getExtObservable(IConversationExt_Up.class))
                .map(new Func1<Pair<IConversationExt_Up, Boolean>, Long>() {
                    @Override
                    public Long call(Pair<IConversationExt_Up, Boolean> pair) {
                        return pair.first == null ? 0L : pair.first.getUpTime();
                    }
                });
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
    public void showAvatar(ImageView avatarView) {
        MessageEntity entity = conversation.getChatterEntity();
        AvatarManger.instance.displayAvatar(entity, contactId, avatarView, true);
    }

    @Override
    public void clickAvatar(View v) {
        MessageEntity entity = conversation.getChatterEntity();
        AvatarManger.instance.clickAvatar(entity, contactId, v.getContext());
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = ActivityUtil.getChatIntent(context, contactId, getConversationId(), null, getChatClass());
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        ArrayList<MenuItem> itemList = new ArrayList<>();
        if (conversation.getUnreadMessageAmount() > 0) {
            itemList.add(new MarkReadMenuItem(this));
        }
        itemList.add(new TopConversationMenuItem(this));
        itemList.add(new DeleteMenuItem(this));
        ConversationMenuDialog.showMenu(view.getContext(), itemList);
        return true;
    }

    @Override
    public void delete() {
        final String conversationId = getConversationId();
        Observable.just(conversationId)
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String id) {
                        _IMManager.instance.removeConversation(id);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void updateSortValue(long sortValue) {
        cachedSortValue = sortValue;
    }

    @Override
    public long getSortValue() {
        long value = 0;
        for (BasePriority rule : sortRules) {
            value = Math.max(value, rule.getPriority(this));
        }
        if (value == 0) {
            value = conversation.getLastMsgTime() >> 32;
        }
        cachedSortValue = value;
        return value;
    }

    @Override
    public int compareTo(@NonNull IRecentConversation another) {
        long mine = getSortValue();
        long other = another.getSortValue();
        if (mine != other) {
            return mine > other ? -1 : 1;
        }
        String id = getConversationId();
        String otherId = another.getConversationId();
        if (id == null || otherId == null) {
            return 0;
        }
        return id.compareTo(otherId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecentConversation)) {
            return false;
        }
        String id = getConversationId();
        return id != null && id.equals(((RecentConversation) o).getConversationId());
    }

    @Override
    public int hashCode() {
        String id = getConversationId();
        return id == null ? 0 : id.hashCode();
    }
}
