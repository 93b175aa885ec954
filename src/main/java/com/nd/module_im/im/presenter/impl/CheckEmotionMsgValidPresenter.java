/*
 * Checks, before a picture message is forwarded, whether its emotion may be forwarded, and reports
 * the verdict to the view. With the emotion mall off the answer is true at once; otherwise the
 * emotion code goes through a synchronous app-factory event on an IO thread and the reply map is
 * read on the main thread. Only one check runs at a time: a new call cancels the previous one, and
 * cancel stops it without any callback.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.presenter.ICheckEmotionMsgValidPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于消息转发前检测表情在服务端是否可转发的工具类
 *
 */
public class CheckEmotionMsgValidPresenter implements ICheckEmotionMsgValidPresenter {
    /**
     * KEY_CODE names the request parameter; the other two keys are read from the reply map.
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_AVALIABLE = "available";
    private static final String KEY_TIP = "message";

    IView mView;
    /**
     * The check in flight, or null when idle.
     */
    Subscription mCheckForwardSub;

    public CheckEmotionMsgValidPresenter(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 检测表情的转发问题，若表情商城没有开启，那么直接true
     *
     * @param ctx ctx
     * @param msg 被检测表情
     */
    @Override
    public void checkForward(final Context ctx, final IPictureMessage msg) {
        // With no mall, no progress is shown and the callback runs synchronously with a null tip.
        if (!IMComConfig.hasSmileyMall()) {
            mView.onGetCheckResult(ctx, msg, true, null);
        } else {
            if (mCheckForwardSub != null) {
                // Unsubscribing the earlier check means only the latest message's result reaches
                // the view.
                mCheckForwardSub.unsubscribe();
            }

            mView.showProgress(ctx);

            mCheckForwardSub = Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                @Override
                public void call(Subscriber<? super MapScriptable> subscriber) {
                    try {
                        String attr = msg.getOriPicture().getUrl();
                        // Removing the scheme leaves the emotion code; a message without an
                        // original picture throws here and is reported through onError.
                        String code = attr.replace("smiley://", "");

                        MapScriptable param = new MapScriptable();
                        param.put(KEY_CODE, code);

                        // Blocks the IO thread until the event returns; only the first result map
                        // is used, and no result emits null.
                        MapScriptable[] result = AppFactory.instance().triggerEventSync(ctx, "emotionmall_check_emotion_available_async", param);
                        if (result != null && result.length > 0) {
                            subscriber.onNext(result[0]);
                        } else {
                            subscriber.onNext(null);
                        }

                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MapScriptable>() {
                        @Override
                        public void onCompleted() {
                            mCheckForwardSub = null;
                            // onCompleted follows onNext, so progress is dismissed after the
                            // result callback.
                            mView.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mCheckForwardSub = null;
                            mView.onGetCheckResultError(ctx,e);
                            mView.dismissProgress();
                        }

                        @Override
                        public void onNext(MapScriptable mapScriptable) {
                            // Defaults to not forwardable: a null map or a missing key gives
                            // false. The value is stringified and parsed, so Boolean true or
                            // "TRUE" gives true, while "yes" or 1 gives false.
                            boolean isValid = false;
                            String tip = null;

                            if (mapScriptable != null) {
                                if (mapScriptable.containsKey(KEY_AVALIABLE)) {
                                    isValid = Boolean.valueOf(String.valueOf(mapScriptable.get(KEY_AVALIABLE)));
                                }

                                if (mapScriptable.containsKey(KEY_TIP)) {
                                    tip = String.valueOf(mapScriptable.get(KEY_TIP));
                                }
                            }

                            mView.onGetCheckResult(ctx, msg, isValid, tip);
                        }
                    });
        }
    }

    @Override
    public void cancel() {
        // Unsubscribing before completion means neither dismissProgress nor a result callback
        // runs, so any progress shown stays until the view hides it.
        if (mCheckForwardSub != null) {
            mCheckForwardSub.unsubscribe();
            mCheckForwardSub = null;
        }
    }
}
