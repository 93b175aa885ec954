/*
 * Runs notification work sent by startService intents: each intent's extras choose a processor
 * from NotifyProcessorFactory, and the processor handles the bundle on a background executor.
 * Processors that report isSingleThread share one serial executor; all others run on a five-thread
 * pool. On creation the service puts itself in the foreground with id 888, depending on the SDK
 * level. On API levels 18 to 24 it also starts InnerService, which uses the same id and then stops
 * itself. The static startService and stopService helpers ignore a null context.
 */
package nd.sdp.android.im.notifyservice;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.crossprocess.notification.INotificationProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nd.sdp.android.im.core.crossprocess.notification.NotifyProcessorFactory;

/**
 * Service for Transport,UI->TransportLayer notification deal service
 *
 */

public class NotifyService extends Service {
    public static final String TAG = "NotifyService";
    /**
     * Up to five tasks run at once here, so bundles given to these processors may finish in any
     * order.
     */
    private ExecutorService multiThreadExecutor = Executors.newFixedThreadPool(5);
    //单线程串行执行
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public NotifyService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Started only from setupForeground, directly and after a delay, on API levels 18 to 24.
     */
    public static class InnerService extends Service{

        public static void actionStart(Context context){
            context.startService(new Intent(context,InnerService.class));
        }
        public InnerService() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(888, new Notification());
            // stopSelf ends this helper right after it enters the foreground, so it keeps no
            // lasting state of its own.
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            // TODO: Return the communication channel to the service.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs once per service instance, so the foreground setup happens at creation,
        // not on each start command.
        setupForeground();

    }

    private void setupForeground() {
        // API 25 and above gets no foreground call; 18 to 24 gets foreground plus InnerService
        // started now and again 2000 ms later; below 18 gets foreground only.
        if(Build.VERSION.SDK_INT >= 25) {
            Log.d(TAG, "Not Set Service Foreground in " + Build.VERSION.SDK_INT);
        }else if (Build.VERSION.SDK_INT >= 18) {
            startForeground(888, new Notification());
            InnerService.actionStart(NotifyService.this);
            startDelayedInnerService();
        } else {
            startForeground(888, new Notification());
        }
    }

    private void startDelayedInnerService(){
        TransportLogUtils.UploadLogE(TAG,"startDelayedInnerService");
        // new Handler() binds to the looper of the calling thread, which here is the main thread
        // because onCreate runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InnerService.actionStart(NotifyService.this);
            }
        },2000);

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without extras, including a null intent on a restart, do no work here.
        if(intent != null && intent.getExtras() != null) {
            final Bundle bundle = intent.getExtras();
            // The factory chooses the processor from the bundle's contents; null means no
            // processor matches, and the intent is dropped.
            final INotificationProcessor processor = NotifyProcessorFactory.getInstance().getProcessor(bundle);
            if (processor == null) {
                return super.onStartCommand(intent, flags, startId);
            }
            // Serial processors share one queue, so their bundles are processed one at a time in
            // the order the start commands arrive.
            if (processor.isSingleThread()) {
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        processor.procNotification(bundle);
                    }
                });
            } else {
                multiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        processor.procNotification(bundle);
                    }
                });
            }
        }
        // Returns at once; processing continues on the executors after this call.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TransportLogUtils.E("Transport Service Destoryed");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through
        // startService intents.
        return null;
    }


    public static void startService(Context context)
    {
        if (context == null)
            return;
        // A start intent with no extras only creates the service, which runs setupForeground;
        // onStartCommand then does no work for it.
        context.startService(new Intent(context, NotifyService.class));
    }
    public static void stopService(Context context)
    {
        if (context == null)
            return;
        context.stopService(new Intent(context, NotifyService.class));
    }


}
