/*
 * Adds and removes IActivityLifeCycle observers in two lists that AppFactory holds: a common list
 * and a container list. Every read and change of these lists runs in a block synchronized on
 * AppFactory.class, so other code that locks the same class sees consistent lists. Registering
 * requires a non-blank observer name and returns true only if the chosen list exists.
 * Unregistering takes the observer out of both lists, whichever one it was added to.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfSysNativeComponent;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

public class ApfSysNativeComponentImp implements IApfSysNativeComponent {
    /**
     * Used only as the log tag for register and unregister messages.
     */
    private static final String TAG = "IApfSysNativeComponentImp";

    public ApfSysNativeComponentImp() {
    }

    /**
     * 注册公共使用的观察者，用于订阅Activity对应的生命周期事件。
     *
     * @param observer 实现了观察者接口的对象
     * @return 是否注册成功
     */
    @Override
    public boolean registerLifeCycleObserver(IActivityLifeCycle observer) {
        // Configuration is checked before a null observer is rejected, so a bad configuration
        // surfaces even for a null argument.
        AppFactory.instance().checkConfiguration();
        boolean flag = false;
        if (observer != null) {
            // A name that trims to length zero, such as "  ", throws instead of returning false.
            if (observer.getName() == null || observer.getName().trim().length() == 0) {
                throw new IllegalStateException("registerLifeCycleObserver 注册的观察者中getName不能为空");
            }

            //Activity观察者通知列表
            synchronized(AppFactory.class){
                // If AppFactory has no common list, nothing is stored and false is returned.
                ArrayList<IActivityLifeCycle> observerList = AppFactory.instance().getCommonActivityObserverList();
                if (observerList != null) {
                    // No duplicate check is made: registering the same observer twice adds it
                    // twice.
                    observerList.add(observer);
                    Logger.w(TAG, "registerLifeCycleObserver---------" + observer.getName());
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 注册用于订阅Activity对应生命周期事件的观察者。
     * 可以根据需要选择注册到公共观察者列表或者是Container观察者列表。
     *
     * @param observer     实现了观察者接口的对象
     * @param onlyContainer true注册到Container观察者列表，否则注册到公共观察者列表
     * @return 是否注册成功
     */
    @Override
    public boolean registerLifeCycleObserver(IActivityLifeCycle observer, boolean onlyContainer) {
        AppFactory.instance().checkConfiguration();
        boolean flag = false;
        if (observer != null) {
            if (observer.getName() == null || observer.getName().trim().length() == 0) {
                throw new IllegalStateException("registerLifeCycleObserver 注册的观察者中getName不能为空" );
            }
            synchronized(AppFactory.class) {
                ArrayList<IActivityLifeCycle> observerList = null;
                // true selects the container list, false the common list; the observer is added to
                // only one of them.
                if (onlyContainer) {
                    observerList = AppFactory.instance().getContainerActivityObserverList();
                    if (observerList != null) {
                        observerList.add(observer);
                        Logger.w(TAG, "registerLifeCycleObserver---------" + observer.getName() + "---" + onlyContainer);
                        flag = true;
                    }
                } else {
                    observerList = AppFactory.instance().getCommonActivityObserverList();
                    if (observerList != null) {
                        observerList.add(observer);
                        Logger.w(TAG, "registerLifeCycleObserver---------" + observer.getName() + "---" + onlyContainer);
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    @Override
    public boolean unRegisterLifeCycleObserver(IActivityLifeCycle observer) {
        // Unlike registration, this neither checks configuration nor validates the name.
        if (observer == null) {
            return false;
        }

        String name = null;
        synchronized(AppFactory.class) {
            boolean flag = false;

            ArrayList<IActivityLifeCycle> containerObserverList = AppFactory.instance().getContainerActivityObserverList();
            if (containerObserverList != null) {
                // ArrayList.remove takes out only the first equal entry, so an observer registered
                // twice stays once.
                containerObserverList.remove(observer);
                name = observer.getName();
                Logger.w(TAG, "unRegisterLifeCycleObserver---------" + name);
                // flag only shows that the list exists, not that the observer was found in it.
                flag = true;
            }

            ArrayList<IActivityLifeCycle> commonObserverList = AppFactory.instance().getCommonActivityObserverList();
            if (commonObserverList != null) {
                commonObserverList.remove(observer);
                name = observer.getName();
                Logger.w(TAG, "unRegisterLifeCycleObserver---------" + name);
                flag = true;
            }

            // Returns true if either list exists, even when the observer was in neither.
            return flag;
        }
    }
}
