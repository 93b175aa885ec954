/*
 * Keeps a one-to-one voice or video call running in the background and shows a small draggable
 * overlay window while the call screen is away. Static entry points store the peer info in shared
 * static fields and send action intents, which onStartCommand dispatches. Call-status commands
 * from the signalling link arrive through an Observer, and media events arrive through an
 * ITelCallEvent listener added on connect. Both post their work to the main-thread handler, play
 * tones, update call state and forward to the single static FloatWindow. onCreate stops the
 * service unless sInfo is already set, so start, connect or show must set it before the first
 * intent; onDestroy releases every listener, the media manager and the static state.
 */
package com.nd.p2pcomm;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.DensityUtils;
import com.nd.android.conf.utils.network.constants.ConnectivityStatus;
import com.nd.android.conf.utils.network.event.WifiSignalStrengthChanged;
import com.nd.android.conf.utils.network.presenter.ConfNetworkObserverPresenter;
import com.nd.android.conf.utils.network.presenter.IConfNetworkObserverPresenter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.event.ITelCallEvent;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.VoipToneUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.bean.P2PCommPeerInfo;
import com.nd.video.VideoCompHelp;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

public class P2PFloatWindowService extends Service {
    public static final String TAG = "P2PFloatWindowService";
    /**
     * Intent actions that onStartCommand compares against; each static entry point sends exactly
     * one of them.
     */
    private static String ACTION_SHOW_FLOAT_WINDOW = "P2PFloatWindowService:ACTION_SERVICE_SHOW";
    private static String ACTION_HIDE_FLOAT_WINDOW = "P2PFloatWindowService:ACTION_HIDE_FLOATWINDOW";
    private static String ACTION_START_SERVICE = "P2PFloatWindowService:ACTION_START_SERVICE";
    private static String ACTION_CONNECT_SERVICE = "P2PFloatWindowService:ACTION_CONNECT_SERVICE";
    /**
     * The one overlay instance, shared by the static methods and the running service. show creates
     * it lazily, and onDestroy destroys it and sets it back to null.
     */
    private static FloatWindow sFloatWindow;
    /**
     * Peer and call details of the current call, read by the observer, the listeners and the
     * overlay. Set only through setSInfo so the stored answer time is stamped onto each new value.
     */
    private static P2PCommPeerInfo sInfo = null;
    /**
     * Gate for show and dismiss. onCreate sets it to true, and it drops to false on busy, no
     * response, disconnect, termed and onDestroy, so after a call ends neither method sends an
     * intent.
     */
    private static boolean needShow = true;
    /**
     * True only after connect; start, destroy and onDestroy reset it to false.
     */
    private static boolean isAVInit = false;
    /**
     * True from start or connect until the call ends or the service is destroyed; show returns
     * early while it is false.
     */
    private static AtomicBoolean sIsAlive = new AtomicBoolean(false);

    /**
     * SystemClock.elapsedRealtime() captured when the call is answered, used as the chronometer
     * base. It stays static, so setSInfo stamps the last stored value onto new info until
     * onAnswerEvent overwrites it.
     */
    private static long VoipStartElapsedRealtime = 0L;
    private IConfNetworkObserverPresenter mConfNetworkObserverPresenter;
    /**
     * Bound to the main looper so every posted runnable touches views on the UI thread, whatever
     * thread the callback came from.
     */
    private Handler mMainThreadHandle = new Handler(Looper.getMainLooper());

    /**
     * Media-call callbacks that FloatWindow implements; the service's ITelCallEvent forwards each
     * event to the matching method here on the main thread.
     */
    public interface ITelCallEventFloatWindowCallback {
        void onTelCallEvent(String callId);

        void onIncomingEvent(String callId);

        void onDidTermEvent(String pcCallID, String pcReason);

        void onTermedEvent(String pcCallID, int iCause, String pcReason);

        void onAnswerEvent(String pcCallID);

        void onConnectEvent(String pcCallID);

        void onPeerMuteVideoEvent(String pcUID, boolean bMute);

        void onNetStaChanged(boolean bVideo, int iState);
    }

    /**
     * Call-status callbacks that FloatWindow implements; the observer calls the matching method
     * for commands 1 to 4.
     */
    public interface IIMObserverFloatWindowCallback {
        void callStatusAccept(TelecomLink.CallStatusData data);

        void callStatusBusy(TelecomLink.CallStatusData data);

        void callStatusNoRsp(TelecomLink.CallStatusData data);

        void callStatusDisc(TelecomLink.CallStatusData data);
    }


