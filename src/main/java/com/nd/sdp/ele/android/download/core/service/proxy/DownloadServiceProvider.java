/*
 * Maps a ServiceType onto one of two ways the download service can run, LocalDownloadService in
 * this process or RemoteDownloadService elsewhere. provideBindConnectionIntent builds the Intent
 * used to bind, provideDownloadServiceProxy wraps the IBinder received on connection, and the
 * three broadcast methods route download events through LocalBroadcastManager or a Context
 * broadcast. All members are static and keep no state. A null or unrecognised type is logged and
 * answered with null, false or a dropped broadcast, so callers must check those results.
 */
package com.nd.sdp.ele.android.download.core.service.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.IDownloadService;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.proxy.local.LocalDownloadService;
import com.nd.sdp.ele.android.download.core.service.proxy.remote.RemoteDownloadService;
import com.nd.sdp.imapp.fix.Hack;

public class DownloadServiceProvider {

    public DownloadServiceProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One wrapper serves both types because IDownloadService.Stub.asInterface returns the service
     * object itself when the binder lives in this process and an IPC proxy otherwise. For example,
     * type == null logs "unknown service type null" and returns null.
     */
    public static IDownloadServiceProxy provideDownloadServiceProxy(@Nullable ServiceType type, @NonNull IBinder service) {
        if (type == ServiceType.LOCAL || type == ServiceType.REMOTE) {
            return new DownloadServiceProxy(IDownloadService.Stub.asInterface(service));
        }
        Logger.getLogger().error("ServiceProvider", "unknown service type " + type);
        return null;
    }

    /**
     * Returns an explicit Intent naming the Service class to bind, or null for an unknown type, in
     * which case nothing should be bound.
     */
    public static Intent provideBindConnectionIntent(@Nullable ServiceType type, @NonNull Context context) {
        if (type == ServiceType.LOCAL) {
            return new Intent(context, LocalDownloadService.class);
        } else if (type == ServiceType.REMOTE) {
            return new Intent(context, RemoteDownloadService.class);
        } else {
            Logger.getLogger().error("ServiceProvider", "unknown service type " + type);
            return null;
        }
    }

    /**
     * Returns true once the receiver is registered for the single action taken from
     * DownloadManager. It returns false, with nothing registered, when that action is null or ""
     * (TextUtils.isEmpty covers both) or when the type is unknown.
     */
    public static boolean registerDownloadEventReceiver(@Nullable ServiceType type, @NonNull Context context, @NonNull BroadcastReceiver receiver) {
        Logger.getLogger().debug("ServiceProvider", "registerDownloadEventReceiver service type " + type);
        String actionFilter = DownloadManager.getInstance().getBroadcastActionFilter();
        if (TextUtils.isEmpty(actionFilter)) {
            Logger.getLogger().error("ServiceProvider", "registerDownloadEventReceiver failed due to actionFilter is null.");
            return false;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(actionFilter);
        // LOCAL events go through LocalBroadcastManager and only reach this process. REMOTE uses a
        // system broadcast so events can cross this app's processes; from Android 13 on its
        // receiver is not exported, so other apps cannot send it events. Sender and receiver must
        // use the same type, or events are never delivered.
        if (type == ServiceType.LOCAL) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        } else if (type == ServiceType.REMOTE) {
            // The three-argument overload with RECEIVER_NOT_EXPORTED is used only on API 33
            // (TIRAMISU) and above; earlier devices take the two-argument registerReceiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } else {
            Logger.getLogger().error("ServiceProvider", "registerDownloadEventReceiver failed due to unknown service type " + type);
            return false;
        }
        return true;
    }

    /**
     * Pass the same type used at registration, since each branch removes the receiver only from
     * its own channel. Returns false only for an unknown type.
     */
    public static boolean unregisterDownloadEventReceiver(@Nullable ServiceType type, @NonNull Context context, @NonNull BroadcastReceiver receiver) {
        Logger.getLogger().debug("ServiceProvider", "unregisterDownloadEventReceiver service type " + type);
        if (type == ServiceType.LOCAL) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } else if (type == ServiceType.REMOTE) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, for example on a second unregister call. The error is logged and the
            // method still returns true.
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Logger.getLogger().error("ServiceProvider", "unregisterDownloadEventReceiver failed due to: " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            Logger.getLogger().error("ServiceProvider", "unregisterDownloadEventReceiver failed due to unknown service type " + type);
            return false;
        }
        return true;
    }

    /**
     * Registered receivers only match an intent whose action equals DownloadManager's broadcast
     * action filter. An unknown type drops the intent with just a log line, and the void return
     * gives the caller no sign of it.
     */
    public static void sendBroadcast(@Nullable ServiceType type, @NonNull Context context, @NonNull Intent intent) {
        if (type == ServiceType.LOCAL) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (type == ServiceType.REMOTE) {
            context.sendBroadcast(intent);
        }else {
            Logger.getLogger().error("EventDispatcher", "Failed to send broadcast due to unknown service type " + type);
        }
    }
}
