/*
 * Loads the picture and video entries of one conversation from the local picture-key table and
 * hands them to the view as one list of Info items, then keeps that list current. After
 * initObserver registers the IM observer, a send, receive, delete or recall of a picture message
 * in the same conversation that is not a mall smiley reruns getPictureList. Each load reads on an
 * IO thread and delivers on the main thread. mGetImgListSub doubles as a busy flag, so overlapping
 * requests are dropped rather than queued. quit cancels a running load and unregisters the
 * observer, pairing with initObserver.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.presenter.IChatImageListPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PictureUrlUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 聊天图片列表Presenter
 *
 */
public class ChatImageListPresenter implements IChatImageListPresenter {
    /**
     * Compared with equals against each message's conversation id, so a null id never matches and
     * no message triggers a reload.
     */
    String mConvId;
    IView mView;
    /**
     * Non-null only while a load is in flight; onCompleted and onError reset it, and
     * getPictureList checks it to avoid starting a second load.
     */
    Subscription mGetImgListSub;

    /**
     * All four message callbacks go through isNeedRefresh before reloading; connection and offline
     * events never reload.
     */
    private IIMObserver mObserver = new IIMObserver() {
        @Override
        public void onMessageSend(ISDPMessage msg) {
            if (isNeedRefresh(msg)) {
                getPictureList();
            }
        }

        @Override
        public void onMessageReceived(ISDPMessage msg) {
            if (isNeedRefresh(msg)) {
                getPictureList();
            }
        }

        @Override
        public void onMessageDeleted(ISDPMessage msg, String innerId) {
            if (isNeedRefresh(msg)) {
                getPictureList();
            }
        }

        @Override
        public void onMessageRecalled(ISDPMessage msg) {
            if (isNeedRefresh(msg)) {
                getPictureList();
            }
        }

        @Override
        public void onForceOffLine() {
            //不需要处理强制下线
        }

        @Override
        public void onIMConnectionStatusChanged(IMConnectionStatus status) {
            //不需要处理网络状态变化
        }
    };

    /**
     * 判断通知消息是否需要拉取图片列表
     *
     * @param msg 需要通知的消息
     * @return 是否需要拉去图片列表而通知的消息
     */
    final boolean isNeedRefresh(ISDPMessage msg) {
        // 必须是同一个ConvId
        return msg.getConversationId() != null &&
                msg.getConversationId().equals(mConvId) &&
                // 必须是图片消息
                msg instanceof IPictureMessage &&
                // 不能是广场表情消息
                !MessageUtils.isSmileyPicture(msg);
    }

    /**
     * Only stores the view and id: nothing loads and no observer is registered until
     * getPictureList and initObserver are called.
     */
    public ChatImageListPresenter(IView view, String convId) {
        mView = view;
        mConvId = convId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initObserver() {
        // Registers on the global IM manager, which keeps this presenter and its view reachable
        // until quit removes the observer.
        _IMManager.instance.addIMObserver(mObserver);
    }

    /**
     * 从DB中获取图片列表
     */
    @Override
    public void getPictureList() {
        // A request that arrives while a load is running is ignored, so the view receives one
        // result per load, not one per trigger.
        if (mGetImgListSub == null) {
            mGetImgListSub = Observable.create(new Observable.OnSubscribe<ArrayList<Info>>() {
                        @Override
                        public void call(Subscriber<? super ArrayList<Info>> subscriber) {
                            try {
                                ArrayList<Info> infoList = new ArrayList<>();
                                List<PictureKeyMessage> pictureKeyMessage = PictureKeyTableOperator.getPictureKeyList(mConvId, new PictureKeyTableOperator.PictureKeyFilter() {
                                    @Override
                                    public boolean isValid(PictureKeyMessage pictureKeyMessage) {
                                        String attr = pictureKeyMessage.getUrl();
                                        boolean isSmiley = CommonUtils.isSmileyMessage(attr);
                                        boolean isValidSmiley = true;
                                        // 开启过表情商城，且是来自表情商城的表情，则无效
                                        if (isSmiley && IMComConfig.hasSmileyMall()) {
                                            attr = attr.replace("smiley://", "");
                                            isValidSmiley = !EmotionManager.getInstance().isEmotionFromMall(attr);
                                        }

                                        return isValidSmiley;
                                    }
                                });

                                // For a null list this logs and completes. No item or error
                                // reaches the view.
                                if (pictureKeyMessage == null) {
                                    Logger.d("ChatImageList", "Wrong Image List");
                                    subscriber.onCompleted();
                                } else {
                                    // Each table row becomes exactly one Info, in the order the
                                    // table operator returned them.
                                    for (int i = 0; i < pictureKeyMessage.size(); i++) {
                                        PictureKeyMessage message = pictureKeyMessage.get(i);
                                        String thumb = PictureUrlUtil.getThumbUrl(message);
                                        String bigthumb = PictureUrlUtil.getPictureUrl(message);
                                        Info o;
                                        // 如果是视频
                                        if (PictureKeyTableOperator.isVideo(message.getName())) {
                                            String videoUrl = PictureUrlUtil.getLocalOrFullUrl(message);
                                            o = VideoInfo.newBuilder().videoUrl(videoUrl).
                                                    bigthumb(bigthumb).thumb(thumb).size(message.getSize()).md5(message.getMd5()).build();
                                        } else {// 图片
                                            // 如果有原图片
                                            String orig = null;
                                            // Only a value of exactly 1 counts as having an
                                            // original; any other value leaves origUrl null, so
                                            // the viewer has just the preview and large picture.
                                            if (message.hasOrigin() == 1) {
                                                orig = PictureUrlUtil.getLocalOrFullUrl(message);
                                            }
                                            o = PicInfo.newBuilder().previewUrl(thumb).origUrl(orig).url(bigthumb).size(message.getSize()).md5(message.getMd5()).build();
                                        }

                                        infoList.add(o);
                                    }

                                    // The list is emitted once even when empty, so the view still
                                    // gets a success callback with zero items.
                                    subscriber.onNext(infoList);
                                    subscriber.onCompleted();
                                }
                            } catch (Exception e) {
                                // Any exception from the table or url helpers ends the stream with
                                // an error, which reaches the view on the main thread.
                                subscriber.onError(e);
                            }
                        }
                    }
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ArrayList<Info>>() {
                        @Override
                        public void onCompleted() {
                            // Clearing the reference lets the next message event or call start a
                            // fresh load.
                            mGetImgListSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mGetImgListSub = null;
                            mView.onGetListError(e);
                        }

                        @Override
                        public void onNext(ArrayList<Info> infoList) {
                            mView.onGetListSuccess(infoList);
                        }
                    });

        }
    }

    @Override
    public void quit() {
        if (mGetImgListSub != null) {
            // If a load was running, the reference stays set after unsubscribing, and onCompleted
            // never fires, so later getPictureList calls on this presenter start nothing.
            mGetImgListSub.unsubscribe();
        }

        // After removal, message events no longer trigger loads.
        _IMManager.instance.removeIMObserver(mObserver);
    }
}
