/*
 * Runs the peer-to-peer heartbeat of a call. A create request returns a heartbeat id, which is
 * stored as hid on the link parameters and then sent every 20 seconds by a task on the caller's
 * Timer. finishHeartbeats undoes this: it drops any pending create, cancels the task, and asks the
 * server on a background thread to finish that hid, with a few retries. The pending subscription
 * and the current task are the state the two methods share, so finishHeartbeats must be called on
 * the same instance that ran createHeartbeats.
 */
package com.nd.android.video.call.sdk.state.net;

import com.nd.android.conf.utils.DeviceUtil;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.video.call.sdk.state.TeleLinkParameter;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.common.utils.DebugUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class P2PHeartbeatManager {
    private static final String TAG = "P2PHeartbeatManager";
    /**
     * Serves as both the first delay and the period of the keep-alive task, in milliseconds: 20 *
     * 1000 = 20000, so the first keep-alive goes out 20 s after the create succeeds.
     */
    public static final long HEART_BEAT_RANGE = 20 * 1000;

    /**
     * The keep-alive task currently scheduled; null when no task is scheduled.
     */
    private TimerTask heartbeatsTimer;
    /**
     * The create request while it is in flight; it is cleared on completion or failure, so
     * finishHeartbeats only unsubscribes a request still pending.
     */
    private Subscription createHBSubscription = null;

    /**
     * 创建点对点心跳，启动定时器
     *
     * @param teleLink
     */
    public void createHeartbeats(final TelecomLink teleLink, final Timer timer) {
        TeleLinkParameter tlp = teleLink.getLinkParameter();
        final TeleLinkParameter linkParameter = tlp;
        DebugUtils.logd(TAG, "创建点对点心跳");
        // 视频心跳模式为2，语音为3
        createHBSubscription = _SyncDocManager.instance.getConferenceManager()
                .createHeartbeat(tlp.isVideo() ? 2 : 3,
						"android",
						DeviceUtil.getLocalDeviceInfo(),
						tlp.getPeerUser().getUid(),
						tlp.getPeerUser().getTypeName(),
						tlp.getPeerUser().getDevice_detail()).subscribe(new Subscriber<String>() {
							@Override
							public void onCompleted() {
								createHBSubscription = null;
							}

							@Override
							public void onError(Throwable throwable) {
                                DebugUtils.loges(TAG, "点对点心跳失败,准备挂断 : currentTime = " + System.currentTimeMillis());
								// A failed create hangs up the link, as the log line says, since
								// there is no hid to keep alive.
								teleLink.doDisc();
                                onCompleted();
							}

							@Override
							public void onNext(String s) {
								// Skips a response that arrives after finishHeartbeats has
								// unsubscribed, so no timer task starts for a call being torn
								// down.
								if (isUnsubscribed()) {
									return;
								}
								DebugUtils.logd(TAG,"点对点心跳成功,准备开启定时器 : currentTime = " + System.currentTimeMillis());
                                // The hid is stored first because the timer task and
                                // finishHeartbeats both read it from these parameters.
                                linkParameter.setHid(s);
                                starHeartbeatsTimer(linkParameter, timer);
                                onCompleted();
							}
        });
    }

    /**
     * 结束心跳定时器
     *
     * @param linkParameter
     */
    public void finishHeartbeats(final TeleLinkParameter linkParameter) {
    	DebugUtils.loges(TAG, "开始结束点对点心跳");
        // A create still in flight is dropped so its response cannot start a timer task.
        if (createHBSubscription != null) {
            createHBSubscription.unsubscribe();
            createHBSubscription = null;
        }
        stopHeartbeatsTimer();
        //disposable这里rx需做网络重试机制
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // With no subscriber or no hid there is nothing to finish, so no request is made
                // and no event is emitted.
                if (subscriber == null
                        || subscriber.isUnsubscribed()
                        || linkParameter == null
                        || linkParameter.getHid() == null
                        || linkParameter.getHid().length() <= 0) {
                    return;
                }

                // subscribeOn(Schedulers.io()) below makes this callback-based request start off
                // the caller's thread.
                _SyncDocManager.instance.getConferenceManager().finishHeartbeat(linkParameter.getHid(), new ConfHttpListener() {
                    @Override
                    public void onResponse(ConfHttpResponse response) {
                        if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                            DebugUtils.logd(TAG, "结束点对点心跳，response = :" + response.getResp());
                            subscriber.onNext((String) response.getResp());
                            subscriber.onCompleted();
                        } else {
                            // A non-OK response becomes an error, which goes to the retry
                            // predicate below and re-runs this request.
                            subscriber.onError(new Exception("error"));
                        }
                    }
                });
            }
        }).retry(new Func2<Integer, Throwable, Boolean>() {
            @Override
            public Boolean call(Integer integer, Throwable throwable) {
            	DebugUtils.loges(TAG, "结束点对点心跳重试中，次数 = :" + integer);
                // The count is 1 on the first failure, so failures 1 to 3 retry and the fourth
                // reaches onError: at most four finish requests.
                if (integer > 3) {
                    return false;
                } else {
                    return true;
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<String>() {
				@Override
				public void onCompleted() {
					
				}

				@Override
				public void onError(Throwable throwable) {
					// Once the retries run out, the failure is only logged and nothing else is
					// attempted.
					DebugUtils.loges(TAG, "结束点对点心跳失败 , currentTime = " + System.currentTimeMillis());
					onCompleted();
				}

				@Override
				public void onNext(String s) {
					DebugUtils.logd(TAG,"结束点对点心跳成功 , currentTime = " + System.currentTimeMillis());
					onCompleted();
				}
		});
    }

    private void starHeartbeatsTimer(final TeleLinkParameter teleLinkParameter, Timer timer) {

        heartbeatsTimer = new TimerTask() {
            @Override
            public void run() {
            	DebugUtils.logd(TAG, "心跳计数器:currentTime = " + System.currentTimeMillis());
                if (teleLinkParameter != null) {
					// Sends the stored hid with no listener, so a failed keep-alive goes unnoticed
					// here.
					_SyncDocManager.instance.getConferenceManager().keepHeartbeat(teleLinkParameter.getHid(), null);
                }
            }
        };
        // The Timer belongs to the caller; this class only schedules this task on it and later
        // cancels it.
        timer.schedule(heartbeatsTimer, HEART_BEAT_RANGE, HEART_BEAT_RANGE);
    }

    private void stopHeartbeatsTimer() {
        DebugUtils.logd(TAG, "结束心跳计数器:currentTime = " + System.currentTimeMillis());
        if (heartbeatsTimer != null) {
            // Cancelling removes just this task; the shared Timer keeps running for any other
            // tasks.
            heartbeatsTimer.cancel();
            heartbeatsTimer = null;
        }
    }
}
