/*
 * Keeps an ordered list of conference tiles and keeps it in step with SDK participant events,
 * invite results and IM join/leave notices, pushing each change to the bound fragment. The tiles
 * are participant display entries from the media SDK and invite entries. The constructor binds the
 * fragment, rebuilds the list from the SDK participant list and pending invites, then requests
 * video for participants whose video is on. register attaches the three listeners and, only on its
 * first call, replays a join for each member already in the IM conference; unregister detaches
 * them, drops queued main-thread work and releases the fragment. List edits lock the list itself,
 * and listener-driven fragment updates are posted to the main thread.
 */
package com.nd.conference.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.conf.sdk.comm.IConfAddListener;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoDisplayData;
import com.nd.conference.bean.vc.ConferenceVideoInviteData;
import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceActCallback;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.conference.presenter.exceptions.InvalidTypeException;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.filesystem.bean.ViewMember;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 展示的Presenter层
 * 第一步，调用reloadData 初始化加载数据
 * 第二步，由ICnfInviteResultListener  和 IConfAddListener 进行监听数据变化，再进行UI变化
 * 3 变化UI的同时 ， 也需要对应真实业务对其更改，（比如开始、停止 视频）
 * 4 退出界面时， 需要调用unregister 退出注册
 *
 */

public class VideoConferenceShowPresenter implements IVideoConferenceShowPresenter {
    private static final String TAG = "VideoConferenceShowPresenter";
    // 存储当前会议的进入的列表， 包括： 1 对方进入的标识， 2 正在呼叫的 3 辅路
    protected LinkedList<BaseConferenceVideoData> vcDataList = new LinkedList<>();
    /**
     * Bound view. It is null after unregister, so each UI call first checks canCallFragment or a
     * null test.
     */
    private VideoConferenceBaseFragment fragment;
    /**
     * Captured by reloadData from the current conference; doInvite sends nothing while it is null.
     */
    private Conference conference;

