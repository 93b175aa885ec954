/*
 * Forwards each activity lifecycle callback to two observer lists held by AppFactory. The common
 * list hears every context, and the container list hears only contexts that implement
 * IContainInterface. Each callback returns at once if notObserver finds both lists null or empty.
 * Otherwise it takes both list references and posts a Runnable to AppFactory's UI handler with a
 * 300 ms delay. That Runnable, holding the lock on AppFactory.class, calls common observers before
 * container observers. It skips null entries with a debug log and logs an Exception from one
 * observer without stopping the others.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

/**
 * 普通实现接口
 *
 */
public class ActivityLifeCycleImp implements IActivityLifeCycle {

    /**
     * Log tag used by every notification and failure message in this class.
     */
    private final String TAG = "IActivityLifeCycleImp";
    /**
     * Delay in milliseconds before each notification pass runs. It is the same for all six events,
     * which keeps them in call order on the Handler queue.
     */
    private final long delayTime = 300L;

    public ActivityLifeCycleImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null, so any message that concatenates this object's getName() shows the text
     * "null".
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public void onCreated(final Context context) {

        // Nothing is posted when neither list has an observer, so each lifecycle event then costs
        // only the two list lookups in notObserver.
        if(notObserver()) return;

        // Both references are taken now, on the calling thread, but read only when the Runnable
        // runs 300 ms later. Observers added to or removed from these same list objects in between
        // are seen by the loops.
        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();
        // postDelayed queues the Runnable on the Handler's Looper, so this lifecycle call returns
        // at once. Observers run later on that Looper's thread, outside the activity's own
        // callback.
        AppFactory.instance().getUiHandler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Locking AppFactory.class only holds off other code that locks the same class
                // object. It does not block unsynchronized changes to the lists while they are
                // iterated.
                synchronized (AppFactory.class){
                    // The lists are checked again because notObserver only showed, 300 ms earlier,
                    // that at least one list was non-empty. For example, an empty common list plus
                    // two container observers with a non-container context posts a Runnable that
                    // notifies nobody.
                    if (commonActivityObserverList != null && !commonActivityObserverList.isEmpty()) {
                        for (IActivityLifeCycle element : commonActivityObserverList) {
                            if (element != null) {
                                Logger.d(TAG, "ActivityObserver onCreated notify---------" + element.getName());
                                // A failing observer is caught on its own, logged by name and
                                // skipped, so the rest of the list still hears onCreated. An Error
                                // is not an Exception, so it is not caught and ends the whole
                                // pass.
                                try {
                                    element.onCreated(context);
                                } catch (Exception e) {
                                    Logger.e(TAG, "ActivityObserver onCreated notify---------" + element.getName());
                                }
                            }else{
                                Logger.d(TAG, "ActivityObserver onCreated notify----element is null-----");
                            }
                        }
                    }

                    // The instanceof test uses the context captured when the event was reported.
                    // Whether container observers run is therefore decided once per event, after
                    // the whole common list has been notified.
                    if (context instanceof IContainInterface) {
                        if(containerActivityObserverList != null && !containerActivityObserverList.isEmpty()){
                            for (IActivityLifeCycle element : containerActivityObserverList) {
                                if (element != null) {
                                    try {
                                        element.onCreated(context);
                                    } catch (Exception e) {
                                        Logger.e(TAG, "ActivityObserver onCreated notify---------" + element.getName());
                                    }
                                }else{
                                    Logger.d(TAG, "ActivityObserver onCreated notify----element is null-----");
                                }
                            }
                        }

                    }
                }
            }
        }, delayTime);
    }

    @Override
    public void onStarted(final Context context) {

        // Same gate as onCreated. The Started, Resumed, Paused, Stopped and Destroyed handlers
        // follow one pattern and differ only in the observer method called and in which loops log
        // before each call.
        if(notObserver()) return;

        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();
        // A Handler runs messages by due time and keeps post order for equal times. Because every
        // event uses the same 300 ms delay, an event reported later on the same Handler is
        // delivered after one reported earlier, so observers see events in the order they arrived.
        AppFactory.instance().getUiHandler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                synchronized (AppFactory.class){
                    // Neither loop in onStarted logs before calling an observer. Only failures and
                    // null entries are logged.
                    if (commonActivityObserverList != null && !commonActivityObserverList.isEmpty()){
                        for (IActivityLifeCycle element : commonActivityObserverList){
                            if(element!= null){
                                try {
                                    // The catch block calls element.getName() again for its log
                                    // line. If getName itself throws there, that exception leaves
                                    // run and ends the pass for the remaining observers.
                                    element.onStarted(context);
                                } catch (Exception e){
                                    Logger.e(TAG, "ActivityObserver onStarted notify---------" + element.getName());
                                }
                            }else{
                                Logger.d(TAG, "ActivityObserver onStarted notify----element is null-----");
                            }
                        }
                    }


                    if (context instanceof IContainInterface){

                        if(containerActivityObserverList != null && !containerActivityObserverList.isEmpty()){
                            for (IActivityLifeCycle element : containerActivityObserverList){
                                if(element!= null){
                                    try {
                                        element.onStarted(context);
                                    } catch (Exception e){
                                        Logger.e(TAG, "ActivityObserver onStarted notify---------" + element.getName());
                                    }
                                }else{
                                    Logger.d(TAG, "ActivityObserver onStarted notify----element is null-----");
                                }
                            }
                        }

                    }
                }
            }
        }, delayTime);
    }

    @Override
    public void onResumed(final Context context) {

        if(notObserver()) return;

        // Both lists are fetched again for every event, so each event uses whatever list objects
        // AppFactory returns at the moment of that call.
        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();
        AppFactory.instance().getUiHandler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // The lock is held for the whole pass, including every observer call. Other code
                // that locks AppFactory.class waits until all observers in both lists have
                // returned.
                synchronized (AppFactory.class){
                    if (commonActivityObserverList != null && !commonActivityObserverList.isEmpty()){
                        for (IActivityLifeCycle element : commonActivityObserverList){
                            if(element != null){
                                try {
                                    element.onResumed(context);
                                } catch (Exception e){
                                    Logger.e(TAG, "ActivityObserver onResumed notify---------" + element.getName());
                                }
                            }else{
                                Logger.d(TAG, "ActivityObserver onResumed notify----element is null-----");
                            }
                        }
                    }


                    if (context instanceof IContainInterface){
                        if(containerActivityObserverList != null && !containerActivityObserverList.isEmpty()){
                            for (IActivityLifeCycle element : containerActivityObserverList){
                                if(element != null){
                                    // In onResumed, only container observers are logged before the
                                    // call. Common observers are logged only when they fail or are
                                    // null.
                                    Logger.d(TAG, "ActivityObserver onResumed notify---------" + element.getName());
                                    try {
                                        element.onResumed(context);
                                    } catch (Exception e){
                                        Logger.e(TAG, "ActivityObserver onResumed notify---------" + element.getName());
                                    }
                                }else{
                                    Logger.d(TAG, "ActivityObserver onResumed notify----element is null-----");
                                }
                            }
                        }

                    }
                }
            }
        }, delayTime);
    }

    @Override
    public void onPaused(final Context context) {

        // Returning here also skips capturing the lists, so a pause with no observers schedules no
        // work on the Handler.
        if(notObserver()) return;

        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();
        // Observers receive the context object itself after the delay, not its state at the moment
        // the pause was reported.
        AppFactory.instance().getUiHandler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                synchronized (AppFactory.class){
                    if (commonActivityObserverList != null && !commonActivityObserverList.isEmpty()){
                        for (IActivityLifeCycle element : commonActivityObserverList) {
                            if(element != null) {
                                try {
                                    element.onPaused(context);
                                } catch (Exception e) {
                                    Logger.e(TAG, "ActivityObserver onPaused notify---------" + element.getName());
                                }
                            }else{
                                Logger.d(TAG, "ActivityObserver onPaused notify----element is null-----");
                            }
                        }
                    }


                    if (context instanceof IContainInterface) {
                        if(containerActivityObserverList != null && !containerActivityObserverList.isEmpty()){
                            for (IActivityLifeCycle element : containerActivityObserverList) {
                                if(element != null){
                                    Logger.d(TAG, "ActivityObserver onPaused notify---------" + element.getName());
                                    try {
                                        element.onPaused(context);
                                    } catch (Exception e){
                                        Logger.e(TAG, "ActivityObserver onPaused notify---------" + element.getName());
                                    }
                                }else{
                                    Logger.d(TAG, "ActivityObserver onPaused notify----element is null-----");
                                }
                            }
                        }

                    }
                }
            }
        }, delayTime);
    }

    @Override
    public void onStopped(final Context context) {

        if(notObserver()) return;

        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();
        // Stop events share the Handler queue with the other five events. A stop still waiting in
        // the queue is delivered before any event reported after it, such as a later onStarted.
        AppFactory.instance().getUiHandler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                synchronized (AppFactory.class){
                    if (commonActivityObserverList != null && !commonActivityObserverList.isEmpty()){
                        for (IActivityLifeCycle element : commonActivityObserverList){
                            if(element != null){
                                try {
                                    element.onStopped(context);
                                } catch (Exception e){
                                    Logger.e(TAG, "ActivityObserver onStopped notify---------" + element.getName());
                                }
                            }else{
                                Logger.d(TAG, "ActivityObserver onStopped notify----element is null-----");
                            }
                        }
                    }


                    if (context instanceof IContainInterface){
                        if(containerActivityObserverList != null && !containerActivityObserverList.isEmpty()){
                            for (IActivityLifeCycle element : containerActivityObserverList){
                                if(element != null){
                                    Logger.d(TAG, "ActivityObserver onStopped notify---------" + element.getName());
                                    try {
                                        element.onStopped(context);
                                    } catch (Exception e){
                                        Logger.e(TAG, "ActivityObserver onStopped notify---------" + element.getName());
                                    }
                                }else{
                                    Logger.d(TAG, "ActivityObserver onStopped notify----element is null-----");
                                }
                            }
                        }

                    }
                }
            }
        }, delayTime);
    }

    @Override
    public void onDestroyed(final Context context) {

        if(notObserver()) return;

        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();
        // The Runnable keeps the context reachable until it runs, so observers receive the context
        // passed to onDestroyed 300 ms after that call.
        AppFactory.instance().getUiHandler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                synchronized (AppFactory.class){
                    if (commonActivityObserverList != null && !commonActivityObserverList.isEmpty()){
                        for (IActivityLifeCycle element : commonActivityObserverList){
                            if(element != null){
                                // onDestroyed is the only callback that logs each observer in both
                                // lists before calling it.
                                Logger.d(TAG,"ActivityObserver onDestroyed notify---------" + element.getName());
                                try {
                                    element.onDestroyed(context);
                                } catch (Exception e){
                                    Logger.e(TAG, "ActivityObserver onDestroyed notify---------" + element.getName());
                                }
                            }else{
                                Logger.d(TAG, "ActivityObserver onDestroyed notify----element is null-----");
                            }
                        }
                    }


                    if (context instanceof IContainInterface) {
                        if(containerActivityObserverList != null && !containerActivityObserverList.isEmpty()){
                            for (IActivityLifeCycle element : containerActivityObserverList) {
                                if(element != null){
                                    Logger.d(TAG, "ActivityObserver onDestroyed notify---------" + element.getName());
                                    try {
                                        element.onDestroyed(context);
                                    } catch (Exception e){
                                        Logger.e(TAG, "ActivityObserver onDestroyed notify---------" + element.getName());
                                    }
                                }else{
                                    Logger.d(TAG, "ActivityObserver onDestroyed notify----element is null-----");
                                }
                            }
                        }
                    }
                }
            }
        }, delayTime);
    }

    /**
     * Returns true only when both lists are null or empty. For example, a null common list and a
     * container list holding one observer give false, so the caller still schedules a pass, even
     * if the context later proves not to be a container.
     */
    private boolean notObserver(){

        boolean bBool = true;

        ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();

        boolean commonActivityObserverListNoData = commonActivityObserverList == null || commonActivityObserverList.isEmpty();
        boolean containerActivityObserverListNoData = containerActivityObserverList == null || containerActivityObserverList.isEmpty();

        bBool = commonActivityObserverListNoData && containerActivityObserverListNoData;

        return bBool;
    }

}
