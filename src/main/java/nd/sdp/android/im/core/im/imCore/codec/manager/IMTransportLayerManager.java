/*
 * Gives the app one shared handle on the IM transport layer. startIM and stopIM make sure an
 * application Context is stored, then forward to the ITransportLayerManager taken from
 * TransportLayerFactory; startIM first starts TransportService. Connection status is read from a
 * bound CoreService through an ICoreLayerOperator proxy. The ServiceConnection sets that proxy
 * when the bind connects, and a death recipient clears it when the remote side dies. init, startIM
 * or stopIM must set a context before bindCoreOperator can run.
 */
package nd.sdp.android.im.core.im.imCore.codec.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.nd.sdp.core.CoreService;
import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

import nd.sdp.android.im.core.im.imCore.service.ShareprefUtils;
import nd.sdp.android.im.core.im.imCore.service.TransportService;

/**
 * 传输层管理器
 */
public final class IMTransportLayerManager {
    /**
     * Created eagerly when the class loads, so the factory lookup in the constructor happens at
     * that point.
     */
    private static volatile IMTransportLayerManager instance = new IMTransportLayerManager();
    private Context context = null;

    ICoreLayerOperator coreOperator = null;

    IBinder binder = null;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The raw binder is kept for the liveness check in getConnectionStatus; the proxy
            // wraps the same binder.
            binder = service;
            coreOperator = ICoreLayerOperator.Stub.asInterface(service);
            try {
                // Clearing both fields on death makes the next getConnectionStatus call rebind
                // instead of using a dead proxy.
                binder.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        binder = null;
                        coreOperator = null;
                    }
                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private IMTransportLayerManager() {
        transportManager = TransportLayerFactory.getInstance().getTransportManager();
    }

    public static IMTransportLayerManager getInstance() {
        return instance;
    }

    private ITransportLayerManager transportManager;

    /**
     * 启动传输层
     *
     * @return 启动成功返回true, 启动失败返回false
     */
    public boolean startIM(long userId, Context ctx) {
        // A context already stored wins; ctx is used only when none is stored, and only its
        // application context is kept.
        if (context == null && ctx == null) {
            throw new IllegalArgumentException("Context Can not be Null");
        }
        if (context == null) {
            context = ctx.getApplicationContext();
        }
        Intent intent = new Intent(context, TransportService.class);
        context.startService(intent);

        return transportManager.startIM(userId);
    }

    public boolean stopIM(Context ctx, boolean isNormalShutdown) {
        if (context == null && ctx == null) {
            throw new IllegalArgumentException("Context Can not be Null");
        }

        if (context == null) {
            context = ctx.getApplicationContext();
        }

        // Only a normal shutdown is recorded; passing false leaves whatever flag was saved before.
        if (isNormalShutdown) {
            ShareprefUtils.getInstance(context).saveNormalShutdown(isNormalShutdown);
        }

        return transportManager.stopIM();
    }

    /**
     * 获取传输层状态
     *
     * @return 返回当前传输层的状态
     */
    public IMConnectionLayerStatus getConnectionStatus() {
        // Any failure of the remote call is swallowed and falls through to Disconnected.
        if (coreOperator != null && binder.isBinderAlive()) {
            try {
                return IMConnectionLayerStatus.getType(coreOperator.getConnectionStatus());
            } catch (Exception e) {

            }
        } else {
            // Binding is asynchronous, so this call still reports Disconnected; later calls use
            // the proxy once it has connected.
            bindCoreOperator();
        }
        return IMConnectionLayerStatus.Disconnected;
    }

    /**
     * 获取连接成功的URI
     *
     * @return 连接成功的URI
     */
    public String getCurrentURI() {
        return transportManager.getCurrentURI();
    }

    public ICoreLayerOperator getCoreOperator() {
        return coreOperator;
    }

    public void bindCoreOperator() {
        if (context == null) {
            throw new IllegalArgumentException("");
        }
        Intent intent = new Intent(context, CoreService.class);
        // Flags 0 omit BIND_AUTO_CREATE, so the bind connects only while CoreService is already
        // running.
        context.bindService(intent, serviceConnection, 0);
    }

    public void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("");
        }
        // Unlike startIM and stopIM, this replaces any context stored earlier.
        this.context = context.getApplicationContext();
    }
}