    /**
     * Handler for the main looper. runOnUIThread posts here from other threads, and unregister
     * clears everything still queued on it.
     */
    private Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Invite feedback for outgoing calls. Both callbacks upsert one invite entry per uid and hand
     * it to the fragment. A failure from findInviteMember (an empty uid, or a uid already held by
     * a display entry) is logged, and the UI is left alone.
     */
    private ICnfInviteResultListener cnfInviteResultListener = new ICnfInviteResultListener() {
        @Override
        public void onSendInvite(final String uid) {
            //呼叫时的UI控制
            //当前状态-1代表呼叫中
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Example: sending to uid "100" appends an invite entry with code -1. A
                        // later onResult("100", 0) finds that same entry and overwrites its code
                        // with 0, instead of adding a second entry.
                        ConferenceVideoInviteData id = addConferenceInviteData(uid, -1);
                        if (canCallFragment()) {
                            fragment.updateInviteData(id);
                        }
                    } catch (InvalidTypeException e) {
                        DebugUtils.loges(TAG, e);
                    }
                }
            });
        }

        @Override
        public void onRcvInvite(String s) {
        }

        @Override
        public void onResult(final String uid, final int code, String errMsg) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ConferenceVideoInviteData id = addConferenceInviteData(uid, code);
                        if (canCallFragment()) {
                            fragment.updateInviteData(id);
                        }
                    } catch (InvalidTypeException e) {
                        DebugUtils.loges(TAG, e);
                    }
                }
            });
        }
    };

    /**
     * SDK participant events. Only status changes and video mute events update the tile list. A
     * leave only stops rendering, because tiles are removed by the IM leave path in
     * iConfAddListener. Leaving the conference can relaunch the main activity.
     */
    IConfEvent iConfEvent = new IConfEvent() {
        @Override
        public void onPartpStatusChangedEvent(final ParticipantModel participantModel) {
            if (participantModel != null) {
                DebugUtils.logd(TAG, "IConfEvent --> onPartpStatusChangedEvent model.getConfState():" + participantModel.getConfState());
                try {
                    // The upsert runs on the SDK callback thread, holding the presenter lock and
                    // the list lock. Only the fragment update is moved to the main thread.
                    final ConferenceVideoDisplayData videoData = addConferenceRoleData(participantModel);
                    if (canCallFragment()) {
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                fragment.updateTargetLayout(videoData);
                                // Status changes also restore the operation bar; mute events below
                                // only refresh the tile.
                                fragment.restoryOperaterBar();
                            }
                        });
                    }
                } catch (InvalidTypeException e) {
                    DebugUtils.loges(TAG, e);
                }
            }
        }

        @Override
        public void onPartpMuteVideoEvent(final ParticipantModel model, boolean bMute) {
            DebugUtils.logd(TAG, "IConfEvent --> onPartpMuteVideoEvent");
            try {
                // The tile is refreshed through the same upsert as a status change, so a
                // participant not yet listed gets a new tile here.
                final ConferenceVideoDisplayData videoData = addConferenceRoleData(model);
                if (canCallFragment()) {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.updateTargetLayout(videoData);
                        }
                    });
                }
            } catch (InvalidTypeException e) {
                DebugUtils.loges(TAG, "onPartpMuteVideoEvent exception:" + e.getMessage());
            }
        }

        @Override
        public void onPartpJoinedEvent(ParticipantModel model) {
            // Joins are only logged. Tiles for joining users are added by the IM join path, after
            // it matches them to an SDK participant.
            if (null == model) {
                DebugUtils.loges(TAG, "IConfEvent --> onPartpJoinedEvent model == null");
                return;
            }

            DebugUtils.logd(TAG, "IConfEvent --> onPartpJoinedEvent");
        }

        @Override
        public void onPartpLeaveEvent(ParticipantModel model) {
            //对方挂机
            if (null != model) {
                DebugUtils.logd(TAG, "IConfEvent --> onPartpLeaveEvent getUsername : " + model.getUsername());
                // Rendering is stopped, but the tile stays until onMemberLeave removes it by uid.
                model.stopRender();
            }
        }

        @Override
        public void onPartpInviteEvent(int state) {
            DebugUtils.logd(TAG, "onPartpInviteEvent");
        }

        @Override
        public void onConfModeChangedEvent(int confType) {
            DebugUtils.logd(TAG, "IConfEvent --> onConfModeChangedEvent result = " + confType);
        }

        /**
         * 远端视频第一帧到达事件
         */
        @Override
        public void onFirstRemoteVideoDecoded(ParticipantModel model) {

            if (null != model) {
                DebugUtils.logd(TAG, "IConfEvent --> onFirstRemoteVideoDecoded:" + model.getUsername());
            }

        }

        @Override
        public void onLeaveConfEvent(String curConfId) {
            // A null conference id is ignored.
            if (curConfId == null) return;
            DebugUtils.logd(TAG, "IConfEvent --> onLeaveConfEvent curConfId = " + curConfId);
            // Acts only once the SDK reports that it is no longer in a conference and the fragment
            // still has an activity. A leave event while still in a conference does nothing.
            if (!MultimediaManager.getInstance().getmConfManager().isInConference() && fragment != null && fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), MainConferenceActivity.class);
                //弹出框
                intent.setAction("FLAG__SHOW_CLOSE_DIALOG");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.getActivity().startActivity(intent);
            }
        }

    };
    /**
     * One-shot flag. When set, the next reloadData keeps the current, possibly reordered, list
     * instead of rebuilding it. reloadData consumes it only when the list is non-empty.
     */
    private boolean passReloadData = false;
    /**
     * Makes the join replay in register happen once per presenter instance, however often register
     * is called.
     */
    private AtomicBoolean firstOnPartpJoinedEvent = new AtomicBoolean(true);

    /**
     * Order matters here: reloadData fills the list before requestAllVideo walks it, so swapping
     * the calls would request nothing. Listeners are not attached until register.
     */
    public VideoConferenceShowPresenter(VideoConferenceBaseFragment fragment) {
        setFragment(fragment);
        reloadData();
        //申请所有视频
        requestAllVideo();
    }

    /**
     * The fragment is usable only while it is bound and attached to an activity.
     */
    public boolean canCallFragment() {
        return fragment != null && fragment.getActivity() != null;
    }

    /**
     * IM membership notices. A join has to be matched to an SDK participant, possibly after
     * retries, before its tile appears. A leave removes every tile with that uid. Both end with a
     * notice and a relayout on the main thread.
     */
    private IConfAddListener iConfAddListener = new IConfAddListener() {


        @Override
        public void onMemberJoin(final ViewMember member) {
            DebugUtils.logd(TAG, "IConfAddListener --> onMemberJoin member getUser_id=" + member.getUserId());
            /**
             *  onMemberJoin回调时，SDK里可能还没有这个人，因此重试15次，每次延迟两秒
             */
            getUserJoinObservableByIM(member).subscribe(new Subscriber<ParticipantModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Reached after the first attempt plus 15 retries have all failed. The last
                    // error is logged, and no video is requested for this member.
                    onCompleted();
                    DebugUtils.loges(TAG, e.getMessage());
                }

                @Override
                public void onNext(ParticipantModel tempParticipantModel) {
                    // The tile was already inserted during the lookup, so this step only starts
                    // the remote video, shows the join notice with the IM nickname, and relayouts.
                    MultimediaManager.getInstance().getmConfManager().requestVideo(tempParticipantModel);
                    if (fragment != null) {
                        if (fragment.getActivity() instanceof MainConferenceActivity) {
                            String sInfoFormat = fragment.getResources().getString(R.string.cnf_xxx_add_conference);
                            String sContent = String.format(sInfoFormat, member.getNickname());
                            ((MainConferenceActivity) fragment.getActivity()).remindToastBelowActionBar(sContent);
                        }
                        fragment.reLayout();
                    }
                    onCompleted();
                }
            });
        }

        @Override
        public void onMemberLeave(final long memberUid) {
            DebugUtils.logd(TAG, "IConfAddListener --> onMemberLeave member getUser_id=" + memberUid);
            getUserLeaveObservableByIM(memberUid).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    DebugUtils.loges(TAG, e.getMessage());
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (canCallFragment()) {
                        if (fragment.getActivity() instanceof MainConferenceActivity) {
                            String sInfoFormat = fragment.getResources().getString(R.string.cnf_xxx_exit_conference);
                            // The nickname for the notice comes from NameCache by the decimal form
                            // of the uid.
                            String name = NameCache.instance.getUserNickName(String.valueOf(memberUid));
                            String sContent = String.format(sInfoFormat, name);
                            ((MainConferenceActivity) fragment.getActivity()).remindToastBelowActionBar(sContent);
                        }
                        fragment.reLayout();
                    }
                }
            });
        }
    };

    /**
     * Unlike the join lookup there is no retry: one subscription removes the entries on the io
     * scheduler and emits true once.
     */
    private Observable<Boolean> getUserLeaveObservableByIM(final @NonNull long memberUid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (subscriber == null) return;
                if (subscriber.isUnsubscribed()) return;

                // Example: memberUid 0 gives an error and removes nothing.
                if (memberUid <= 0) {
                    subscriber.onError(new Exception("getUserLeaveObservableByIM memberUid <= 0"));
                } else {
                    // This removes every entry with this uid, including invite entries.
                    removeConferenceData(String.valueOf(memberUid));
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 1 如果SDK存在则返回
     * 2 如果SDK不存在则延迟重试
     * 3 如果还没有则失败
     */
    private Observable<ParticipantModel> getUserJoinObservableByIM(final @NonNull ViewMember member) {
        // One attempt: refresh the nickname, look for an SDK participant whose NdUid equals the
        // member's user id, upsert its tile, then emit it. Each onError here goes to retryWhen,
        // which resubscribes, so the whole attempt repeats from the nickname call.
        return Observable.create(new Observable.OnSubscribe<ParticipantModel>() {
            @Override
            public void call(Subscriber<? super ParticipantModel> subscriber) {
                if (subscriber == null) return;
                if (subscriber.isUnsubscribed()) return;
                if (member != null) {
                    try {
                        // The return value is not used, and a failure is only logged so the
                        // participant search still runs.
                        NameCache.instance.getUserNickNameSync(member.getUserId());
                    } catch (Exception e) {
                        DebugUtils.loges(TAG, e);
                    }
                    List<ParticipantModel> participantModelList = MultimediaManager.getInstance().getmConfManager().getPartList();
                    ParticipantModel pModel = null;
                    for (ParticipantModel model : participantModelList) {
                        String xNduid = model.getNdUid(ConfAccountManager.iNduidRule);
                        // Participants with an empty NdUid are skipped, so they can never match.
                        if (!(xNduid.length() > 0)) {
                            continue;
                        }
                        if (member.getUserId().equals(xNduid)) {
                            pModel = model;
                            break;
                        }
                    }

                    // The SDK may not list the participant yet. This error makes RetryWithDelay
                    // schedule another attempt after 2000 ms.
                    if (pModel == null) {
                        subscriber.onError(new Exception("IM join , but in SDK, participantModel not find"));
                        return;
                    }
                    try {
                        // An invalid model, with a null username, is also retried like a missing
                        // one.
                        addConferenceRoleData(pModel);
                    } catch (InvalidTypeException e) {
                        subscriber.onError(e);
                        return;
                    }
                    subscriber.onNext(pModel);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception("IM join , but member is null"));
                }
            }
        }).retryWhen(new RetryWithDelay(15, 2000)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Returns the video state of the user's own display entry. It returns true when there is no
     * own display entry, when the own entry is only an invite, or when its model is null.
     */
    public boolean getCurrentCameraAvaliable() {
        for (BaseConferenceVideoData item : vcDataList) {
            if (item != null && item.equalMine() && item instanceof ConferenceVideoDisplayData) {

                ConferenceVideoDisplayData temp = (ConferenceVideoDisplayData) item;
                if (temp.getParticipantModel() != null) {
                    return temp.getParticipantModel().isVideoState();
                } else {
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Upsert for invite entries: a new uid is appended at the end of the list, and a known one
     * only has its code replaced. Exceptions from findInviteMember reach the caller, so a uid that
     * already has a display entry never gets an invite entry.
     */
    private ConferenceVideoInviteData addConferenceInviteData(String uid, int code) throws InvalidTypeException {
        ConferenceVideoInviteData inviteData = findInviteMember(uid);
        if (inviteData == null) {
            inviteData = BaseConferenceVideoData.newInstance(uid, code);
            synchronized (vcDataList) {
                vcDataList.add(inviteData);
            }
            return inviteData;
        } else {
            inviteData.setCode(code);
            return inviteData;
        }
    }

    /**
     * @return 可能返回null
     */
    @Nullable
    private ConferenceVideoInviteData findInviteMember(String uid) throws InvalidTypeException {
        if (StringUtils.isEmpty(uid)) {
            throw new InvalidTypeException("null");
        }
        // Searches a snapshot, so additions on other threads cannot break the loop.
        Object[] curVideoData = getVCDataListArray();
        for (Object ob : curVideoData) {
            if (!(ob instanceof BaseConferenceVideoData)) {
                DebugUtils.loges(TAG, "findInviteMember error type");
                continue;
            }
            BaseConferenceVideoData vd = (BaseConferenceVideoData) ob;
            // The first entry with this uid decides the result: it is either returned as an invite
            // or rejected as the wrong type.
            if (uid.equals(vd.getNDUid())) {
                if (vd instanceof ConferenceVideoInviteData) {
                    return (ConferenceVideoInviteData) vd;
                } else {
                    throw new InvalidTypeException("error type uid:" + vd.getNDUid());
                }
            }
        }
        return null;
    }

    public synchronized void setPassReloadData(boolean passReloadData) {
        this.passReloadData = passReloadData;
    }

    @Override
    public void restoreConferState(final VideoConferenceActCallback xcallback) {
        boolean handfreeState = MultimediaManager.getInstance().getmConfManager().isSpeakerOn();
        boolean muteState = MultimediaManager.getInstance().getmConfManager().isMute();
        boolean cameraOnState = true;
        boolean cameraPositionState = MultimediaManager.getInstance().getmConfManager().isFrontCamera();
        //查找当前自己的数据，作为是否能开启摄像头的判断依据
        if (vcDataList != null) {
            for (BaseConferenceVideoData item : vcDataList) {
                if (item != null && item.equalMine()) {
                    if (item instanceof ConferenceVideoDisplayData) {
                        ConferenceVideoDisplayData cvdd = (ConferenceVideoDisplayData) item;
                        cameraOnState = cvdd.getParticipantModel().isVideoState();
                    }
                    break;
                }
            }
        }

        if (xcallback != null) {
            DebugUtils.logd(TAG, "handfreeState=" + handfreeState + " muteState=" + muteState + " cameraOnState=" + cameraOnState + " cameraPositionState=" + cameraPositionState);
            xcallback.initVideoConferenceOperationBar(handfreeState, muteState, cameraOnState, cameraPositionState);
        }
    }

    @Override
    public void reloadData() {
        // Example: after a mode switch sets the flag, this call clears it and keeps the list. If
        // the list is empty, the flag stays set and a full rebuild runs.
        if (vcDataList.size() != 0 && passReloadData) {
            passReloadData = false;
            return;
        }
        synchronized (vcDataList) {
            // The rebuild puts participants first, in SDK order, then pending invites after them.
            vcDataList.clear();
        }
        conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        List<ParticipantModel> participantModels;
        if (MultimediaManager.getInstance().getmConfManager() != null && MultimediaManager.getInstance().getmConfManager().getPartList() != null) {
            // Works on a copy, so later changes to the SDK list do not affect this loop.
            participantModels = new ArrayList<ParticipantModel>(MultimediaManager.getInstance().getmConfManager().getPartList());
        } else {
            participantModels = new ArrayList<>();
        }
        DebugUtils.logd(TAG, "participantModels size =" + participantModels.size());
        for (ParticipantModel model : participantModels) {
            synchronized (vcDataList) {
                vcDataList.add(ConferenceVideoDisplayData.newInstance(model));
            }
        }

        // Only invites with a non-empty uid and a state of -1, which the invite listener marks as
        // calling, are restored as tiles.
        Map<String, Integer> inviteMap = _SyncDocManager.instance.getConferenceLink().getInviteInfo();
        for (Iterator<Map.Entry<String, Integer>> it = inviteMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> entry = it.next();
            if (StringUtils.isEmpty(entry.getKey())) continue;
            if (entry.getValue() != -1) continue;
            synchronized (vcDataList) {
                vcDataList.add(ConferenceVideoDisplayData.newInstance(entry.getKey(), entry.getValue()));
            }
        }
    }

    @Override
    public void switchMode(Context ctx, ViewGroup viewGroup, BaseVideoCellLayout cellLayout) {
        if (canCallFragment()) {
            if (fragment.getCurrentConferenceMode() == 41) {
                // 判断触发事件view是否为首个元素， 如果是，切换单会议室
                if (viewGroup.getId() == R.id.conf_conference_cell_1) {
                    setPassReloadData(true);
                    if (fragment.getActivity() instanceof MainConferenceActivity) {
                        ((MainConferenceActivity) fragment.getActivity()).resetDefaultView();
                    }
                    fragment.callloadFragment(42);
                } else {
                    // 先获取实际的uid数据，防止错位
                    int thisPosition = -1;
                    BaseConferenceVideoData thisData = cellLayout.getData();
                    // Matching is by uid, not by cell position. There is no break, so the last
                    // match wins. Example: tapping a cell whose uid sits at index 3 turns A,B,C,D
                    // into D,B,C,A.
                    for (int i = 0; i < vcDataList.size(); i++) {
                        if (vcDataList.get(i).getNDUid().equals(thisData.getNDUid())) {
                            thisPosition = i;
                        }
                    }

                    // -1 means the tapped data is no longer in the list, so nothing moves.
                    if (thisPosition != -1) {
                        Collections.swap(vcDataList, 0, thisPosition);
                        setPassReloadData(true);
                        fragment.swapLayoutView(0, viewGroup, cellLayout);
                    }
                }
            } else if (fragment.getCurrentConferenceMode() == 42) {
                int thisPosition = -1;
                BaseConferenceVideoData thisData = cellLayout.getData();
                for (int i = 0; i < vcDataList.size(); i++) {
                    if (vcDataList.get(i).getNDUid().equals(thisData.getNDUid())) {
                        thisPosition = i;
                    }
                }
                // At index 0 the data is already first, and -1 means it was not found; in both
                // cases no swap is done before reloading.
                if (thisPosition > 0) {
                    //交换首个元素， 到指定的位置
                    Collections.swap(vcDataList, 0, thisPosition);
                    //交换之后， 直接开始多会议室， 此处不用再变换顺序
                }
                setPassReloadData(true);
                if (fragment.getActivity() instanceof MainConferenceActivity) {
                    ((MainConferenceActivity) fragment.getActivity()).resetDefaultView();
                }
                fragment.callloadFragment(41);
            }
        }
    }

    @Override
    public void register(VideoConferenceBaseFragment frag) {
        DebugUtils.logd(TAG, "register");
        // 注册 呼叫监听， 他人进入会议
        _SyncDocManager.instance.getConferenceLink().addCnfInviteResultListener(cnfInviteResultListener);
        // 监听IM进入会议和离开会议UID，提供模块使用
        _SyncDocManager.instance.getConferenceLink().setIConfAddListener(iConfAddListener);
        // sdk 各个事件的监听
        MultimediaManager.getInstance().getmConfManager().addConfListener(iConfEvent);

        fragment = frag;
        //首次注册时，为已在会议中的成员补发加入会议事件
        if (firstOnPartpJoinedEvent.get()) {
            // Cleared before the replay, so a later register of this presenter skips it.
            firstOnPartpJoinedEvent.set(false);
            List<ViewMember> inConfMembers = _SyncDocManager.instance.getConferenceLink().getMembers();
            DebugUtils.logd(TAG, "伪装加入会议信令");
            if (iConfAddListener != null) {
                for (ViewMember m : inConfMembers) {
                    iConfAddListener.onMemberJoin(m);
                }
            }
        }
    }

    @Override
    public void unregister() {
        DebugUtils.logd(TAG, "unregister");
        //清理资源
        try {
            _SyncDocManager.instance.getConferenceLink().deleteCnfInviteResultListener(cnfInviteResultListener);
            _SyncDocManager.instance.getConferenceLink().removeIConfAddListener(iConfAddListener);
            MultimediaManager.getInstance().getmConfManager().removeConfListener(iConfEvent);
            mainThread.removeCallbacksAndMessages(null);
            //解除对Frag引用
            setFragment(null);
        } catch (Exception e) {
            DebugUtils.loges(TAG, e);
        }

    }

    @Override
    public void destory() {
        synchronized (vcDataList) {
            vcDataList.clear();
        }
    }

    @Override
    public void showMaskLayout(int visability) {
        if (canCallFragment()) {
            fragment.showAllItemMash(visability);
        }
    }

    @Override
    public void stopMedia(Context ctx, Object object, ViewGroup viewGroup, BaseVideoCellLayout cellLayout) {
        if (object instanceof ConferenceVideoDisplayData) {
            ConferenceVideoDisplayData data = (ConferenceVideoDisplayData) object;
            cellLayout.recycle();
            if (data.equalMine()) {
                if (canCallFragment()) {
                    if (fragment.getActivity() instanceof MainConferenceActivity) {
                        MainConferenceActivity activity = (MainConferenceActivity) fragment.getActivity();
                        if (activity.getMvcOperationBar() != null && activity.getMvcOperationBar().getIVideoConferenceOperationBarPresenter() != null) {
                            activity.getMvcOperationBar().getIVideoConferenceOperationBarPresenter().closedCamera();
                        }
                    }
                }
            } else {
                if (data.getParticipantModel() != null) {
                    data.getParticipantModel().stopMedia();
                    BaseVideoCellLayout layout = data.getView(ctx, VideoConferenceShowPresenter.this);
                    if (canCallFragment()) {
                        fragment.addVideoCellIntoLayout(viewGroup, layout);
                    }
                }
            }
        }
    }

    @Override
    public void startMedia(Context ctx, Object object, ViewGroup viewGroup, BaseVideoCellLayout cellLayout) {
        if (object instanceof ConferenceVideoDisplayData) {
            ConferenceVideoDisplayData data = (ConferenceVideoDisplayData) object;
            cellLayout.recycle();
            if (data.equalMine()) {
                if (canCallFragment()) {
                    if (fragment.getActivity() instanceof MainConferenceActivity) {
                        MainConferenceActivity activity = (MainConferenceActivity) fragment.getActivity();
                        if (activity.getMvcOperationBar() != null && activity.getMvcOperationBar().getIVideoConferenceOperationBarPresenter() != null) {
                            activity.getMvcOperationBar().getIVideoConferenceOperationBarPresenter().closedCamera();
                        }
                    }
                }
            } else {
                if (data.getParticipantModel() != null) {
                    data.getParticipantModel().startMedia();
                    MultimediaManager.getInstance().getmConfManager().requestVideo(data.getParticipantModel(), true);
                    BaseVideoCellLayout layout = data.getView(ctx, VideoConferenceShowPresenter.this);
                    if (canCallFragment()) {
                        fragment.addVideoCellIntoLayout(viewGroup, layout);
                    }
                }
            }
        }
    }

    @Override
    public void startAddMember(Context ctx) {
        Object[] curVideoData = getVCDataListArray();
        String[] uids = new String[curVideoData.length];
        int index = 0;
        for (Object ob : curVideoData) {
            if (!(ob instanceof BaseConferenceVideoData)) {
                DebugUtils.loges(TAG, "findInviteMember error type");
                continue;
            }
            BaseConferenceVideoData vd = (BaseConferenceVideoData) ob;
            if (vd instanceof ConferenceVideoDisplayData) {
                uids[index++] = vd.getNDUid();
            } else if (vd instanceof ConferenceVideoInviteData) {
                if (((ConferenceVideoInviteData) vd).getCode() == -1) {
                    uids[index++] = vd.getNDUid();
                }
            }
        }
        _SyncDocManager.instance.getConferenceManager().selectInviteMember(uids, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                // Fixed request code attached to this member selection.
                return 24577;
            }

            @Override
            public Activity getActivityContext() {
                // ctx must be an Activity, or this cast throws ClassCastException.
                return (Activity) ctx;
            }
        });
        showMaskLayout(4);
    }

    @Override
    public void doInvite(ArrayList<String> uids) {
        if (uids == null || uids.size() < 1) {
            DebugUtils.loges(TAG, "doInvite uid is empty");
            return;
        }
        if (conference == null) {
            DebugUtils.loges(TAG, "conference is null");
        } else {
            _SyncDocManager.instance.getConferenceLink().doInviteMember(doConvertData(uids), Integer.parseInt(conference.getConference_id()), conference.getName());
        }
    }

    /**
     * Copies the list into an array of the same order and length.
     */
    private String[] doConvertData(ArrayList<String> uids) {
        String[] array = new String[uids.size()];
        for (int i = 0; i < uids.size(); i++) {
            array[i] = uids.get(i);
        }
        return array;
    }

    @Override
    public int getConferceRoleDataSize() {
        return vcDataList.size();
    }

    @Override
    public BaseConferenceVideoData getConferenceDataByIndex(int i) {
        // 线程同步
        synchronized (vcDataList) {
            BaseConferenceVideoData baseConferenceVideoData = null;
            try {
                baseConferenceVideoData = vcDataList.get(i);
            } catch (IndexOutOfBoundsException e) {
            }
            return baseConferenceVideoData;
        }
    }

    @Override
    public BaseConferenceVideoData getConferenceDataByUserID(String uid) {
        BaseConferenceVideoData baseConferenceVideoData = null;
        Object[] curVideoData = getVCDataListArray();
        for (Object ob : curVideoData) {
            if (!(ob instanceof BaseConferenceVideoData)) {
                DebugUtils.loges(TAG, "findInviteMember error type");
                continue;
            }
            BaseConferenceVideoData vd = (BaseConferenceVideoData) ob;
            if (uid.equals(vd.getNDUid())) {
                baseConferenceVideoData = vd;
                break;
            }
        }
        return baseConferenceVideoData;
    }

    @Override
    public void deleteConferenceData(BaseConferenceVideoData videoData) {
        synchronized (vcDataList) {
            Iterator<BaseConferenceVideoData> iterator = vcDataList.iterator();
            while (iterator.hasNext()) {
                BaseConferenceVideoData baseConferenceVideoData = iterator.next();
                if (baseConferenceVideoData == videoData) {
                    iterator.remove();
                    break;
                }
            }
        }
        if (canCallFragment()) {
            fragment.reLayout();
        }
    }

    @Override
    public void requestAllVideo() {
        Object[] curVideoData = getVCDataListArray();
        for (Object ob : curVideoData) {
            if (ob instanceof ConferenceVideoDisplayData) {
                ConferenceVideoDisplayData displayData = (ConferenceVideoDisplayData) ob;
                if (displayData.getParticipantModel().isVideoState()) {
                    MultimediaManager.getInstance().getmConfManager().requestVideo(displayData.getParticipantModel(), true);
                }
            }
        }
    }

    /**
     * Snapshot taken under the list lock. Callers iterate it without holding the lock and do not
     * see later changes.
     */
    private Object[] getVCDataListArray() {
        synchronized (vcDataList) {
            Object[] ret = vcDataList.toArray();
            return ret;
        }

    }

    /**
     * 添加数据
     * 1 如果存在   2 如果没有  3 如果是邀请   4 如果是显示
     */
    private synchronized ConferenceVideoDisplayData addConferenceRoleData(ParticipantModel model) throws InvalidTypeException {
        if (model == null || model.getUsername() == null) {
            throw new InvalidTypeException("addConferenceRoleData data is null");
        }

        String uid = model.getNdUid(ConfAccountManager.iNduidRule);
        //判断是否已经存在
        ConferenceVideoDisplayData videoData = null;
        synchronized (vcDataList) {
            int index = 0;
            for (ListIterator<BaseConferenceVideoData> iterator = vcDataList.listIterator(); iterator.hasNext(); ) {
                BaseConferenceVideoData baseConferenceVideoData = iterator.next();

                // The 1-based position of the entry being checked.
                ++index;
                if (!uid.equals(baseConferenceVideoData.getNDUid())) {
                    continue;
                }
                if (baseConferenceVideoData instanceof ConferenceVideoInviteData) {
                    // 如果已经在 第五位置之后 就删除
                    if (index > 4) {
                        // Example: when the invite is the fifth entry, index is 5, so it is
                        // removed. videoData stays null, and the insertion below places the new
                        // tile.
                        iterator.remove();
                    } else {
                        // Replacing through the iterator keeps the tile in the invite's slot.
                        videoData = BaseConferenceVideoData.newInstance(model);
                        //如果列表里存在邀请数据也对应替换
                        iterator.set(videoData);
                    }
                } else {
                    if (baseConferenceVideoData instanceof ConferenceVideoDisplayData) {
                        videoData = (ConferenceVideoDisplayData) baseConferenceVideoData;
                        // The same object is kept, so its position does not change; only the model
                        // is swapped.
                        videoData.setParticipantModel(model);
                    }
                }
                break;
            }
        }

        if (videoData == null) {
            boolean bNeedAdd = true;
            videoData = BaseConferenceVideoData.newInstance(model);
            //此前的布局顺位需要对称移动
            Object[] curVideoData = getVCDataListArray();
            for (int i = 0; i < curVideoData.length; i++) {
                Object data = curVideoData[i];
                if (!(data instanceof BaseConferenceVideoData)) {
                    DebugUtils.loges(TAG, "addConferenceRoleData error data type");
                    continue;
                }
                if (data instanceof ConferenceVideoDisplayData) {
                    continue;
                }
                synchronized (vcDataList) {
                    // Example: [D1, D2, I1, I2] with the first invite at i = 2 becomes [D1, D2, P,
                    // I1, I2], then [D1, D2, P, I2], then [D1, D2, P, I2, I1]. The new tile takes
                    // the slot, and the displaced invite moves to the end.
                    vcDataList.add(i, videoData);
                    vcDataList.remove(data);
                    vcDataList.add((BaseConferenceVideoData) data);
                }
                bNeedAdd = false;
                break;
            }
            // No invite entry was found, so the tile goes at the end.
            if (bNeedAdd) {
                synchronized (vcDataList) {
                    vcDataList.add(videoData);
                    return videoData;
                }
            }
        }
        return videoData;
    }

    /**
     * Removes the first element that is equal to temp.
     */
    public void removeConferenceData(BaseConferenceVideoData temp) {
        synchronized (vcDataList) {
            vcDataList.remove(temp);
        }
    }

    /**
     * Removes every entry with this uid; an empty uid does nothing. It shares the presenter lock
     * with addConferenceRoleData, so a leave removal and a join upsert cannot interleave.
     */
    public synchronized void removeConferenceData(String uid) {
        if (StringUtils.isEmpty(uid)) {
            return;
        }

        Object[] curVideoData = getVCDataListArray();
        for (Object ob : curVideoData) {
            if (!(ob instanceof BaseConferenceVideoData)) {
                DebugUtils.loges(TAG, "findInviteMember error type");
                continue;
            }
            BaseConferenceVideoData videoData = (BaseConferenceVideoData) ob;
            if (uid.equals(videoData.getNDUid())) {
                removeConferenceData(videoData);
            }
        }
    }

    public void setFragment(VideoConferenceBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On the main thread the runnable runs at once and cannot be cancelled by unregister. From any
     * other thread it is posted to mainThread. A null runnable is ignored.
     */
    private void runOnUIThread(Runnable r) {

        if (r != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                mainThread.post(r);
            }
        }
    }

    /**
     * Retry policy for retryWhen: each error up to maxRetries resubscribes the source after
     * retryDelayMillis, and the next error is passed on. The counter lives in the instance and is
     * never reset, so each retrying observable needs its own instance, as the join lookup creates.
     */
    public class RetryWithDelay implements
            Func1<Observable<? extends Throwable>, Observable<?>> {

        private final int maxRetries;
        private final int retryDelayMillis;
        private int retryCount;

        public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> attempts) {
            return attempts
                    .flatMap(new Func1<Throwable, Observable<?>>() {
                        @Override
                        public Observable<?> call(Throwable throwable) {
                            // Example with 15 and 2000: errors 1 to 15 each wait 2000 ms before
                            // resubscribing, and the 16th error ends the stream. That is 16
                            // attempts over about 30 seconds.
                            if (++retryCount <= maxRetries) {
                                // When this Observable calls onNext, the original
                                // Observable will be retried (i.e. re-subscribed).
                                return Observable.timer(retryDelayMillis,
                                        TimeUnit.MILLISECONDS);
                            }

                            // Max retries hit. Just pass the error along.
                            return Observable.error(throwable);
                        }
                    });
        }
    }
}
