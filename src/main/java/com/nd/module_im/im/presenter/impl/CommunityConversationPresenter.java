/*
 * Builds the folded list of department group conversations and merges it into the view's
 * SortedList. getFoldedConversations takes the SDK's conversation stream, keeps group
 * conversations, adds conversations for department groups that have none yet, converts those
 * belonging to department groups into sorted view models, and then, on the default schedulers,
 * removes stale entries from the sorted list and adds the new ones in one batch. Every emission of
 * the stream repeats this whole chain. Subscriptions accumulate in a CompositeSubscription that
 * quit clears; init does nothing.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.v7.util.SortedList;

import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 社区会话 Presenter
 */
public class CommunityConversationPresenter implements IFoldedConversationPresenter {
    IView mView;
    /**
     * Holds each subscription made by getFoldedConversations; calling it twice leaves two live
     * subscriptions both updating the view.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    RecentConversationFactory mRecentConversationFactory;

    public CommunityConversationPresenter(IView view) {
        mView = view;
        mRecentConversationFactory = new RecentConversationFactory();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void quit() {
        // clear unsubscribes everything but keeps the composite usable, so getFoldedConversations
        // can be called again after quit.
        mCompositeSubscription.clear();
    }

    @Override
    public void getFoldedConversations() {
        Subscription subscription = _IMManager.instance.getObservableConversations()
                .map(new Func1<List<IConversation>, List<IConversation>>() {
                    @Override
                    public List<IConversation> call(List<IConversation> iConversations) {
                        // Removal goes through the iterator, editing the emitted list in place.
                        Iterator<IConversation> iterator = iConversations.iterator();
                        // 只要群会话
                        IConversation temp;
                        while (iterator.hasNext()){
                            temp = iterator.next();
                            // Any conversation that is not a group conversation, such as a
                            // one-to-one chat, is dropped.
                            if (!(temp instanceof IConversation_GRP)){
                                iterator.remove();
                            }
                        }
                        return iConversations;
                    }
                })
                .map(new Func1<List<IConversation>, List<IConversation>>() {
                    @Override
                    public List<IConversation> call(List<IConversation> iConversations) {
                        // 补上还没有会话的部门群
                        List<Group> groups = GroupUtils.getDepartmentGroups()
                                .toBlocking()
                                .lastOrDefault(new ArrayList<Group>());
                        // lastOrDefault blocks this thread until the department-group source
                        // completes; if it emits nothing the list is empty and nothing is added.
                        for (Group group : groups) {
                            // Matching by group id against the chatter URI keeps a group that
                            // already has a conversation from being added twice.
                            if (!containsGroup(iConversations, group)) {
                                // 把各个群组变为IConversation_GRP
                                iConversations.add(
                                        _IMManager.instance.createConversation(
                                                group.getConvid(),
                                                group.getGid() + "",
                                                EntityGroupType.GROUP,
                                                MessageEntity.GROUP_MEMBER)
                                );
                            }
                        }
                        return iConversations;
                    }
                })
                .map(new Func1<List<IConversation>, List<IRecentConversation>>() {
                    @Override
                    public List<IRecentConversation> call(List<IConversation> iConversations) {
                        List<IRecentConversation> recentList = new ArrayList<>();
                        // 获取到所有部门的群
                        List<Group> groups = GroupUtils.getDepartmentGroups().toBlocking().firstOrDefault(new ArrayList<Group>());
                        // 把在这些群里面的群加入到recentList
                        for (IConversation iConversation : iConversations) {
                            // Keeps only conversations whose chatter URI parses to the id of a
                            // department group, so ordinary group chats kept by the first step are
                            // dropped here.
                            if (GroupUtils.containsGroup(StringUtils.getLong(iConversation.getChatterURI()), groups)) {
                                try {
                                    // A conversation the factory cannot convert is skipped and the
                                    // rest of the list still goes through.
                                    recentList.add(mRecentConversationFactory.create(iConversation));
                                } catch (RecentConversationFactory.CreateRecentConversationException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Ordering comes from IRecentConversation's own compareTo.
                        Collections.sort(recentList);
                        return recentList;
                    }
                })
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Action1<List<IRecentConversation>>() {
                    @Override
                    public void call(List<IRecentConversation> iRecentConversations) {
                        mView.dismissProgress();

                        SortedList<IRecentConversation> sortedList = mView.getSortedList();

                        // Batching folds the removals and additions into fewer change
                        // notifications to the list's callback.
                        sortedList.beginBatchedUpdates();
                        // 去除不在新列表中的会话，倒序遍历以免删除后跳过元素
                        for (int i = sortedList.size() - 1; i >= 0; i--) {
                            // Membership is a linear equals search, so this pass costs old size
                            // times new size comparisons.
                            IRecentConversation temp = sortedList.get(i);
                            boolean isFound = false;
                            for (IRecentConversation conversation : iRecentConversations) {
                                if (temp.equals(conversation)){
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound) {
                                sortedList.removeItemAt(i);
                            }
                        }

                        for (IRecentConversation conversation : iRecentConversations) {
                            // Additions are placed by the sorted list's own ordering, not by the
                            // order of the incoming list.
                            sortedList.add(conversation);
                        }

                        sortedList.endBatchedUpdates();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are printed and the progress is dismissed.
                        mView.dismissProgress();
                        // The error ends this subscription, so no further updates arrive until
                        // getFoldedConversations is called again.
                        throwable.printStackTrace();
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * Returns false for a null or empty list or a null group; otherwise compares the group id as
     * text with each chatter URI, ignoring case, so gid 123 matches URI "123".
     */
    final boolean containsGroup(List<IConversation> list, Group group) {
        if (!ParamUtils.isListEmpty(list) && group != null) {
            String gid = group.getGid() + "";

            for (IConversation conversation : list) {
                if (gid.equalsIgnoreCase(conversation.getChatterURI())) {
                    return true;
                }
            }
        }

        return false;
    }
}
