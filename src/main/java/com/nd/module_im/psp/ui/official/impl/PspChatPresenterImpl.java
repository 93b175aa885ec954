/*
 * Chat presenter for an official-account conversation, built on ChatFragmentPresenter. Once a
 * conversation is resolved, it loads the account's menus off the main thread through
 * MenuOnSubscribe and MenuSubscriber. Those classes read back mContactId, mConversation and view.
 * onViewAttached has to run first, because it sets the typed view used by menu delivery, toasts
 * and gotoDetail. onDestroy cancels any pending menu load and removes the status observer added by
 * registerStatusObserver.
 */
package com.nd.module_im.psp.ui.official.impl;

import android.content.Intent;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragmentPresenter;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.psp.ui.official.PspChatPresenter;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IEventMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PspChatPresenterImpl extends ChatFragmentPresenter implements PspChatPresenter {
    /**
     * The same object that super.onViewAttached receives, narrowed to PspChatView; it stays null
     * until a view is attached.
     */
    PspChatView view;

    /**
     * Only the latest menu load is tracked; it is replaced on each loadMenusAsync call.
     */
    private Subscription menuSubscription;
    private IOAStatusObserver statusObserver;

    public PspChatPresenterImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view){
        super.onViewAttached(view);
        ParamUtils.checkInstanceOf(view, PspChatView.class, "ChatFragment_PspPresenter should bind IChatFragment_PspPresenter.IView.");
        this.view = (PspChatView) view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a menu load that is still running, so MenuSubscriber does not touch a destroyed
        // view.
        if(menuSubscription != null)
            menuSubscription.unsubscribe();

        if(statusObserver != null){
            OAObserverManager.getInstance().removeOAStatusObserver(statusObserver);
            // Cleared so a repeated onDestroy does not try to remove the observer again.
            statusObserver = null;
        }
    }

    @Override
    public void initConversation(String chatTargetUri) {
        // The lookup tries the target URI first. If no conversation exists, it falls back to the
        // P2P conversation for mContactId.
        mConversation = _IMManager.instance.getConversation(chatTargetUri);

        if (mConversation == null) {
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
        } else {
            if (mContactId == null) {//会话存在，并且没有传入聊天对象的话，使用会话中的聊天对象
                mContactId = mConversation.getChatterURI();
            }
        }

        // Menus load only for a resolved conversation; with none, neither afterInitConversation
        // nor the menu load runs.
        if(mConversation != null){
            afterInitConversation();
            loadMenusAsync();
        }
    }

    private void loadMenusAsync(){
        // A cold Observable: the menu fetch runs once per subscription, and it is subscribed
        // exactly once below.
        Observable<List<OfficialAccountMenu>> observable = Observable.create(new
            MenuOnSubscribe(this));

        if(menuSubscription != null){
            // Cancels a previous load, so only the result of the latest one reaches the view.
            menuSubscription.unsubscribe();
        }

        // Fetches on the IO scheduler and delivers on the main thread, where the view may be
        // updated.
        menuSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MenuSubscriber(this));
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        return new BottomMenuFactory(this);
    }

    @Override
    public boolean isSupportLift() {
        return true;
    }

    @Override
    public ContactCacheType getContactCacheType(){
        return ContactCacheType.PSP;
    }

    @Override
    public void gotoDetail() {

        // Opens the account detail screen with the contact id under PSP_URI; request code 120
        // routes the result back through the host.
        Intent intent = new Intent(view.getHostActivity(), PspInfoActivity.class);
        intent.putExtra("PSP_URI", mContactId);
        view.jumpActivityForResult(intent, 120);
    }

    @Override
    public boolean specialProcess(ISDPMessage message) {
        // Event and control messages take the special path (true); every other message returns
        // false.
        if (message instanceof IEventMessage || message instanceof IControlMessage) {
            return true;
        }
        return false;
    }

    @Override
    public void registerStatusObserver() {
        // Only the latest observer is kept in the field, and that one is what onDestroy removes.
        statusObserver = new OfficialAccountStatusListener(this);
        OAObserverManager.getInstance().addOAStatusObserver(statusObserver);
    }
}
