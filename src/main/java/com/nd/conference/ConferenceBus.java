/*
 * Joins a conference in chained asynchronous stages. A server request is made for the conference
 * id. The reply is checked and its member list recorded. A media-layer conference is created and
 * bound on the server when none exists yet, and then the media-layer conference is joined. Each
 * stage is an Observable that emits the shared ConferenceAllInfo on success or fails with a
 * ConfException carrying one of the ERROR_ codes, and flatMap feeds each emission to the next
 * stage, so a failure stops the chain. The id of the last joined conference lives in a static
 * field shared by all instances and is passed to JusTalkManager together with the join time.
 */
package com.nd.conference;

import android.content.Context;

import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.ConfException;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.filesystem.bean.BindingBean;
import com.nd.filesystem.bean.ViewMember;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConferenceBus {

    /**
     * These codes reach subscribers inside ConfException: 1 when the server reply is CANCELED, 2
     * for a missing or failed reply or a failed media join, 3 when the subscriber left during a
     * successful media join, and 4 when creating or binding the media conference fails.
     */
    private final int ERROR_ALREADY_IN = 1;  // 已加入过该会议
    private final int ERROR_JOIN_FAIL = 2; //　加入会议失败
    private final int ERROR_JOIN_BY_CANCLE = 3; // 调用joinCanle
    private final int ERROR_CREATE_FAIL = 4; // 创建sdk会议失败
    private final int ERROR_JOIN_DENY = 5; // 没有权限

    private final String TAG = "ConferenceBus";

    /**
     * 当前会议id
     */
    private static String localConfId = "-1";

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConferenceBus() {
    }


    /**
     * 加入会议
     *
     * @param cid 会议id
     * @return
     */
    public Observable<ConferenceAllInfo> joinConference(final Context ctx, String cid) {

        DebugUtils.logd(TAG, "joinConference-->");

        // A subscriber gets a value only after the media join callback succeeds, and each flatMap
        // stage runs only on its predecessor's emission. The outer chain is subscribed on the io
        // scheduler.
        return
                _SyncDocManager.instance.getConferenceManager()

                        .addConference(cid)
                        .flatMap(new Func1<ConfHttpResponse, Observable<? extends ConferenceAllInfo>>() {
                            @Override
                            public Observable<? extends ConferenceAllInfo> call(ConfHttpResponse confHttpResponse) {
                                return getDealResponseObservable(ctx, confHttpResponse);
                            }
                        })
                        .flatMap(new Func1<ConferenceAllInfo, Observable<ConferenceAllInfo>>() {
                            @Override
                            public Observable<ConferenceAllInfo> call(ConferenceAllInfo conferenceAllInfo) {
                                // Passes the info through unchanged when a media uri already
                                // exists; otherwise it emits the same info with the newly bound
                                // uri filled in.
                                return getSdkCreateObservable(conferenceAllInfo);
                            }
                        })
                        .flatMap(new Func1<ConferenceAllInfo, Observable<ConferenceAllInfo>>() {
                            @Override
                            public Observable<ConferenceAllInfo> call(ConferenceAllInfo conferenceAllInfo) {
                                return getSdkJoinObservable(conferenceAllInfo);
                            }
                        })
                        .subscribeOn(Schedulers.io());
    }


    /**
     * 处理服务器responese
     *
     * @param ctx
     * @param response
     * @return
     */
    private Observable<ConferenceAllInfo> getDealResponseObservable(final Context ctx, final ConfHttpResponse response) {

        return Observable
                .create(new Observable.OnSubscribe<ConferenceAllInfo>() {
                    @Override
                    public void call(Subscriber<? super ConferenceAllInfo> subscriber) {

                        DebugUtils.logd(TAG, "getDealResponseObservable --> @start");

                        // For a null or unsubscribed subscriber nothing is emitted, so this stage
                        // ends with neither a value nor an error.
                        if (subscriber == null) {

                        } else if (subscriber.isUnsubscribed()) {
                            DebugUtils.logd(TAG, "getDealResponseObservable --> subscriber.isUnsubscribed()");
                        } else {

                            if (response == null) {

                                DebugUtils.logd(TAG, "getDealResponseObservable-->response == null");
                                subscriber.onError(new ConfException(ERROR_JOIN_FAIL));  //加入会议失败
                            } else if (response.getCode() == ConfHttpResponse.RESULT.CANCELED) {
                                DebugUtils.logd(TAG, "getDealResponseObservable-->ConfHttpResponse.RESULT.CANCELED");
                                subscriber.onError(new ConfException(ERROR_ALREADY_IN));  //加入会议失败
                            } else if (response.getCode() != ConfHttpResponse.RESULT.OK) {
                                DebugUtils.loges(TAG, "getDealResponseObservable--> http 请求失败，errormsg = " + response.getErrMsg());
                                subscriber.onError(new ConfException(ERROR_JOIN_FAIL));  //加入会议失败
                            } else {

                                ConferenceAllInfo conferenceAllInfo = (ConferenceAllInfo) response.getResp();
                                if (conferenceAllInfo != null) {


                                    // 添加会议成员，并获取成员电话号码
                                    List<ViewMember> memberList = conferenceAllInfo.getUserList();
                                    _SyncDocManager.instance.getConferenceLink().addMembers(memberList);
                                    for (ViewMember vm : memberList) {
                                        ConfAccountManager.getUserTelNo(vm.getUserId(), vm.getPlat(), null);
                                    }
                                    subscriber.onNext(conferenceAllInfo);
                                } else {
                                    DebugUtils.loges(TAG, "getDealResponseObservable--> ConferenceAllInfo is null");
                                    subscriber.onError(new ConfException(ERROR_JOIN_FAIL));  //加入会议失败
                                }

                            }

                        }
                    }
                })
                .subscribeOn(Schedulers.io());

    }


    /**
     * 创建sdk会议，异步
     *
     * @return
     */
    private Observable<ConferenceAllInfo> getSdkCreateObservable(final ConferenceAllInfo confInfo) {


        return Observable
                .create(new Observable.OnSubscribe<ConferenceAllInfo>() {
                    @Override
                    public void call(final Subscriber<? super ConferenceAllInfo> subscriber) {


                        if (subscriber == null) {

                        } else {


                            // Name and id are read before the unsubscribe check, so confInfo and
                            // its conference must be non-null even when the subscriber has already
                            // left.
                            final String newName = confInfo.getConference().getName();
                            final String cid = confInfo.getConference().getConference_id();


                            DebugUtils.loges(TAG, "getSdkCreateObservable --> @start : newName = " + newName +
                                    ",cid = " + cid);

                            if (subscriber.isUnsubscribed()) {
                                DebugUtils.loges(TAG, "getSdkCreateObservable --> subscriber.isUnsubscribed() ");

                            } else {

                                String xvconf_uri = confInfo.getConference().getVconf_uri();
                                DebugUtils.logd(TAG, "getSdkCreateObservable--> xvconf_uri = " + xvconf_uri);

                                // A non-empty vconf_uri means a media conference already exists,
                                // so the info is emitted as is and no creation or binding happens.
                                if (!StringUtils.isEmpty(xvconf_uri)) {  // 会议已经创建sdk，则直接请求加入会议接口
                                    subscriber.onNext(confInfo);

                                } else {

                                    // 创建sdk会议
                                    DebugUtils.logd(TAG, "getSdkCreateObservable-->create sdk conference start");

                                    // Checked again right before the asynchronous create, so a
                                    // subscriber that left in the meantime does not start one.
                                    if (subscriber.isUnsubscribed()) {
                                        DebugUtils.loges(TAG, "getSdkCreateObservable --> subscriber.isUnsubscribed() ");

                                    } else {

                                        // The create result arrives in a callback. Only result 200
                                        // goes on, to a server binding of the returned uri and
                                        // number to the conference id. Any other code, or a non-OK
                                        // binding reply, fails with ERROR_CREATE_FAIL.
                                        MultimediaManager.getInstance().getmConfManager().creat(newName, confInfo.getConference().getConference_id(), true, new IConfEvent.ICreatConf() {
                                            @Override
                                            public void onCreatConfEvent(int resultCode, final String uri, String confNum) {
                                                if (resultCode != 200) {
                                                    subscriber.onError(new ConfException(ERROR_CREATE_FAIL));  //创建sdk会议失败
                                                } else {
                                                    // sdk创建成功，上报服务器
                                                    DebugUtils.logd(TAG, "getSdkCreateObservable-->sdk会议的confUri:" + uri);

                                                    _SyncDocManager.instance.getConferenceManager().binding(uri, confNum, cid, new ConfHttpListener() {
                                                        @Override
                                                        public void onResponse(ConfHttpResponse response) {

                                                            if (!response.getCode().equals(ConfHttpResponse.RESULT.OK)) {

                                                                DebugUtils.logd(TAG, "getSdkCreateObservable-->绑定视频会议失败" + response.getErrMsg());
                                                                subscriber.onError(new ConfException(ERROR_CREATE_FAIL)); //创建sdk会议失败
                                                            } else {

                                                                // The binding reply's id and uri are written into
                                                                // the same ConferenceAllInfo instance, which is why
                                                                // the join stage reads a non-empty vconf_uri from
                                                                // it.
                                                                BindingBean binding = (BindingBean) response.getResp();
                                                                ConferenceAllInfo conferenceAllInfo = confInfo;
                                                                conferenceAllInfo.getConference().setVconf_id(binding.getVconf_id());
                                                                conferenceAllInfo.getConference().setVconf_uri(binding.getVconf_uri());

                                                                subscriber.onNext(conferenceAllInfo);
                                                                subscriber.onCompleted();
                                                            }
                                                        }

                                                    });
                                                }
                                            }
                                        });

                                        // Logged as soon as creat returns, independently of when
                                        // its callback fires.
                                        DebugUtils.logd(TAG, "getSdkCreateObservable-->create juscall conference end");
                                    }


                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 进入sdk会议
     *
     * @param conferenceAllInfo
     * @return
     */
    private Observable<ConferenceAllInfo> getSdkJoinObservable(final ConferenceAllInfo conferenceAllInfo) {

        return Observable
                .create(new Observable.OnSubscribe<ConferenceAllInfo>() {
                    @Override
                    public void call(final Subscriber<? super ConferenceAllInfo> subscriber) {

                        DebugUtils.loges(TAG, "getSdkJoinObservable --> @start");

                        if (subscriber == null) {
                        } else {

                            if (subscriber.isUnsubscribed()) {
                                DebugUtils.loges(TAG, "getSdkJoinObservable --> subscriber.isUnsubscribed() ");


                            } else {


                                // Joins with the media uri, either the one from the server reply
                                // or the one filled in by the create stage, and the conference id.
                                // A result other than 200 fails with ERROR_JOIN_FAIL.
                                MultimediaManager.getInstance().getmConfManager().joinConf(conferenceAllInfo.getConference().getVconf_uri(), conferenceAllInfo.getConference().getConference_id(), new IConfEvent.IJoinConf() {
                                    @Override
                                    public void onJoinConfEvent(int result) {     // 加入sdk会议
                                        if (result != 200) {
                                            DebugUtils.loges(TAG, "getSdkJoinObservable-->sdk join fail");
                                            subscriber.onError(new ConfException(ERROR_JOIN_FAIL));

                                        } else {
                                            // If the subscriber left while the join was in flight,
                                            // the media conference just joined is left again
                                            // before ERROR_JOIN_BY_CANCLE is reported, so the
                                            // session is not kept open without an observer.
                                            if (subscriber.isUnsubscribed()) {
                                                DebugUtils.loges(TAG, "getSdkJoinObservable-->subscriber.isUnsubscribed() , " +
                                                        "begin leave conference");
                                                MultimediaManager.getInstance().getmConfManager().leaveConf();
                                                subscriber.onError(new ConfException(ERROR_JOIN_BY_CANCLE));
                                            } else {   // 成功进入会议

                                                // 会议开启
                                                if (_SyncDocManager.instance.getConferenceManager().getCurConference() != null) {
                                                    localConfId = _SyncDocManager.instance.getConferenceManager().getCurConference().getConference_id();
                                                }

                                                DebugUtils.loges(TAG, "getSdkJoinObservable--> join conference success ,localConfId = " + localConfId);
                                                // The timestamp and id saved here are the ones
                                                // sendConfDuring later uses to compute and report
                                                // the call length.
                                                JusTalkManager.instance.saveConfInfo(System.currentTimeMillis(), localConfId);  // 保存会议信息 和　conferenceId
                                                subscriber.onNext(conferenceAllInfo);
                                            }
                                        }
                                    }
                                });
                            }
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public void cancleJoinConference() {


    }


    public void leaveConference() {


    }


    /**
     * 获取当前会议id
     *
     * @return 会议id
     */
    public static String getLocalConfId() {
        // Returns "-1" until a join succeeds while a current conference is set. Later joins
        // overwrite it, and nothing in this class resets it.
        return localConfId;
    }

}