    /**
     * Receives call-status updates from the signalling link and handles them on the main thread.
     * Null data is ignored. Each command case forwards to a FloatWindow callback: 1 to
     * callStatusAccept, 2 to callStatusBusy, 3 to callStatusNoRsp and 4 to callStatusDisc.
     */
    private Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            final TelecomLink.CallStatusData callStatusData = (TelecomLink.CallStatusData) data;
            if (callStatusData == null) {
                return;
            }
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    DebugUtils.loges(TAG, "observer receive data : cmd="
                                           + callStatusData.getCmd() + ";data="
                                           + callStatusData.getData());
                    switch (callStatusData.getCmd()) {
                        case 1:
                            VoipToneUtils.instance.playToneAccept(getApplication(), null);
                            // The accept data holds the number used to place the media call, so it
                            // is stored before call reads it back.
                            sInfo.setJusCallNumber(callStatusData.getData());
                            String sessionID = _SyncDocManager.instance.getTelecomLink().getSessionID();

                            // call returns whether the media call could be started; when it
                            // returns false, the signalling link is disconnected with doDisc.
                            boolean connectSuccess = MultimediaManager.getInstance().getmTelCallManager().call(sInfo.getJusCallNumber(),
                                    sInfo.getName(), sInfo.getPeerName(), sInfo.isVideo(),
                                    sessionID);

                            DebugUtils.loges(TAG, "call accept , sessionID: " + sessionID
                                              + ", sInfo: " + sInfo.toString() + ",connectSuccess: " + connectSuccess);

                            if (!connectSuccess) {
                                _SyncDocManager.instance.getTelecomLink().doDisc();
                            }
                            if (sFloatWindow != null) {
                                sFloatWindow.callStatusAccept(callStatusData);
                            }
                            break;
                        case 2:
                            // The ending cases clear the alive and needShow flags first so later
                            // show and dismiss calls do nothing. They pick the tone by caller
                            // role, end the media call only when VoIP was initialised, notify the
                            // window, and then stopSelf, which leads to onDestroy.
                            sIsAlive.set(false);
                            disableNeedShowFlag();
                            if (sInfo != null && sInfo.isCaller()) {
                                VoipToneUtils.instance.playToneBusy(getApplication(), null);
                            } else {
                                VoipToneUtils.instance.playToneEndCall(getApplication(), null);
                            }
                            if (VideoCompHelp.isVoipInit()) {
                                MultimediaManager.getInstance().getmTelCallManager().term();
                            }
                            if (sFloatWindow != null) {
                                sFloatWindow.callStatusBusy(callStatusData);
                            }
                            stopSelf();
                            break;
                        case 3:
                            sIsAlive.set(false);
                            disableNeedShowFlag();
                            if (sInfo != null && sInfo.isCaller()) {
                                VoipToneUtils.instance.playToneNoAnswered(getApplication(), null);
                            } else {
                                VoipToneUtils.instance.playToneEndCall(getApplication(), null);
                            }
                            if (VideoCompHelp.isVoipInit()) {
                                MultimediaManager.getInstance().getmTelCallManager().term();
                            }
                            if (sFloatWindow != null) {
                                sFloatWindow.callStatusNoRsp(callStatusData);
                            }
                            stopSelf();
                            break;
                        case 4:
                            sIsAlive.set(false);
                            disableNeedShowFlag();
                            VoipToneUtils.instance.playToneEndCall(getApplication(), null);
                            if (VideoCompHelp.isVoipInit()) {
                                MultimediaManager.getInstance().getmTelCallManager().term();
                            }
                            if (sFloatWindow != null) {
                                sFloatWindow.callStatusDisc(callStatusData);
                            }
                            stopSelf();
                            break;
                        default:
                            DebugUtils.logd(TAG, "unknow=" + callStatusData.getCmd());
                    }
                }
            });
        }
    };

    /**
     * Opens the main call activity with the offline action. It is posted 5000 ms after an OFFLINE
     * report, and only the WIFI_CONNECTED branch and onDestroy remove it.
     */
    private Runnable offLineRunnable = new Runnable() {
        @Override
        public void run() {
            P2PCommMainActivity.startThisActivity(P2PFloatWindowService.this,
                    "P2PCommMainActivity_ACTION_OFF_LINE", sInfo);
        }
    };

    /**
     * Null runnables are dropped; everything else runs later on the main thread, in posting order.
     */
    private void runOnMainThread(Runnable r) {
        if (mMainThreadHandle != null && r != null) {
            mMainThreadHandle.post(r);
        }
    }

    /**
     * Reacts to connectivity changes for the duration of the service; registered in onCreate and
     * unregistered in onDestroy.
     */
    private ConfNetworkObserverPresenter.INetDetectionWorker netDetectionWorker = new ConfNetworkObserverPresenter.INetDetectionWorker() {
        /**
         * @Title: onConnectivityStatusChanged
         * @Description: 网络改变
         */
        @Override
        public void onConnectivityStatusChanged(ConnectivityStatus connectivityStatus) {
            if (ConnectivityStatus.OFFLINE == connectivityStatus) {
                DebugUtils.logd(TAG, "ConnectivityStatus.OFFLINE");
                // The delay gives the network time to return: a WIFI_CONNECTED report within 5
                // seconds cancels the offline screen.
                mMainThreadHandle.postDelayed(offLineRunnable, 5000L);
            } else if (ConnectivityStatus.MOBILE_CONNECTED == connectivityStatus) {
                DebugUtils.logd(TAG, "ConnectivityStatus.MOBILE_CONNECTED");
                P2PCommMainActivity.startThisActivity(P2PFloatWindowService.this,
                        "P2PCommMainActivity_ACTION_MOBILE_CONNECTED", sInfo);
            } else if (ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET == connectivityStatus) {
                DebugUtils.logd(TAG, "ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET");
                // dip2px with 0 gives a zero offset for the snack toast.
                RemindUtils.instance.showSnackToast(getApplication(), getResources().getString(R.string.conf_device_net_unwork), DensityUtils.dip2px(getApplicationContext(), 0));
            } else if (ConnectivityStatus.WIFI_CONNECTED == connectivityStatus) {
                DebugUtils.logd(TAG, "ConnectivityStatus.WIFI_CONNECTED");
                mMainThreadHandle.removeCallbacks(offLineRunnable);
                RemindUtils.instance.showSnackToast(getApplication(), getResources().getString(R.string.conf_device_connect_wifi), DensityUtils.dip2px(getApplicationContext(), 0));
            }
        }

        /**
         * @Title: onWifiSignalStrengthChanged
         * @Description: 网络信号改变
         *
         */
        @Override
        public void onWifiSignalStrengthChanged(WifiSignalStrengthChanged wifiSignalStrengthChanged) {

        }
    };

    /**
     * Media-call listener, built once by registerMtcEvent and removed in onDestroy while VoIP is
     * initialised.
     */
    private ITelCallEvent mtcEvent = null;

    public P2PFloatWindowService() {
    }

    /**
     * Every assignment of sInfo goes through here, so a non-null info always carries the current
     * VoipStartElapsedRealtime.
     */
    private static void setSInfo(P2PCommPeerInfo info) {
        sInfo = info;
        if (sInfo != null) {
            sInfo.setVoipStartMillis(VoipStartElapsedRealtime);
        }
    }

    /**
     * First phase of a call: marks the call alive with media not yet initialised, stores the info,
     * and starts the service with ACTION_START_SERVICE. With null info, the static state is
     * changed but no intent is sent.
     */
    public static void start(Context context, P2PCommPeerInfo info) {
        sIsAlive.set(true);
        DebugUtils.logd(TAG, "#start " + (info == null));

        isAVInit = false;

        setSInfo(info);

        if (sInfo != null) {
            DebugUtils.loges(TAG, "开始本次通话: " + sInfo.toString());
            Intent intent = new Intent(context, P2PFloatWindowService.class);
            intent.setAction(ACTION_START_SERVICE);
            context.startService(intent);
        } else {
            DebugUtils.loges(TAG, "start error sInfo==null");
        }
    }

    /**
     * Second phase, once media should run: sets isAVInit, stores the info and sends
     * ACTION_CONNECT_SERVICE, which registers the media listener and initialises the call manager.
     */
    public static void connect(Context context, P2PCommPeerInfo info) {
        DebugUtils.logd(TAG, "#connect " + (info == null));

        isAVInit = true;
        sIsAlive.set(true);
        setSInfo(info);
        if (sInfo != null) {
            DebugUtils.loges(TAG, "#connect: " + sInfo.toString());
            Intent intent = new Intent(context, P2PFloatWindowService.class);
            intent.setAction(ACTION_CONNECT_SERVICE);
            context.startService(intent);
        } else {
            DebugUtils.loges(TAG, "#connect error sInfo==null");
        }
    }

    /**
     * Clears the flags before stopService so isAlive and isAVInit read false even before onDestroy
     * runs.
     */
    public static void destroy(Context context) {
        sIsAlive.set(false);
        isAVInit = false;
        Intent intent = new Intent(context, P2PFloatWindowService.class);
        context.stopService(intent);
    }

    /**
     * Does nothing while the overlay is already showing or no call is alive. The window is built
     * with the caller's context the first time. The info is stored even when needShow is false,
     * but the show intent is then not sent.
     */
    public static void show(Context context, P2PCommPeerInfo info) {
        if (isFloatShow() || !isAlive()) {
            return;
        }
        if(sFloatWindow == null) {
            sFloatWindow = new FloatWindow(context);
        }
        DebugUtils.logd(TAG, "#show " + (info == null));
        setSInfo(info);

        if (needShow && sInfo != null) {
            Intent intent = new Intent(context, P2PFloatWindowService.class);
            intent.setAction(ACTION_SHOW_FLOAT_WINDOW);
            context.startService(intent);
        }
    }

    /**
     * Sends the hide intent only while needShow is true, so after a call ended the window is left
     * to onDestroy.
     */
    public static void dismiss(Context context) {
        DebugUtils.logd(TAG, "#dismiss ");
        if (needShow) {
            Intent intent = new Intent(context, P2PFloatWindowService.class);
            intent.setAction(ACTION_HIDE_FLOAT_WINDOW);
            context.startService(intent);
        }
    }

    /**
     * Runs once per service lifetime, before the first onStartCommand; it needs sInfo already set
     * by a static entry point, otherwise the service stops itself without registering anything.
     */
    @Override
    public void onCreate() {
        DebugUtils.logd(TAG, "onCreate");
        super.onCreate();

        Context ctx = getApplicationContext();
        if (ctx == null || sInfo == null) {
            DebugUtils.loges(TAG, "ctx == null || sInfo == null");
            stopSelf();
            return;
        }
        enableNeedShowFlag();
        mConfNetworkObserverPresenter = new ConfNetworkObserverPresenter(ctx);
        mConfNetworkObserverPresenter.register(netDetectionWorker);
        // Registration paired with deleteCallStatusObserver in onDestroy.
        _SyncDocManager.instance.getTelecomLink().addCallStatusObserver(observer);
    }

    /**
     * The result of super.onStartCommand is returned unchanged. A null intent, as on a system
     * restart of a sticky service, is only logged.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        int result = super.onStartCommand(intent, flags, startId);
        if (intent == null) {
            DebugUtils.loges(TAG, "onStartCommand error : intent == null");
            return result;
        }

        DebugUtils.logd(TAG, "onStartCommand Action=" + intent.getAction());

        if (ACTION_START_SERVICE.equals(intent.getAction())) {
            // ACTION_START_SERVICE only broadcasts that a call activity is starting; media setup
            // waits for the connect action.
            BaseFragmentActivity.sendStartActivityBroadcast(this);
        } else if (ACTION_CONNECT_SERVICE.equals(intent.getAction())) {
            // The listener is added before init, and an init failure shows a message and stops the
            // service, which runs onDestroy.
            registerMtcEvent();
            MultimediaManager.getInstance().getmTelCallManager().init(sInfo.isVideo(),
                    new IInitListener() {
                        @Override
                        public void result(IInitListener.Result result, Object sender) {
                            if (result == IInitListener.Result.OK) {
                                DebugUtils.logd(TAG, "init success");
                            } else if (result == IInitListener.Result.FAIL) {
                                DebugUtils.loges(TAG, "init fail");
                                RemindUtils.instance.showMessage(P2PFloatWindowService.this, R.string.p2p_fail_init);
                                P2PFloatWindowService.this.stopSelf();
                            }
                        }
                    });
        } else if (ACTION_SHOW_FLOAT_WINDOW.equals(intent.getAction())) {
            // show and hide are ignored when no window exists yet, for example after onDestroy set
            // it to null.
            if (sFloatWindow != null)
                sFloatWindow.show();
        } else if (ACTION_HIDE_FLOAT_WINDOW.equals(intent.getAction())) {
            if (sFloatWindow != null)
                sFloatWindow.dismiss();
        }

        return result;
    }

    /**
     * Creates the anonymous listener on the first call only and reuses it afterwards; each call
     * adds it to the call manager again. Every callback logs on the calling thread and posts its
     * UI work through runOnMainThread.
     */
    private void registerMtcEvent() {
        DebugUtils.logd(TAG, "registerMtcEvent");
        if (mtcEvent == null) {
            mtcEvent = new ITelCallEvent() {

                @Override
                public void onTelCallEvent(final String callId) {
                    DebugUtils.loges(TAG, "onTelCallEvent callId=" + callId+",getMediaDeviceInfo:"+ VoipToneUtils.instance.getMediaDeviceInfo(P2PFloatWindowService.this));
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sFloatWindow != null) {
                                sFloatWindow.onTelCallEvent(callId);
                            }
                        }
                    });
                }

                @Override
                public void onIncomingEvent(final String callId) {
                    DebugUtils.loges(TAG, "onIncomingEvent callId=" + callId+",getMediaDeviceInfo:"+ VoipToneUtils.instance.getMediaDeviceInfo(P2PFloatWindowService.this));
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sFloatWindow != null) {
                                sFloatWindow.onIncomingEvent(callId);
                            }
                        }
                    });
                }

                @Override
                public void onDidTermEvent(final String callId, String pcReason) {
                    DebugUtils.loges(TAG, "onDidTermEvent callId=" + callId + ", pcReason="
                                           + pcReason+",getMediaDeviceInfo:"+ VoipToneUtils.instance.getMediaDeviceInfo(P2PFloatWindowService.this));
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A media-side end also disconnects the signalling link before the
                            // window is told.
                            _SyncDocManager.instance.getTelecomLink().doDisc();
                            if (sFloatWindow != null) {
                                sFloatWindow.onDidTermEvent(callId, pcReason);
                            }
                        }
                    });
                }

                @Override
                public void onTermedEvent(final String callId, int code, String pcReason) {
                    DebugUtils.loges(TAG, "onTermedEvent callId:" + callId + ", code:" + code + ", pcReason:" + pcReason+",getMediaDeviceInfo:"+ VoipToneUtils.instance.getMediaDeviceInfo(P2PFloatWindowService.this));
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sFloatWindow != null) {
                                sFloatWindow.onTermedEvent(callId, code, pcReason);
                            }
                            // Called after forwarding, so later show and dismiss calls send no
                            // intents once the media call has ended.
                            disableNeedShowFlag();
                        }
                    });
                }

                @Override
                public void onAnswerEvent(final String callId) {
                    DebugUtils.loges(TAG, "onAnswerEvent callId=" + callId+",getMediaDeviceInfo:"+ VoipToneUtils.instance.getMediaDeviceInfo(P2PFloatWindowService.this));
                    // The answer time is captured on the callback thread before posting, so sInfo
                    // already holds it when the window switches to the talking state and sets its
                    // chronometer base from it.
                    VoipStartElapsedRealtime = SystemClock.elapsedRealtime();
                    sInfo.setVoipStartMillis(VoipStartElapsedRealtime);

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread before the window reacts to the answer.
                            VoipToneUtils.instance.restoryMicrophone(P2PFloatWindowService.this);

                            if (sFloatWindow != null) {
                                sFloatWindow.onAnswerEvent(callId);
                            }
                        }
                    });
                }

                @Override
                public void onConnectEvent(final String callId) {
                    DebugUtils.loges(TAG, "onConnectEvent callId=" + callId+",getMediaDeviceInfo:"+ VoipToneUtils.instance.getMediaDeviceInfo(P2PFloatWindowService.this));
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sFloatWindow != null) {
                                sFloatWindow.onConnectEvent(callId);
                            }
                        }
                    });
                }

                @Override
                public void onPeerMuteVideoEvent(final String uid, final boolean mute) {
                    DebugUtils.logw(TAG, "onPeerMuteVideoEvent uid=" + uid + ",mute=" + mute);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sFloatWindow != null) {
                                sFloatWindow.onPeerMuteVideoEvent(uid, mute);
                            }
                        }
                    });
                }

                @Override
                public void onNetStaChanged(final boolean bVideo, final int iStatus) {
                    DebugUtils.logw(TAG, "onPeerMuteVideoEvent bVideo=" + bVideo + ",iStatus=" + iStatus);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sFloatWindow != null) {
                                sFloatWindow.onNetStaChanged(bVideo, iStatus);
                            }
                        }
                    });
                }
            };
        }
        // Runs on every registerMtcEvent call, including when the listener already existed.
        MultimediaManager.getInstance().getmTelCallManager().addTelCallListener(mtcEvent);
    }

    /**
     * Tears down in order: flags, window, network observer, pending offline runnable, call-status
     * observer, then media listener and uninit when VoIP is initialised, and only after that
     * sInfo. The closed broadcast is sent before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        DebugUtils.logd(TAG, "P2PFloatWindowService onDestroy");
        isAVInit = false;
        sIsAlive.set(false);
        if (sFloatWindow != null) {
            sFloatWindow.destroy();
            sFloatWindow = null;
        }

        if (mConfNetworkObserverPresenter != null) {
            mConfNetworkObserverPresenter.unregister();
        }
        mMainThreadHandle.removeCallbacks(offLineRunnable);
        if (observer != null) {
            DebugUtils.logd(TAG, "observer != null");
            _SyncDocManager.instance.getTelecomLink().deleteCallStatusObserver(observer);
            // Setting the field to null makes a second pass through onDestroy skip this block.
            observer = null;
        }

        if (VideoCompHelp.isVoipInit()) {
            if (mtcEvent != null) {
                MultimediaManager.getInstance().getmTelCallManager().removeTelCallListener(mtcEvent);
            }
            if (sInfo != null) {
                // uninit needs the video flag from sInfo, which is why sInfo is cleared only
                // afterwards.
                MultimediaManager.getInstance().getmTelCallManager().uninit(sInfo.isVideo());
            }
        }
        if (sInfo != null) {
            DebugUtils.logd(TAG, "准备把sInfo设置为空");
            setSInfo(null);
        }
        disableNeedShowFlag();
        BaseFragmentActivity.sendClosedActivityBroadcast(this);
        super.onDestroy();
        DebugUtils.logd(TAG, "结束本次通话 ");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * False when no window exists; otherwise the shared showing flag.
     */
    public static boolean isFloatShow() {
        return sFloatWindow == null ? false : sFloatWindow.showing.get();
    }

    public static boolean isAlive() {
        return sIsAlive.get();
    }

    public static boolean isAVInit() {
        return isAVInit;
    }

    public void enableNeedShowFlag() {
        needShow = true;
    }

    public void disableNeedShowFlag() {
        needShow = false;
    }

    /**
     * Overlay view attached straight to the WindowManager. It switches between an audio layout
     * with an icon and call timer and a video layout holding the remote preview. It moves with
     * touch drags and returns to the call screen on a tap. It reads call state from the outer
     * static sInfo.
     */
    static class FloatWindow implements View.OnTouchListener, IIMObserverFloatWindowCallback, ITelCallEventFloatWindowCallback {
        public static final String TAG = "FloatWindow";
        /**
         * Static, so it is shared by every FloatWindow; each constructor resets it to false.
         */
        private static AtomicBoolean showing = new AtomicBoolean(false);
        private final WindowManager mWindowManager;
        private Context mContext;
        private RelativeLayout.LayoutParams surfaceLayoutParams;
        private WindowManager.LayoutParams winParams;
        private View mRootView;
        private View mStateView;
        private Chronometer mChronometer;
        private ImageView mIcon;
        private RelativeLayout mSurfaceContainer;
        private ImageView floatEmptyImage;
        private float mTouchStartX, mTouchStartY;
        private float mTouchX, mTouchY;
        private long mStartTimestamp;


        /**
         * Places the window at the top-right corner, so x counts from the right edge and y from
         * the top. Its size is a fifth of the display's short side by a fifth of its long side. On
         * a 1920×1080 landscape display the width is 1080/5 = 216 and the height 1920/5 = 384, the
         * same as in portrait.
         */
        public FloatWindow(Context context) {

            this.mContext = context;

            mWindowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);

            winParams = new WindowManager.LayoutParams();
            winParams.gravity = Gravity.TOP | Gravity.RIGHT;
            // TYPE_PHONE draws above other apps and needs the system overlay permission;
            // FLAG_NOT_FOCUSABLE keeps key input going to the window behind.
            winParams.type = WindowManager.LayoutParams.TYPE_PHONE;

            winParams.format = PixelFormat.RGBA_8888;
            winParams.flags = winParams.flags
             | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            winParams.x = mContext.getResources().getDimensionPixelSize(R.dimen.p2p_float_margin_right);
            winParams.y = mContext.getResources().getDimensionPixelSize(R.dimen.p2p_float_margin_top);

            Point size = new Point();
            mWindowManager.getDefaultDisplay().getSize(size);
            if (size.x > size.y) {
                winParams.width = size.y / 5;
                winParams.height = size.x / 5;
            } else {
                winParams.width = size.x / 5;
                winParams.height = size.y / 5;
            }

            showing.set(false);

            initViews();
        }

        @SuppressLint("InflateParams")
        private void initViews() {
            // Inflated without a parent because the view is handed directly to
            // WindowManager.addView.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.p2p_call_float, null);
            mStateView = mRootView.findViewById(R.id.float_circle);

            //voice
            mChronometer = (Chronometer) mStateView.findViewById(R.id.float_chronometer);
            mIcon = (ImageView) mStateView.findViewById(R.id.float_icon);

            //video
            mSurfaceContainer = (RelativeLayout) mRootView.findViewById(R.id.float_video_stream);
            // The remote preview is laid out at the full window size.
            surfaceLayoutParams = new RelativeLayout.LayoutParams(winParams.width, winParams.height);
            mChronometer.setVisibility(View.GONE);
        }

        /**
         * The view is added only on the hidden-to-shown change; the touch listener is attached
         * again on every call because dismiss removes it.
         */
        public void show() {
            if (!showing.get()) {
                showing.set(true);
                if (sInfo.isVideo()) {
                    showVideoModel();
                } else {
                    showAudioModel();
                }
                mWindowManager.addView(mRootView, winParams);
            }
            mRootView.setOnTouchListener(this);
        }

        /**
         * removeView runs only while the view is attached, so dismissing twice is harmless.
         */
        public void dismiss() {
            mRootView.setOnTouchListener(null);
            if (showing.get()) {
                mWindowManager.removeView(mRootView);
            }
            showing.set(false);
        }

        /**
         * Audio layout: the video container is hidden and emptied. The state is talking when VoIP
         * is initialised and the manager reports talking; in every other case it is ready.
         */
        private void showAudioModel() {

            mStateView.setVisibility(View.VISIBLE);
            mSurfaceContainer.setVisibility(View.GONE);
            mSurfaceContainer.removeAllViews();

            if (VideoCompHelp.isVoipInit()) {
                if (MultimediaManager.getInstance().getmTelCallManager().isTalking()) {
                    transAudioState(2);
                } else {
                    transAudioState(1);
                }
            } else {
                transAudioState(1);
            }
        }

        /**
         * Audio window states passed to transAudioState.
         */
        private static final int STATE_READY = 1;              //接听
        private static final int STATE_TALKING = 2;            //讲话
        private static final int STATE_HANGUP_READY = 3;     //挂断
        private static final int STATE_HANGUP= 4;         //挂断

        /**
         * In the ready state the timer is stopped and hidden. In the talking state the timer base
         * is the elapsedRealtime answer time, the same clock Chronometer counts from. For example,
         * with an answer at 100000 ms and elapsedRealtime now at 165000 ms, the timer shows 01:05.
         */
        private void transAudioState(int AudioState) {
            switch (AudioState) {
                case STATE_READY:
                    mChronometer.setVisibility(View.GONE);
                    mChronometer.stop();
                    mIcon.setImageResource(R.drawable.p2p_float_voice_answer);
                    break;
                case STATE_TALKING:
                    mChronometer.setVisibility(View.VISIBLE);
                    mChronometer.setBase(sInfo.getVoipStartMillis());
                    mChronometer.start();
                    mIcon.setImageResource(R.drawable.p2p_float_voice_answer);
                    break;
                case STATE_HANGUP_READY:
                    mChronometer.setVisibility(View.VISIBLE);
                    mChronometer.stop();
                    mIcon.setImageResource(R.drawable.p2p_float_voice_end);
                case STATE_HANGUP:
                    mChronometer.setVisibility(View.GONE);
                    mChronometer.stop();
                    mIcon.setImageResource(R.drawable.p2p_float_voice_end);
                    break;
            }
        }

        /**
         * While the signalling link is connected, the state icon is hidden, and the video
         * container is shown only when the info allows the floating preview. The container is then
         * refilled with the remote preview or a placeholder. When the link is not connected, the
         * video answer icon is shown instead.
         */
        private void showVideoModel() {
            mChronometer.setVisibility(View.INVISIBLE);
            if (_SyncDocManager.instance.getTelecomLink()
                    .isConnected()) {
                mStateView.setVisibility(View.GONE);
                mIcon.setVisibility(View.GONE);
                if(sInfo.isFloatPermission()) {
                    mSurfaceContainer.setVisibility(View.VISIBLE);
                } else {
                    mSurfaceContainer.setVisibility(View.GONE);
                }
                if (VideoCompHelp.isVoipInit()) {
                    ITelCallManager telCallManager = MultimediaManager.getInstance().getmTelCallManager();
                    if (telCallManager != null) {
                        mSurfaceContainer.removeAllViews();
                        if (telCallManager.isPeerCameraAvailable()) {
                            telCallManager.remotePreview(mSurfaceContainer, surfaceLayoutParams, 0, false);
                        } else {
                            DebugUtils.logw(TAG, "remote camera is closed!!!");
                            // The placeholder goes at index 0, the slot onPeerMuteVideoEvent later
                            // replaces.
                            mSurfaceContainer.addView(getFloatEmptyImage(), 0);
                        }
                    }
                }
            } else {
                mSurfaceContainer.setVisibility(View.GONE);
                mStateView.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageResource(R.drawable.p2p_float_video_answer);
            }
        }

        /**
         * Detaches the view and clears its container; the context is released, so this instance is
         * not shown again, and onDestroy discards it.
         */
        public void destroy() {
            dismiss();
            showing.set(false);
            mRootView.setOnTouchListener(null);
            mSurfaceContainer.removeAllViews();
            mContext = null;
        }

        /**
         * Positions come from raw screen coordinates minus the status bar top. A press counts as a
         * tap only if x plus y movement is at most 5 px and it lasts under 150 ms. For example,
         * down at (10,10) and up at (12,13) after 100 ms gives 2+3 = 5 and counts as a tap, which
         * returns to the call screen. Any other press counts as a drag.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mTouchX = event.getRawX();
            mTouchY = event.getRawY() - getStatusBarHeight();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchStartX = event.getX();
                    mTouchStartY = event.getY();
                    mStartTimestamp = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateFloatView();
                    break;
                case MotionEvent.ACTION_UP:
                    float mMoveStartX = event.getX();
                    float mMoveStartY = event.getY();
                    if (Math.abs(mMoveStartX - mTouchStartX)
                            + Math.abs(mMoveStartY - mTouchStartY) > 5 ||
                            System.currentTimeMillis() - mStartTimestamp >= 150) {
                    } else {
                        backToP2PTalk();
                    }
                    break;
            }
            // Consuming every event keeps the MOVE and UP events coming to this listener.
            return true;
        }

        /* 更新位置 */
        private void updateFloatView() {
            // With right gravity, x is the gap from the right edge. For a 1080 px screen, a 216 px
            // view and a finger at raw x 600 that pressed 50 px into the view, the left edge sits
            // at 550, so x = 1080 - 216 - 550 = 314.
            winParams.x = getScreenWidth() - mRootView.getWidth() - (int) (mTouchX - mTouchStartX);
            winParams.y = (int) (mTouchY - mTouchStartY);
            Log.e(TAG, "updateFloatView mTouchY:" + mTouchY + " mTouchStartY:" + mTouchStartY);
            mWindowManager.updateViewLayout(mRootView, winParams);
        }

        private int getScreenWidth() {
            return mWindowManager.getDefaultDisplay().getWidth();
        }

        /**
         * The top of the visible display frame equals the status bar height, which turns raw y
         * into window y.
         */
        private int getStatusBarHeight() {
            Rect rect = new Rect();
            mRootView.getWindowVisibleDisplayFrame(rect);
            return rect.top;
        }

        /* 返回对话界面 */
        private void backToP2PTalk() {
            dismiss();
            P2PCommMainActivity.startThisActivity(mContext, sInfo.getNumber(), sInfo.getPeerName(),
                    sInfo.isVideo(), sInfo.isCaller(), sInfo.getVoipStartMillis());
        }

        /**
         * Built once and reused; -1 is MATCH_PARENT for both sides, with 15 px padding around the
         * closed-camera image.
         */
        private ImageView getFloatEmptyImage() {
            if (floatEmptyImage == null) {
                floatEmptyImage = new ImageView(mContext);
                floatEmptyImage.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                floatEmptyImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                floatEmptyImage.setPadding(15, 15, 15, 15);
                floatEmptyImage.setImageResource(R.drawable.conf_video_cameraclose_normal);
            }
            return floatEmptyImage;
        }


        @Override
        public void callStatusAccept(TelecomLink.CallStatusData callStatusData) {
            if (showing.get()) {
                DebugUtils.logd(TAG, "call:" + sInfo.getJusCallNumber());
                if (sInfo.isVideo()) {
                    showVideoModel();
                } else {
                    showAudioModel();
                }
            }
        }

        @Override
        public void callStatusBusy(TelecomLink.CallStatusData data) {
            if (showing.get()) {
            }
        }

        @Override
        public void callStatusNoRsp(TelecomLink.CallStatusData data) {
            if (showing.get()) {
            }
        }

        @Override
        public void callStatusDisc(TelecomLink.CallStatusData data) {
        }

        @Override
        public void onTelCallEvent(String callId) {
        }

        @Override
        public void onIncomingEvent(String callId) {
        }

        @Override
        public void onDidTermEvent(String callId, String pcReason) {
            if(showing.get()) {
                if (!sInfo.isVideo()) {
                    transAudioState(2);
                }
            }
        }

        @Override
        public void onTermedEvent(String callId, int code, String pcReason) {
        }

        @Override
        public void onAnswerEvent(String callId) {
        }

        /**
         * Once the media call connects, a video call attaches the remote preview to the container;
         * every other case switches the audio window to the talking state, which starts the timer.
         */
        @Override
        public void onConnectEvent(String callId) {
            if(showing.get()) {

                if (sInfo.isVideo() && VideoCompHelp.isVoipInit()) {
                    MultimediaManager.getInstance().getmTelCallManager().remotePreview(mSurfaceContainer, surfaceLayoutParams, 0, false);
                } else {
                    transAudioState(2);
                }
            }
        }

        /**
         * Swaps the child at index 0 between the remote preview and the placeholder, relying on
         * that slot holding whichever of the two is current.
         */
        @Override
        public void onPeerMuteVideoEvent(String uid, boolean mute) {
            if(showing.get()) {
                if (sInfo.isVideo()) {
                    if (mute) {
                        mSurfaceContainer.removeViewAt(0);
                        mSurfaceContainer.addView(getFloatEmptyImage(), 0);
                    } else {
                        mSurfaceContainer.removeViewAt(0);
                        MultimediaManager.getInstance().getmTelCallManager().remotePreview(mSurfaceContainer, surfaceLayoutParams, 0, false);
                    }
                }
            }
        }

        @Override
        public void onNetStaChanged(boolean bVideo, int iStatus) {
        }
    }

}
