/*
 * Group entry in the recent list, with special handling for burn groups, meaning those for which
 * GroupUtils.isBurnGroup is true for the numeric contact id. For burn groups, the summary hides
 * the message text and shows an optional at-me tag plus a fixed phrase. The latest message is
 * flagged as hidden, and drafts come back empty. Names come from the group contact cache. The
 * label puts the text of GroupUtils.getGroupNameByGid in front and a level label after. Opening a
 * chat picks the burn or normal group fragment. When community is on, long press is decided
 * asynchronously against the department groups.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.level.GroupLevelNotifier;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * 群组会话类型
 *
 */
public class GroupConversation extends RecentConversation {

    public GroupConversation(@NonNull IConversation conversation, @NonNull String contactId) {
        super(conversation, contactId);
    }

    @Override
    protected Observable<ArrayMap<String, Object>> buildMessageInfo(final Context context, final ISDPMessage message, final int callerId) {
        // StringUtils.getLong parses the string contact id. The burn check picks between the
        // custom summary below and the base summary.
        if (GroupUtils.isBurnGroup(StringUtils.getLong(contactId))) {

            // Emits exactly one value and then completes. The value is an empty string when there
            // are no pending at-me entries, and a colored bracketed tag otherwise. combineLatest
            // needs every source to emit at least once, so the empty emission is required even
            // when there is nothing to show.
            Observable<CharSequence> atMessageTip = Observable.create(new Observable.OnSubscribe<CharSequence>() {

                @Override
                public void call(Subscriber<? super CharSequence> subscriber) {
                    emitAtMessageTip(subscriber);
                }

                public void emitAtMessageTip(Subscriber<? super CharSequence> subscriber) {

                    // Reads the at-me list from the SDK conversation found by the message's
                    // conversation id, not from the conversation field held by this instance.
                    ArrayList<AtMeInfo> listAtMeInfo = _IMManager.instance.getConversation(message.getConversationId()).getExtraInfo(IConversationExt_At.class).getAtMsgList();

                    if (listAtMeInfo == null || listAtMeInfo.isEmpty()) {
                        subscriber.onNext("");
                    } else {
                        // The tag is the localized text in square brackets followed by a
                        // full-width space. The color span runs from 0 to the tag's full length,
                        // so it covers the brackets and the space too.
                        String bracketsTip = "[" + context.getString(R.string.im_chat_at_msg_tip_many) + "]　";
                        SpannableStringBuilder result = new SpannableStringBuilder();
                        result.append(bracketsTip);
                        result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.im_chat_someone_at_you)), 0, bracketsTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        subscriber.onNext(result);
                    }

                    subscriber.onCompleted();
                }
            });

