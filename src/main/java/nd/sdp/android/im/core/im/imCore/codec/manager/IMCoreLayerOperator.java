/*
 * Client side of the IM core service: it binds to CoreService, keeps the AIDL proxy it returns,
 * and turns most core requests into cross-process operation objects run with doRequest.
 * Synchronous queries call the proxy directly and return a default when the proxy is null or the
 * call fails. bindCoreService also starts a watchdog that restarts and rebinds the service every
 * few seconds until a binder arrives. A map from local message ID to message serves as a cache;
 * stopIM empties it, and lookups that miss fall back to the message database.
 */
package nd.sdp.android.im.core.im.imCore.codec.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.nd.sdp.core.CoreService;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.crossprocess.operation.AckMessage;
import nd.sdp.android.im.core.crossprocess.operation.BurnMessage;
import nd.sdp.android.im.core.crossprocess.operation.GetConvHistoryMessage;
import nd.sdp.android.im.core.crossprocess.operation.GetConvMsgMaxReadID;
import nd.sdp.android.im.core.crossprocess.operation.GetConvMsgReceiptSummary;
import nd.sdp.android.im.core.crossprocess.operation.GetConvReadCursorBatch;
import nd.sdp.android.im.core.crossprocess.operation.GetInboxMessage;
import nd.sdp.android.im.core.crossprocess.operation.GetPartnerReadCursorBatch;
import nd.sdp.android.im.core.crossprocess.operation.MarkDeliveredConvMessage;
import nd.sdp.android.im.core.crossprocess.operation.MarkReadConvMessage;
import nd.sdp.android.im.core.crossprocess.operation.QuerySelfLoginDetail;
import nd.sdp.android.im.core.crossprocess.operation.QueryUserOnlineInfo;
import nd.sdp.android.im.core.crossprocess.operation.RecallMessage;
import nd.sdp.android.im.core.crossprocess.operation.SendMessage;
import nd.sdp.android.im.core.crossprocess.operation.StartIM;
import nd.sdp.android.im.core.crossprocess.operation.StopIM;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class IMCoreLayerOperator implements ICacheOperator,ICoreOperator {
	/**
	 * AIDL proxy set on connect and reset to null when the binder dies or the service is unbound;
	 * direct calls on a null proxy throw, and the callers catch that.
	 */
	ICoreLayerOperator coreLayer = null;
    /**
     * A non-null, live binder is the binding test in isCoreServiceBind and also ends the watchdog
     * loop.
     */
    IBinder binder = null;
    Context context = null;
    /**
     * Keyed by local message ID; filled by addCacheMessage and emptied by stopIM.
     */
    private Map<String,IMessage> messageCache = new HashMap<String, IMessage>();
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
			TransportLogUtils.UploadLogE("CoreService", "onServiceConnected");
            binder = service;
            // The death recipient below clears both references, so isCoreServiceBind turns false
            // and the next getConnectionStatus rebinds.
            coreLayer = ICoreLayerOperator.Stub.asInterface(service);
            try {
                binder.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        binder = null;
                        coreLayer = null;
                    }

                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        // References are left untouched here; the death recipient and the isBinderAlive check
        // decide whether the service counts as bound.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public IMCoreLayerOperator(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void startIM() {
        new StartIM(getContext()).doRequest();
    }

    @Override
    public void stopIM(){
        new StopIM(getContext()).doRequest();
        // Cleared after the stop request is issued, so cached messages do not carry over into the
        // next IM session.
        messageCache.clear();
    }

    @Override
    public boolean isMessageSending(IMessage msg) {
        // Wrapped in BaseSdpMessage for the AIDL call; any failure, including a null proxy before
        // binding, yields false.
        BaseSdpMessage message = new BaseSdpMessage(msg);
        boolean isSending = false;
        try {
            isSending = coreLayer.isMessageSending(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSending;
    }

    @Override
    public int getMessageSendStatus(String localMessageID) {
        // Default returned when no proxy is bound or the remote call fails.
        int status = 2;
        try {
            status = coreLayer.getMessageSendStatus(localMessageID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    public IMConnectionLayerStatus getConnectionStatus() {
        IMConnectionLayerStatus status = IMConnectionLayerStatus.Disconnected;
        // When unbound, a bind is started and Disconnected is reported at once, because the
        // connection completes asynchronously through serviceConnection.
        if (!isCoreServiceBind()) {
            bindCoreService();
            status = IMConnectionLayerStatus.Disconnected;
        } else {
            try {
                // The core service's integer status is mapped to the enum; a failing call leaves
                // Disconnected.
                status = IMConnectionLayerStatus.getType(coreLayer.getConnectionStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return status;
    }

    @Override
    public void sendMessage(IMessage msg) {
        new SendMessage(getContext(),this,msg).doRequest();
    }

    @Override
    public void queryUserOnlineInfo(ArrayList<String> uids) {
        new QueryUserOnlineInfo(getContext(),uids).doRequest();
    }

    @Override
    public void ackMessage(IMessage msg) {
        new AckMessage(getContext(),this,msg).doRequest();
    }

    @Override
    public void markReadConvMessage(IMessage message) {
        // Messages with a negative ID are skipped, so no read mark is sent for them.
        if (message.getMsgId() >= 0) {
            new MarkReadConvMessage(getContext(), this, message).doRequest();
        }
    }

    /**
     * 获取会话内消息的最大已读位置
     */
    @Override
    public void getMaxReadConvMessageID(IMessage message) {
        new GetConvMsgMaxReadID(getContext(),this,message).doRequest();
    }

    @Override
    public void getConvHistoryMessage(String convId, long msgId, int convType, int count) {
        new GetConvHistoryMessage(getContext(),convId,msgId,convType,count).doRequest();
    }

    @Override
    public void getConvReadCursorBatch(ArrayList<String> convIds) {
        new GetConvReadCursorBatch(getContext(),convIds).doRequest();
    }

    @Override
    public void getInboxMessage(long inboxId, int count) {
        new GetInboxMessage(getContext(),inboxId,count).doRequest();
    }

    @Override
    public void recallMessage(IMessage msg) {
        new RecallMessage(getContext(),this,msg).doRequest();
    }

	@Override
	public void burnMessage(IMessage msg) {
		new BurnMessage(getContext(), this, msg).doRequest();
	}

    private Context getContext() {

        return context;
    }

    @Override
    public void bindCoreService() {

        Intent i = new Intent(context, CoreService.class);
        Bundle b = new Bundle();
        i.putExtras(b);
        // BIND_IMPORTANT asks the system to treat the service as important as this client; the
        // bundle is empty.
        context.bindService(i, serviceConnection, Context.BIND_IMPORTANT);
        // At most one watchdog runs at a time, and none starts once a binder exists. The rebind
        // from onNext re-enters here while subscription is still set, so it only binds again.
        if (subscription == null && binder == null) {
            // 每2秒检查一次是否已绑定,未绑定则重启服务并重新绑定
            subscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> t1) {
                    // Polls every 2 s: a missing binder emits onNext to restart the service, and a
                    // present binder completes the stream and returns.
                    final long timeout = 2 * 1000;
                    try {
                        while (true) {
                            Thread.sleep(timeout);
                            if (binder == null) {
                                t1.onNext(null);
                            }
                            else {
                                t1.onCompleted();
                                return;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        t1.onError(e);
                    }

                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    // Clearing the subscription lets a later bindCoreService start a new watchdog;
                    // onError does the same.
                    subscription = null;
                }

                @Override
                public void onError(Throwable arg0) {
                    subscription = null;
                }

                @Override
                public void onNext(Object arg0) {
                    // Stops the service, waits 2 s, starts it again and issues a fresh bind; an
                    // interrupted wait is ignored and the restart still happens.
                    Intent intent = new Intent(context, CoreService.class);
                    context.stopService(intent);
                    try {
                        Thread.sleep(2000);
                    }
                    catch (Exception exception){}
                    context.startService(intent);
                    bindCoreService();
                }
            });
        }
    }

    @Override
    public void unbindCoreService() {
        // Skipped when there is no live binder; both references are cleared whether unbinding
        // succeeds or throws.
        if (isCoreServiceBind()) {
            try {
                context.unbindService(serviceConnection);
                // Cleared here so isCoreServiceBind reports false at once, without waiting for any
                // callback.
                binder = null;
                coreLayer = null;
            } catch (Exception e) {
                // 非法的ServiceConnection异常,表示已经反注册过
                binder = null;
                coreLayer = null;
            }
        }
    }

    @Override
    public void stopCoreService() {
        Intent intent = new Intent(context, CoreService.class);
        context.stopService(intent);

    }

    @Override
    public void markDeliveredConvMessage(String to, List<ConvMsgInfo> messageInfos) {
        new MarkDeliveredConvMessage(context, to, messageInfos).doRequest();
    }

    @Override
    public void getConvMsgReceiptSummary(String to, long[] messageIds) {
        new GetConvMsgReceiptSummary(context, to, messageIds).doRequest();
    }

    @Override
    public void getPartnerReadCursorBatch(List<PartnerInfo> messageInfo) {
        new GetPartnerReadCursorBatch(context, messageInfo).doRequest();
    }

    @Override
    public void querySelfLoginDetail() {
        new QuerySelfLoginDetail(context).doRequest();
    }

    @Override
    public void deleteSendingMessage(IMessage msg) {
        // Null is ignored; a null proxy or a failed remote call is only logged.
        if (msg == null) {
            return;
        }

        BaseSdpMessage message = new BaseSdpMessage(msg);

        try {
            coreLayer.deleteSendingMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Active watchdog subscription; null means no watchdog is running.
     */
    Subscription subscription = null;

    public boolean isCoreServiceBind() {
        // Needs both a binder and a live remote side; a dead binder whose death notice has not yet
        // arrived already counts as unbound.
        return binder != null && binder.isBinderAlive();
    }

    @Override
    public void startCoreService() {
        Intent intent = new Intent(context, CoreService.class);
        context.startService(intent);
    }

    @Override
    public void addCacheMessage(IMessage msg) {
        // Null messages and empty IDs are ignored; an existing entry for the same ID is kept, so
        // the first cached instance wins.
        if (msg != null && !TextUtils.isEmpty(msg.getLocalMsgID()) && !messageCache.containsKey(msg.getLocalMsgID())) {
            messageCache.put(msg.getLocalMsgID(),msg);
        }
    }

    @Override
    public void delCacheMessage(IMessage msg) {
        // Removal goes by local ID, so any message carrying the same ID removes the cached
        // instance.
        if (msg != null && !TextUtils.isEmpty(msg.getLocalMsgID()) && messageCache.containsKey(msg.getLocalMsgID())) {
            messageCache.remove(msg.getLocalMsgID());
        }
    }

    @Override
    public IMessage getCacheMessage(String localMessageID) {
        // Empty IDs are never stored, so a null or empty ID always misses here and goes to the
        // database.
        IMessage msg = messageCache.get(localMessageID);

        // 如果缓存中没有消息,从数据库查询一次
        if (msg == null) {
            // The database result is returned without being cached, so each miss queries again.
            msg = MessageDbOperator.getMessageByLocalMsgId(null, localMessageID);
        }

        return msg;
    }
}
