/*
 * Keeps a view's sorted list of sub-type official-account conversations in step with the IM SDK's
 * conversation stream. getFoldedConversations subscribes once to that stream. On an io thread it
 * keeps conversations whose id matches a cached TYPE_SUB account and that have a message time,
 * then sorts them. On the main thread it reconciles the view's SortedList in one batch. init
 * registers a status observer whose change callback can trigger getFoldedConversations again. quit
 * removes the observer and drops the subscription, so init and getFoldedConversations come first
 * and quit last.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;

import android.support.v7.util.SortedList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubPspConversationPresenter implements IFoldedConversationPresenter{

    /**
     * Supplies the SortedList and progress indicator; only touched on the main thread inside the
     * subscriber.
     */
    IFoldedConversationPresenter.IView mView;
    /**
     * One factory is reused for every conversation converted in the map step.
     */
    final RecentConversationFactory mRecentConversationFactory ;

    public SubPspConversationPresenter(IFoldedConversationPresenter.IView view)
    {
        mView = view;
        mRecentConversationFactory = new RecentConversationFactory();
    }

    @Override
    public void init() {
        // Must be paired with quit, which removes the same observer instance.
        OAObserverManager.getInstance().addOAStatusObserver(mIOAStatusObserver);
    }

    @Override
    public void quit() {
        OAObserverManager.getInstance().removeOAStatusObserver(mIOAStatusObserver);
        // Clearing the field after unsubscribing lets a later getFoldedConversations subscribe
        // afresh.
        if(mGetSubPsps != null){
            mGetSubPsps.unsubscribe();
            mGetSubPsps = null;
        }
    }

    /**
     * Non-null while a subscription is held; it is the guard that stops a second subscription.
     */
    private Subscription mGetSubPsps;

    @Override
    public void getFoldedConversations() {
        // Only subscribes when none is held; later calls return without doing anything until quit
        // clears the field.
        if (null == mGetSubPsps) {
            mGetSubPsps = _IMManager.instance.getObservableConversations()
                    .map(new Func1<List<IConversation>, List<IRecentConversation>>() {
                        @Override
                        public List<IRecentConversation> call(List<IConversation> iConversationList) {
                            // The cached sub-account list is read again on each emission, so
                            // accounts added since the last emission are matched.
                            List<OfficialAccountDetail> subPspList = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);
                            List<IRecentConversation> recentConversationList = new ArrayList<IRecentConversation>();
                            for (IConversation conversation : iConversationList) {
                                // A matching conversation whose last message time is 0 is skipped,
                                // as is any conversation whose id is not a sub account's
                                // conversation id.
                                if (0 != conversation.getLastMsgTime() && ConversationUtils.isSubPsp(subPspList, conversation.getConversationId())) {
                                    try {
                                        recentConversationList.add(mRecentConversationFactory.create(conversation));
                                    } catch (RecentConversationFactory.CreateRecentConversationException e) {
                                        // A conversation the factory cannot convert is left out,
                                        // and the rest of the list is still built.
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Uses IRecentConversation's natural ordering, so the emitted list
                            // arrives already sorted.
                            Collections.sort(recentConversationList);
                            return recentConversationList;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<IRecentConversation>>() {
                        @Override
                        public void call(List<IRecentConversation> conversations) {
                            mView.dismissProgress();
                            SortedList<IRecentConversation> list = mView.getSortedList();
                            // Batching merges the removals and adds below into grouped change
                            // notifications, delivered at endBatchedUpdates.
                            list.beginBatchedUpdates();

                            // First pass removes items absent from the new list, comparing by
                            // equals against every new item.
                            for (int i = 0; i < list.size(); i++) {
                                IRecentConversation existsConversation = list.get(i);
                                boolean shouldRemove = true;
                                for (IRecentConversation conversation : conversations) {
                                    if (existsConversation.equals(conversation)) {
                                        shouldRemove = false;
                                        break;
                                    }
                                }

                                if (shouldRemove) {
                                    list.removeItemAt(i);
                                    // the next item has moved to index i
                                    i--;
                                }
                            }

                            // SortedList.add replaces an item its callback treats as the same, so
                            // kept items are updated rather than duplicated and new ones are
                            // inserted in order.
                            for (IRecentConversation conversation : conversations) {
                                list.add(conversation);
                            }

                            list.endBatchedUpdates();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Only onOfficialAccountChanged does anything; the other callbacks are empty.
     */
    private IOAStatusObserver mIOAStatusObserver = new IOAStatusObserver() {
        @Override
        public void onOfficialAccountSubed(OfficialAccountDetail officialAccountDetail) {

        }

        @Override
        public void onOfficialAccountUnsubed(OfficialAccountDetail officialAccountDetail) {

        }

        @Override
        public void onOfficialAccountUnCollect(OfficialAccountDetail officialAccountDetail) {

        }

        @Override
        public void onOfficialAccountChanged(OfficialAccountDetail officialAccountDetail) {
            refreshListForPspChage(officialAccountDetail.getPsp_id());
        }

        @Override
        public void onOfficialAccountLogoChanged(OfficialAccountDetail officialAccountDetail) {

        }

        @Override
        public void onOfficialAccountMenuChanged(OfficialAccountDetail officialAccountDetail) {

        }

        @Override
        public void onOfficialAccountCanceled(long l) {
            //Do nothing
        }
    };

    private void refresh() {
        // Delegates to getFoldedConversations, which only subscribes when mGetSubPsps is null.
        getFoldedConversations();
    }

    /**
     * Limits refreshes to changes of accounts that are of the sub type.
     */
    final void refreshListForPspChage(long pspId)
    {
        if (isSubPspByPspId(pspId)) {
            refresh();
        }
    }

    private boolean isSubPspByPspId(long id) {
        OfficialAccountDetail subPsp = MyOfficialAccounts.INSTANCE.getOfficialAccount(id);
        // A missing account gives false; otherwise the type string must equal "SUB" exactly.
        return subPsp != null && subPsp.getType().equals("SUB");
    }
}
