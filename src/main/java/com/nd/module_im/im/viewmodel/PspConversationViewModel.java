/*
 * View model for an official-account conversation row. It loads the display name from the PSP
 * contact cache, opens ChatFragment_Psp and builds a long-press menu. getUpTime emits the larger
 * of the inherited up-time and a 0/1 weight flag from readName, which merges a one-shot lookup
 * with updates driven by the init publisher. getBigTitle combines the unread count, the end-time
 * extension and the latest message through ArticleAdsCombiner.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.viewmodel.priority.OfficialWeightPriority;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.viewInterface.conversationmenu.ConversationMenuDialog;
import com.nd.module_im.viewInterface.conversationmenu.DeleteMenuItem;
import com.nd.module_im.viewInterface.conversationmenu.MarkReadMenuItem;
import com.nd.module_im.viewInterface.conversationmenu.MenuItem;
import com.nd.module_im.viewInterface.conversationmenu.OfficialAccountMenuItem;
import com.nd.module_im.viewInterface.conversationmenu.TopConversationMenuItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.PspInitPublisher;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 公众号会话
 */
public class PspConversationViewModel extends RecentConversation {

    public PspConversationViewModel(@NonNull IConversation mLastConversation, @NonNull String entityUri) {
        super(mLastConversation, entityUri);
        // Adds a weight rule to the inherited sortRules after the parent constructor has set up
        // the conversation.
        sortRules.add(new OfficialWeightPriority());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Observable<CharSequence> loadName(Context context, boolean shortName) {
        IContactMemoryCache cache = ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.PSP);
        Observable<NameValue> observable = cache.getDisplayName(contactId);
        // Short names take every emission of getDisplayName; full names keep only entries whose
        // first flag is set.
        if (!shortName) {
            observable = observable.filter(new NameFirstFlagFilter(this));
        }

        // concatWith subscribes to the keep-action name stream only after the display-name stream
        // completes, so its names always follow the first ones.
        return observable.concatWith(cache.getKeepActionDisplayName(ContactCacheType.PSP, contactId))
                .map(NameValue.toCharSequence());
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        return ChatFragment_Psp.class;
    }

    @Override
    public boolean onLongClick(View view) {
        ArrayList<MenuItem> itemList = new ArrayList<>();

        int unReadCount = conversation.getUnreadMessageAmount();
        OfficialAccountDetail psp = OfficialAccountWrapper.getOfficialAccountByUri(contactId);
        //公众号且不能为订阅号即可标记已读
        if (unReadCount > 0 && psp != null && !"SUB".equals(psp.getType())) {
            itemList.add(new MarkReadMenuItem(this));
        }
        if (psp != null) {
            itemList.add(new OfficialAccountMenuItem(psp));
        }
        itemList.add(new TopConversationMenuItem(this));
        itemList.add(new DeleteMenuItem(this));
        ConversationMenuDialog.showMenu(view.getContext(), itemList);
        return true;
    }

    /**
     * 是否公众号权重大于0
     *
     * @return 权重是否大于0的订阅对象
     */
    private Observable<Long> readName() {
        // The first branch computes the flag once on an io thread; the second recomputes it each
        // time the init publisher emits an account list. merge forwards values from both as they
        // arrive.
        Observable<Long> first = Observable.create(new PspWeightCheckOnSubscribe(this)).subscribeOn(Schedulers.io());
        Observable<Long> mapObservable = PspInitPublisher.INTSANCE.getInitPublisher().map(new PspWeightMapper(this));
        return Observable.merge(first, mapObservable);
    }

    @Override
    public Observable<Long> getUpTime() {
        // combineLatest emits only after both sources have emitted, then again on every later
        // change. Example: a base of 0 and a flag of 1 give 1.
        return Observable.combineLatest(super.getUpTime(), readName(), new MaxLongCombiner(this));
    }

    @Override
    public Observable<Pair<String, String>> getBigTitle() {
        // The current extension is read once and emitted first, paired with false, so the title
        // can be computed before the extension stream emits anything; later changes come from
        // getExtObservable.
        final IConversationExt_EndTime endTime = conversation.getExtraInfo(IConversationExt_EndTime.class);
        return Observable.combineLatest(getUnreadCount(), Observable.just(new Pair<>(endTime, false))
                        .mergeWith(conversation.getExtObservable(IConversationExt_EndTime.class)),
                conversation.getLatestMsg(), new ArticleAdsCombiner(this));
    }

}
