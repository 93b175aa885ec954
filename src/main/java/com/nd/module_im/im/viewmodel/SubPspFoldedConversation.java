/*
 * Single folded row standing for all subscription-account conversations. It shows a fixed name and
 * icon, opens SubPspsActivity on click and offers only delete on long press. Its conversation
 * stream filters the subscription conversations, drops empty lists and points mLastConversation at
 * the first one. Its sort value comes from a cached score or from the last message time, and it
 * emits a fixed up-time of 0.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.SubPspsActivity;
import com.nd.module_im.viewInterface.conversationmenu.ConversationMenuDialog;
import com.nd.module_im.viewInterface.conversationmenu.DeleteMenuItem;
import com.nd.module_im.viewInterface.conversationmenu.MenuItem;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SubPspFoldedConversation extends FoldedRecentConversation {

    /**
     * -1 means not yet computed, so a real score of -1 is recomputed on every call.
     */
    private long cachedSortValue = -1;

    public SubPspFoldedConversation(IConversation lastPspConversation) {
        // A null representative is rejected here because getSortValue reads mLastConversation.
        ParamUtils.checkNotNull(lastPspConversation, "lastPspConversation == null");
        this.mLastConversation = lastPspConversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Observable<List<IConversation>> getConversationsObservable() {
        // The order of steps matters: empty lists must be dropped before LastConversationUpdater
        // reads index 0.
        return this.getAllConversationObservables()
                .map(new SubPspConversationFilter(this))
                .filter(new NonEmptyListFilter(this))
                .doOnNext(new LastConversationUpdater(this));
    }


    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, final int unconcerned) {
        return Observable.just(context.getString(R.string.im_chat_sub_psp_group));
    }


    @Override
    public void showAvatar(ImageView imageView) {
        imageView.setImageResource(R.drawable.chat_system_icon_subscription);
    }

    @Override
    public void clickAvatar(View v) {

    }

    @Override
    public void onClick(View v) {
        SubPspsActivity.start(v.getContext());
    }

    @Override
    public boolean onLongClick(View view) {
        ArrayList<MenuItem> itemList = new ArrayList<>();

        itemList.add(new DeleteMenuItem(this));

        ConversationMenuDialog.showMenu(view.getContext(), itemList);
        return true;
    }

    @Override
    public void delete() {
        // Removal runs on an io thread; success and errors go to the two actions.
        Observable.create(new RemoveSubPspConversationsOnSubscribe(this))
                .subscribeOn(Schedulers.io()).subscribe(new VoidResultAction(this), new ErrorPrintAction(this));
    }

    /**
     * 缓存排序值
     */
    @Override
    public void updateSortValue(long sortScore) {
        this.cachedSortValue = sortScore;
    }

    @Override
    public long getSortValue() {
        // A score cached through updateSortValue wins over the computed value.
        if (this.cachedSortValue != -1) return this.cachedSortValue;
        // Only the high 32 bits of the last message time are kept. Example: 0x0000000500000007
        // gives 5.
        this.cachedSortValue = this.mLastConversation.getLastMsgTime() >> 32;
        return cachedSortValue;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances compare equal, whatever their last conversation or cached score.
        if (obj instanceof SubPspFoldedConversation) {
            return true;
        }

        return false;
    }

    @Override
    public Observable<Long> getUpTime() {
        // Emits a single up-time of 0.
        return Observable.just(0L);
    }
}