            // Rebuilds the summary whenever the time label, the unread count or the at tag
            // changes. Nothing is emitted until all three have emitted once.
            return Observable.combineLatest(
                MessageUtils.getTimeLabelObservable(message),
                getUnreadCount(),atMessageTip, new Func3<CharSequence, Integer, CharSequence, ArrayMap<String, Object>>() {
                    @Override
                    public ArrayMap<String, Object> call(CharSequence time, Integer unreadCount, CharSequence atMessageTip) {
                        return buildBurnSummary(time, unreadCount, atMessageTip);
                    }

                    public ArrayMap<String, Object> buildBurnSummary(CharSequence time, Integer unreadCount, CharSequence atMessageTip) {
                        // Uses the same msg, time and content keys as MessageSummaryFunc, so burn
                        // and normal summaries can be read the same way.
                        ArrayMap<String, Object> latestContent = new ArrayMap<>();
                        latestContent.put("msg", message);
                        latestContent.put("time", time);

                        SpannableStringBuilder contentSpan = new SpannableStringBuilder();
                        CharSequence content;
                        // The message text is never shown for burn groups. With unread count 3,
                        // the new-message phrase is used and drawn in the unread color. With 0,
                        // the plain phrase is drawn in the normal list text color.
                        if(unreadCount > 0){
                            content = context.getString(R.string.im_chat_burn_msg_group_recent_contact_content_new_msg);
                        }else{
                            content = context.getString(R.string.im_chat_burn_msg_group_recent_contact_content);
                        }
                        contentSpan.append(content);

                        if(unreadCount > 0) {
                            contentSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.im_chat_burn_group_recent_content_unread_color)), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else{
                            contentSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.chatlist_txt_color)), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // The at tag goes before the phrase, so an empty tag leaves only the
                        // phrase.
                        SpannableStringBuilder result = new SpannableStringBuilder();
                        result.append(atMessageTip);
                        result.append(contentSpan);

                        latestContent.put("content", result);
                        return latestContent;
                    }
                });
        }

        // Non-burn groups use the base summary unchanged.
        return super.buildMessageInfo(context, message, callerId);
    }

    @Override
    protected Observable<Boolean> shouldShowLatest() {
        // Emits false for burn groups so their latest message is not shown. The burn check runs at
        // subscription, not when this method is called.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                emitNotBurn(subscriber);
            }

            public void emitNotBurn(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(!GroupUtils.isBurnGroup(StringUtils.getLong(contactId)));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    @NonNull
    public Observable<CharSequence> loadName(Context context, boolean isAlone) {
        IContactMemoryCache cache = ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP);
        // isAlone decides which of the cache's emissions are kept.
        Observable<NameValue> nextNames = cache.getDisplayName(contactId);
        // When not alone, only NameValue entries whose first flag is true pass through; what first
        // means is set by the cache.
        if(!isAlone) {
            nextNames = nextNames.filter(new Func1<NameValue, Boolean>() {
                @Override
                public Boolean call(NameValue value) {
                    return getFirstFlag(value);
                }

                public Boolean getFirstFlag(NameValue value) {
                    return value.first;
                }
            });
        }
        // Once the first stream completes, concatWith subscribes to the cache's keep-action
        // stream, so later name changes keep flowing. Only the second field, the name text, is
        // emitted.
        return nextNames
                .concatWith(cache.getKeepActionDisplayName(ContactCacheType.GROUP, contactId))
                .map(new Func1<NameValue, CharSequence>() {
                    @Override
                    public CharSequence call(NameValue name) {
                        return getSecondValue(name);
                    }

                    public CharSequence getSecondValue(NameValue name) {
                        return name.second;
                    }
                });
    }

    @Override
    @NonNull
    public Observable<CharSequence> getName(final Context context, int callerId) {
        // The base name stream supplies the middle part of the final label.
        final Observable<CharSequence> groupTypeName = super.getName(context, callerId);
        // Calls GroupUtils.getGroupNameByGid once per subscription. The lines below run it on an
        // io thread and deliver the result on the main thread.
        Observable<CharSequence> burnStatus = Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                emitBurnStatus(subscriber);
            }

            public void emitBurnStatus(Subscriber<? super CharSequence> subscriber) {
                subscriber.onNext(GroupUtils.getGroupNameByGid(contactId));
                subscriber.onCompleted();
            }
        });

        // Merging an immediate empty string with the io result lets combineLatest emit a label
        // before the lookup finishes. The prefix is replaced once the lookup arrives.
        Observable<CharSequence> defaultBurnStatus = Observable.just("");
        Observable<CharSequence> groupBurnStatus = burnStatus.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // The literals 20 and false go straight to the level notifier, which defines their
        // meaning.
        Observable<? extends CharSequence> levelLabel = GroupLevelNotifier.getInstance().observeLevelLabel(context, contactId, 20, callerId, false);

        return Observable.combineLatest(groupTypeName,Observable.merge(defaultBurnStatus, groupBurnStatus), levelLabel,
                new Func3<CharSequence, CharSequence, CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence groupTypeName, CharSequence burnStatus, CharSequence levelLabel) {
                        return joinSummary(groupTypeName, burnStatus, levelLabel);
                    }

                    // Plain appends with no separator, in the order prefix, base name, level
                    // label. For example, an empty prefix, name Team and label L2 give TeamL2.
                    public CharSequence joinSummary(CharSequence groupTypeName, CharSequence burnStatus, CharSequence levelLabel) {
                        SpannableStringBuilder summary = new SpannableStringBuilder();
                        summary.append(burnStatus);
                        summary.append(groupTypeName);
                        summary.append(levelLabel);
                        return summary;
                    }
                });
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        // The cached Group's message policy wins. GroupUtils is consulted only when the group is
        // not in the cache.
        IContactMemoryCache cache = ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP);
        Group cacheGroup = (Group) cache.getFromCache(contactId);

        if(cacheGroup != null){
            return cacheGroup.getMsgPolicy() == GroupMsgPolicy.Burn ? ChatFragment_BurnMsgGroup.class : ChatFragment_Group.class;
        }

        return GroupUtils.isBurnGroup(StringUtils.getLong(contactId)) ? ChatFragment_BurnMsgGroup.class : ChatFragment_Group.class;
    }

    @Override
    public Observable<ArrayMap<String, Object>> getDraft(final Context context, final int callerId) {
        // The burn check runs at subscription. Burn groups get an empty map instead of the stored
        // draft, so no draft is shown for them.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                emitBurnFlag(subscriber);
            }

           public void emitBurnFlag(Subscriber<? super Boolean> subscriber){
               subscriber.onNext(GroupUtils.isBurnGroup(StringUtils.getLong(contactId)));
               subscriber.onCompleted();
           }
        }).flatMap(new Func1<Boolean, Observable<ArrayMap<String, Object>>>() {
            @Override
            public Observable<ArrayMap<String, Object>> call(Boolean burn) {
                return loadDraft(burn);
            }

            public Observable<ArrayMap<String, Object>> loadDraft(Boolean burn) {
                if (burn) {
                    return Observable.just(new ArrayMap<String, Object>());
                } else {
                    // GroupConversation.super is needed inside the anonymous class to reach the
                    // base draft instead of recursing into this override.
                    return GroupConversation.super.getDraft(context, callerId);
                }
            }
        });
    }

    @Override
    public boolean onLongClick(final View view) {
        // Without community support, the base long-press behavior runs synchronously and its
        // result is returned as is.
        if (!CompPage_ChatList.isCommunityEnabled()) {
            return super.onLongClick(view);
        }

        // With community enabled, the department group list is loaded off the caller's flow. The
        // base long-press action runs only if this conversation's chatter id is not in that list.
        GroupUtils.getDepartmentGroups()
                .map(new Func1<List<Group>, Boolean>() {
                    @Override
                    public Boolean call(List<Group> groups) {
                        return isBurnGroupInList(groups);
                    }

                    public Boolean isBurnGroupInList(List<Group> groups) {
                        // Uses the conversation's chatter URI, not contactId, as the group id.
                        Long id = StringUtils.getLong(conversation.getChatterURI());
                        return GroupUtils.containsGroup(id,groups);
                    }
                })
                .compose(RxJavaUtils.<Boolean>applyDefaultSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isCommunity) {
                        onCommunityCheck(isCommunity);
                    }

                    public void onCommunityCheck(Boolean isCommunity) {
                        if (!isCommunity) {
                            GroupConversation.super.onLongClick(view);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed, so a failed department lookup leaves the long press
                    // with no action.
                    @Override
                    public void call(Throwable throwable) {
                        ignoreError(throwable);
                    }

                    public void ignoreError(Throwable throwable) {
                    }
                });
        // Returns true at once to consume the event, before the asynchronous check has finished.
        return true;
    }
}
