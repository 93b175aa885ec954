/*
 * Manages the list of relationship groups: each public operation wraps one friendship-service call
 * in an RxJava Single, runs it on the IO scheduler and delivers the result on the Android main
 * thread to the attached IRelationshipGroup view. Every service call is scoped by the two virtual
 * org ids read from GlobalConfigManager at call time. Creating a group takes two requests:
 * createRelationshipGroupPrepared first fetches the current list to apply a 20-group cap and pick
 * an order value, then calls createRelationshipGroup. Reordering sends the whole list back and, on
 * success, clears the isOrderChanged flag and broadcasts the list; nothing in this class sets that
 * flag to true, so callers do it through setOrderChanged.
 */
package com.nd.android.weiboplugin.star.activity.presenter;

import com.nd.android.weibo.bean.relation.MicroblogCreateGoupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogModifyGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogModifyOrderInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboplugin.star.activity.base.BasePresenter;
import com.nd.android.weiboplugin.star.activity.viewInterface.IRelationshipGroup;
import com.nd.android.weiboplugin.star.bussiness.GlobalConfigManager;
import com.nd.android.weiboplugin.star.utils.BroadCastHelper;
import com.nd.android.weiboplugin.star.utils.WeiboPluginErrorMsgUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeiboRelationshipGroupPresenter extends BasePresenter<IRelationshipGroup> {
    /**
     * Marks a reordering that has not yet been saved; it is reset to false only after
     * modifyRelationshipGroupOrder succeeds, so a failed save leaves it as the caller set it.
     */
    private boolean isOrderChanged = false;

    public WeiboRelationshipGroupPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Loads all groups and hands their items to the view through onGrouplistInfoGeted.
     */
    public void getRelationshipGroudList() {
        Single.create(new Single.OnSubscribe<MicroblogGroupInfoList>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogGroupInfoList> singleSubscriber) {
                try {
                    MicroblogGroupInfoList resultInfo = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getRelationshipGroupList(GlobalConfigManager.getVirtualOrgId(),
                            GlobalConfigManager.getVirtualVOrgId());
                    singleSubscriber.onSuccess(resultInfo);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogGroupInfoList>() {
                    @Override
                    public void onSuccess(MicroblogGroupInfoList microblogGroupInfoList) {
                        // The list reaches the view only when the response, its items and the view
                        // are all present; otherwise the result is dropped without any callback.
                        if (microblogGroupInfoList != null && microblogGroupInfoList.getItems() != null && getView() != null) {
                            getView().onGrouplistInfoGeted(microblogGroupInfoList.getItems());
                        }
                    }

                    // A DaoException is passed to the view as is, and any other throwable is
                    // reported as onError(null), so the view must accept a null exception; both
                    // branches skip the call when the view is detached.
                    @Override
                    public void onError(Throwable throwable) {
                        if(throwable instanceof DaoException && getView() != null){
                            getView().onError((DaoException) throwable);
                        }
                        else if (getView() != null) {
                            getView().onError(null);
                        }
                    }
                });
    }

    /**
     * Deletes the group with the given id; on success the view gets back the same groupID that was
     * requested, not data from the response.
     */
    public void deleteRelationshipGroup(final String groupID) {
        Single.create(new Single.OnSubscribe<MicroblogGroupInfo>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogGroupInfo> singleSubscriber) {
                try {
                    MicroblogGroupInfo deleteGroupInfo = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().deleteRelationshipGroup(GlobalConfigManager.getVirtualOrgId(),
                            GlobalConfigManager.getVirtualVOrgId(), groupID);
                    singleSubscriber.onSuccess(deleteGroupInfo);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogGroupInfo>() {
                    @Override
                    public void onSuccess(MicroblogGroupInfo microblogGroupInfo) {
                        if(getView() != null) {
                            getView().onGroupDelete(groupID);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The view is always shown the error first; if the server code is
                        // ERROR_GROUP_NOT_FOUND, the group is also reported as deleted, so the
                        // view drops an entry that no longer exists on the server.
                        if(throwable instanceof DaoException && getView() != null){
                            getView().onError((DaoException) throwable);
                            DaoException exception = (DaoException) throwable;
                            if(exception.getExtraErrorInfo() != null && exception.getExtraErrorInfo().getCode() != null && exception.getExtraErrorInfo().getCode().equals(WeiboPluginErrorMsgUtil.ERROR_GROUP_NOT_FOUND)){
                                getView().onGroupDelete(groupID);
                            }
                        }
                        else if (getView() != null) {
                            getView().onError(null);
                        }
                    }
                });
    }

    /**
     * First step of creating a group: fetches the current list only to check the cap and derive an
     * order, then starts createRelationshipGroup from the main-thread callback.
     */
    public void createRelationshipGroupPrepared(final String groupName) {
        Single.create(new Single.OnSubscribe<MicroblogGroupInfoList>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogGroupInfoList> singleSubscriber) {
                try {
                    MicroblogGroupInfoList resultInfo = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getRelationshipGroupList(GlobalConfigManager.getVirtualOrgId(),
                            GlobalConfigManager.getVirtualVOrgId());
                    singleSubscriber.onSuccess(resultInfo);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogGroupInfoList>() {
                    @Override
                    public void onSuccess(MicroblogGroupInfoList microblogGroupInfoList) {
                        // A group is created only when the list holds fewer than 20 items: for
                        // example, 19 existing groups allow one more, while 20 go to
                        // onGroudCreateExceedMaxNumber instead; the create request is sent even if
                        // the view is detached.
                        if (microblogGroupInfoList != null && microblogGroupInfoList.getItems() != null && microblogGroupInfoList.getItems().size() < 20) {
                            int order = 1000;
                            if(microblogGroupInfoList.getItems().size() > 0) {
                                // The new order is the first item's order plus 1000, and 1000 when
                                // the list is empty; for example, a first item with order 3000
                                // gives 4000.
                                order = microblogGroupInfoList.getItems().get(0).getOrder() + 1000;
                            }
                            createRelationshipGroup(groupName,order);
                        } else if (microblogGroupInfoList != null && getView() != null) {
                            getView().onGroudCreateExceedMaxNumber(microblogGroupInfoList.getItems());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if(throwable instanceof DaoException && getView() != null){
                            getView().onError((DaoException) throwable);
                        }
                        else if (getView() != null) {
                            getView().onError(null);
                        }
                    }
                });
    }

    /**
     * Sends a create request carrying the name and the order value supplied by the caller, then
     * passes the group returned by the server to onGroupCreated.
     */
    public void createRelationshipGroup(final String groupName, final int order) {
        Single.create(new Single.OnSubscribe<MicroblogGroupInfo>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogGroupInfo> singleSubscriber) {
                try {
                    MicroblogCreateGoupInfo createGoupInfo = new MicroblogCreateGoupInfo();
                    createGoupInfo.setGname(groupName);
                    createGoupInfo.setOrder(order);
                    MicroblogGroupInfo resultInfo = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().createRelationshipGroup(GlobalConfigManager.getVirtualOrgId(),
                            GlobalConfigManager.getVirtualVOrgId(), createGoupInfo);
                    singleSubscriber.onSuccess(resultInfo);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogGroupInfo>() {
                    @Override
                    public void onSuccess(MicroblogGroupInfo microblogGroupInfo) {
                        if(getView() != null) {
                            getView().onGroupCreated(microblogGroupInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if(throwable instanceof DaoException && getView() != null){
                            getView().onError((DaoException) throwable);
                        }
                        else if (getView() != null) {
                            getView().onError(null);
                        }
                    }
                });
    }

    /**
     * Saves the order of every group in the list in a single request; the order values are sent
     * exactly as they sit in each MicroblogGroupInfo, so the caller must assign them before
     * calling.
     */
    public void modifyRelationshipGroupOrder(final ArrayList<MicroblogGroupInfo> list) {
        Single.create(new Single.OnSubscribe<MicroblogGroupInfoList>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogGroupInfoList> singleSubscriber) {
                try {
                    List<MicroblogModifyGroupInfo> infoList = new ArrayList<>();
                    for (MicroblogGroupInfo originGroupInfo : list) {
                        // MicroblogModifyOrderInfo is added to a List of MicroblogModifyGroupInfo,
                        // so it is that type; each entry copies id, name and order from the source
                        // group.
                        MicroblogModifyOrderInfo microblogModifyOrderInfo = new MicroblogModifyOrderInfo();
                        microblogModifyOrderInfo.setId(originGroupInfo.getId());
                        microblogModifyOrderInfo.setGname(originGroupInfo.getGname());
                        microblogModifyOrderInfo.setOrder(originGroupInfo.getOrder());
                        infoList.add(microblogModifyOrderInfo);
                    }
                    MicroblogGroupInfoList groupInfo = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().modifyRelationshipGroup(GlobalConfigManager.getVirtualOrgId(),
                            GlobalConfigManager.getVirtualVOrgId(), infoList);
                    singleSubscriber.onSuccess(groupInfo);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogGroupInfoList>() {
                    @Override
                    public void onSuccess(MicroblogGroupInfoList microblogGroupInfoList) {
                        // Success does not go to the view; instead the pending-order flag is
                        // cleared and the same list passed in is broadcast through the application
                        // context, so listeners get the new order even if the view is gone.
                        setOrderChanged(false);
                        BroadCastHelper.sendCustomGroupRefreshBroadcast(AppFactory.instance().getApplicationContext(),list);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    public boolean isOrderChanged() {
        return isOrderChanged;
    }

    public void setOrderChanged(boolean orderChanged) {
        isOrderChanged = orderChanged;
    }
}
