/*
 * Long-lived Android service that hosts the IM transport layer in this process. onCreate takes the
 * shared transport manager, message operator, token store, cross-process config and notification
 * sink from the transport singletons. It then registers a network receiver, installs the crash
 * handler and goes to the foreground on older platforms. When the config says the last shutdown
 * was not normal, it schedules a periodic job and tries to start IM, and onDestroy uses the same
 * flag to choose between cancelling the jobs and starting itself again. Start intents with extras
 * become operation processors run one by one on a background thread, and bound clients get a
 * binder that reads transport state.
 */
package com.nd.sdp.core;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.MessageTransportOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CrossProcConfig;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.auth2.NotificationSink;
import com.nd.sdp.im.transportlayer.auth2.TokenStore;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.crossprocess.operation.IOperationProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.OperationProcessorFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CoreService extends Service {
	public static final String TAG = "CoreService";
	/**
	 * Job id handed to JobSchedulerHelper.scheduleJob; scheduling again under the same id replaces
	 * the earlier job rather than adding one.
	 */
	private static final int JOB_ID = 1002;

	public static final String TOKEN_TAG = "TOKEN";
	/**
	 * Notification id shared by the foreground calls of CoreService and InnerService, so both
	 * refer to the same foreground notification slot.
	 */
	private static final int CORE_NOTIFICATION_ID = 666;

	public CoreService() {
		// 热修复需要的类引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * A null context is ignored. Otherwise the start arrives at onStartCommand with no extras, so
	 * it only triggers startIMIfNecessary.
	 */
	public static void startService(Context ctx) {
		if (ctx != null) {
			ctx.startService(new Intent(ctx, CoreService.class));
		}
	}

	/**
	 * These fields stay package-private so CoreServiceBinder and NetworkChangeReceiver can read
	 * them directly; all stay null until onCreate fills them.
	 */
	ITransportLayerManager mLayerManager = null;
	MessageTransportOperator mMessageOperator = null;
	TokenStore mLoginInfoProvider = null;
	private CrossProcConfig mSharePref = null;
	private NotificationSink mOperateNotification = null;

	/**
	 * A single worker thread means processors run strictly in the order their start intents
	 * arrived, and never on the main thread.
	 */
	private ExecutorService mProcessorThreadPool = Executors.newSingleThreadExecutor();

	@Override
	public void onCreate() {
		super.onCreate();
		TransportLogUtils.TestE(TAG, "onCreate");
		TransportLayerFactory.getInstance().setAppContext(getApplication());
		mSharePref = CrossProcConfig.getInstance(this);
		mLoginInfoProvider = TransportComponents.getInstance().getComponentCache();
		mLayerManager = TransportLayerFactory.getInstance().getTransportManager();
		mMessageOperator = TransportLayerFactory.getInstance().getMessageTransportOperator();
        mOperateNotification = TransportLayerFactory.getInstance().getOperateNotification();
		// The receiver registered here is the one onDestroy unregisters, so registration and
		// unregistration stay paired per service instance.
		registerReceiver();
		CrashHandler.getInstance().init();
		setServiceForeground();
		TransportLogUtils.TestE(TAG, "onCreate normalShutdown:" + mSharePref.isNormalShutdown());
		// Example: if the config reports false (abnormal end), the periodic job is scheduled and
		// IM is started. If it reports true, neither happens here, though every later
		// onStartCommand still calls startIMIfNecessary.
		if (!mSharePref.isNormalShutdown()) {
			TransportLogUtils.TestE(TAG, "onCreate start Jobschedule");
			JobSchedulerHelper.scheduleJob(this, JOB_ID);
			startIMIfNecessary();
		} else {
			TransportLogUtils.TestE(TAG, "onCreate start not start Schedule ");
		}
	}


    /**
     * On API 25 and up nothing is done. On 18 to 24 a blank-notification foreground start is
     * followed by starting InnerService at once and again two seconds later. Below 18 only the
     * blank foreground start happens.
     */
    private void setServiceForeground() {
        if (Build.VERSION.SDK_INT >= 25) {
            Log.d(TAG, "Not Set Service Foreground in " + Build.VERSION.SDK_INT);
        } else if(Build.VERSION.SDK_INT >= 18){
            startForeground(CORE_NOTIFICATION_ID, new Notification());
            InnerService.actionStart(this);
            startDelayedInnerService();
        } else {
            startForeground(CORE_NOTIFICATION_ID, new Notification());
        }

    }

    private void startDelayedInnerService() {
        TransportLogUtils.UploadLogE(TAG, "startDelayedInnerService");
        Handler delayedHandler = new Handler();
        // 2 * 1000 ms is two seconds. The Handler is bound to the calling thread's looper, which
        // for onCreate is the main thread.
        delayedHandler.postDelayed(new DelayedServiceStarter(this), 2 * 1000);
    }

    /**
     * Helper service whose every start command puts it in the foreground under the same
     * notification id with a blank notification and then stops itself; binding to it throws.
     */
    public static class InnerService extends Service {

        public InnerService() {
            // 热修复需要的类引用
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            // TODO: Return the communication channel to the service.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        public static void actionStart(Context context) {
            context.startService(new Intent(context, InnerService.class));
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Service service = this;
            service.startForeground(CORE_NOTIFICATION_ID, new Notification());
            service.stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

    /**
     * Every start, with or without extras, first tries to bring IM up. The extras bundle then
     * picks a processor through the factory, and a bundle no processor matches is dropped
     * silently.
     */
    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startIMIfNecessary();
		if (intent == null || intent.getExtras() == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		Bundle data = intent.getExtras();
		IOperationProcessor processor = OperationProcessorFactory.getInstance().getProcessor(data);
		if (processor == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		asyncProRequest(data, processor);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Queued rather than run inline, so onStartCommand returns on the main thread without waiting
	 * for the processor.
	 */
	private void asyncProRequest(final Bundle data,final IOperationProcessor processor) {
		mProcessorThreadPool.execute(new ProcessorRequestTask(this, processor, data));
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Every client that binds gets the same binder instance, created when the service object
		// was built.
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
		// The flag is read after the receiver is gone. True cancels every scheduled job of the
		// app; false starts this service again right away.
		boolean isNormalShutdown = mSharePref.isNormalShutdown();
		TransportLogUtils.TestE(TAG, "onDestroy:" + isNormalShutdown);
		if (isNormalShutdown) {
			JobSchedulerHelper.cancelAllJobs(this);
		} else {
			restartService();
		}
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(mReceiver, intentFilter);
	}

	private void unRegisterReceiver() {
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

	private BroadcastReceiver mReceiver = new NetworkChangeReceiver(this);

	/**
	 * Does nothing unless the transport is exactly Disconnected and a network type is reported. A
	 * positive user id starts IM for that user. An id of zero or below after an abnormal shutdown
	 * only tells the notification sink to restart IM; otherwise nothing happens.
	 */
	private void startIMIfNecessary() {
		if (mLayerManager.getConnectionStatus() != IMConnectionLayerStatus.Disconnected
				|| TransportNetWorkUtils.getCurrentNetworkType(CoreService.this) == null) {
			return;
		}

		long userId = mLoginInfoProvider.getUserId();
		if (userId > 0) {
			mLayerManager.startIM(userId);
		} else if (!mSharePref.isNormalShutdown()) {
            mOperateNotification.onRestartIM();
		}
	}

	private void restartService() {
		Intent intent = new Intent(this, CoreService.class);
		startService(intent);
	}

	/**
	 * Built with the service reference when the service object is constructed, before onCreate
	 * sets the fields the binder reads.
	 */
	private ICoreLayerOperator.Stub binder = new CoreServiceBinder(this);
}
