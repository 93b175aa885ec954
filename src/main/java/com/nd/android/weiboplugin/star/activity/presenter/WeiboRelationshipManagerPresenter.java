/*
 * Manages the member screen of a single relationship group held in groupInfo, which must be set
 * through setGroupInfo before any request, because each request reads its id. Removing a member,
 * renaming the group and loading the members each run one friendship-service call on the IO
 * scheduler, switch to the main thread and report to the IRelationshipMemberManager view. The
 * member count stored in groupInfo is kept in step: it is reduced after a removal and replaced by
 * the server count when the member list loads. isDeletingProcess is cleared when a removal
 * finishes, whether it succeeds or fails; nothing here sets it to true, so callers do that with
 * setDeletingProcess.
 */
package com.nd.android.weiboplugin.star.activity.presenter;

import android.app.Activity;

import com.nd.android.weibo.bean.relation.MicroblogDeleteGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogGroupUserList;
import com.nd.android.weibo.bean.relation.MicroblogModifyGroupInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboplugin.star.activity.base.BasePresenter;
import com.nd.android.weiboplugin.star.activity.viewInterface.IRelationshipMemberManager;
import com.nd.android.weiboplugin.star.bussiness.GlobalConfigManager;
import com.nd.android.weiboplugin.star.utils.WeiboPluginErrorMsgUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeiboRelationshipManagerPresenter extends BasePresenter<IRelationshipMemberManager> {

    /**
     * Group shared by all three requests; its id is read on the IO thread and its count is changed
     * on the main thread.
     */
    MicroblogGroupInfo groupInfo;
    boolean isDeletingProcess = false;

    private Activity mActivity;

    public WeiboRelationshipManagerPresenter(Activity activity){
        this.mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Removes user uid from the current group; position is not used in the request and is only
     * passed back to the view so it can remove that row.
     */
    public void deleteMemberFromRelationshipGroup(final long uid, final int position) {
        Single.create(new Single.OnSubscribe<MicroblogDeleteGroupUserInfo>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogDeleteGroupUserInfo> singleSubscriber) {
                try {
                    MicroblogDeleteGroupUserInfo userInfo = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().deleteRelationshipGroupUser(GlobalConfigManager.getVirtualOrgId(),
                            GlobalConfigManager.getVirtualVOrgId(), groupInfo.getId(), uid);
                    singleSubscriber.onSuccess(userInfo);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogDeleteGroupUserInfo>() {
                    @Override
                    public void onSuccess(MicroblogDeleteGroupUserInfo o) {
                        // Cleared before anything else in both callbacks, so the flag drops even
                        // when the view is detached.
                        isDeletingProcess = false;
                        if(getView() != null) {
                            getView().onDeleteMemberComplete(uid, position);
                        }
                        // The count is reduced outside the view check, so it stays correct after
                        // the view detaches; for example, a count of 5 becomes 4.
                        getGroupInfo().setNum(groupInfo.getNum() - 1);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        isDeletingProcess = false;
                        if(throwable instanceof DaoException && getView() != null){
                            getView().onError((DaoException) throwable);
                            DaoException exception = (DaoException) throwable;
                            // If the server reports ERROR_GROUP_USER_NOT_FOUND, the user is
                            // treated as removed: the row is dropped and the count reduced, just
                            // as on success, after the error has been shown.
                            if(exception.getExtraErrorInfo() != null && exception.getExtraErrorInfo().getCode() != null && exception.getExtraErrorInfo().getCode().equals(WeiboPluginErrorMsgUtil.ERROR_GROUP_USER_NOT_FOUND)){
                                getView().onDeleteMemberComplete(uid, position);
                                getGroupInfo().setNum(groupInfo.getNum() - 1);
                            }
                        }
                        else if (getView() != null) {
                            getView().onError(null);
                        }
                    }
                });
    }

    /**
     * Renames the current group by sending a one-item modify list that carries only the id and the
     * new name.
     */
    public void modifyRelationshipGroupName(final String groupName) {
        Single.create(new Single.OnSubscribe<MicroblogGroupInfoList>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogGroupInfoList> singleSubscriber) {
                try {
                    MicroblogModifyGroupInfo microblogModifyGroupInfo = new MicroblogModifyGroupInfo();
                    microblogModifyGroupInfo.setId(groupInfo.getId());
                    microblogModifyGroupInfo.setGname(groupName);
                    List<MicroblogModifyGroupInfo> infoList = new ArrayList<MicroblogModifyGroupInfo>();
                    infoList.add(microblogModifyGroupInfo);
                    // This local groupInfo shadows the field; the field was read for the id in the
                    // step above.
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
                        if(getView() != null) {
                            getView().onGroupNameModified(microblogGroupInfoList);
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
     * Loads the members of the current group and passes the response, which may be null, to
     * onGroupUserListGeted.
     */
    public void getGroupUserList() {
        Single.create(new Single.OnSubscribe<MicroblogGroupUserList>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogGroupUserList> singleSubscriber) {
                try {
                    MicroblogGroupUserList groupInfo = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getRelationshipGroupUserList(GlobalConfigManager.getVirtualOrgId(),
                            GlobalConfigManager.getVirtualVOrgId(), WeiboRelationshipManagerPresenter.this.groupInfo.getId());
                    singleSubscriber.onSuccess(groupInfo);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogGroupUserList>() {
                    @Override
                    public void onSuccess(MicroblogGroupUserList microblogGroupUserList) {
                        if(getView() != null) {
                            if(microblogGroupUserList != null){
                                // Replaces the stored count with the server count when they
                                // differ; for example, a stored 7 against a server count of 6
                                // becomes 6. This happens only when the view is attached.
                                if(microblogGroupUserList.getCount() != groupInfo.getNum()){
                                    groupInfo.setNum(microblogGroupUserList.getCount());
                                }
                            }
                            getView().onGroupUserListGeted(microblogGroupUserList);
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

    public MicroblogGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(MicroblogGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public boolean isDeletingProcess() {
        return isDeletingProcess;
    }

    public void setDeletingProcess(boolean deletingProcess) {
        isDeletingProcess = deletingProcess;
    }
}
