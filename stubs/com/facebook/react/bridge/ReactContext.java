// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The context of one React instance: the activity in front, the lifecycle listeners and the
 * JavaScript modules.
 */
public class ReactContext extends ContextWrapper {

    private static final String TAG = "ReactContext";

    private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners =
            new CopyOnWriteArraySet<>();
    private final Map<Class<?>, Object> mJSModules = new HashMap<>();
    private WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.add(listener);
    }

    /**
     * Without a JavaScript engine a call to a JavaScript module is written to the log and goes no
     * further.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends JavaScriptModule> T getJSModule(final Class<T> moduleInterface) {
        Object module = mJSModules.get(moduleInterface);
        if (module == null) {
            module = Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class<?>[]{moduleInterface},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getDeclaringClass() == Object.class) {
                                return "toString".equals(method.getName()) ? moduleInterface.getName()
                                        : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy)
                                        : proxy == args[0];
                            }
                            Log.i(TAG, "no JavaScript engine; dropped " + moduleInterface.getSimpleName()
                                    + "." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
                            return null;
                        }
                    });
            mJSModules.put(moduleInterface, module);
        }
        return (T) module;
    }

    /**
     * React Native requires these lifecycle calls on the UI thread; this stub does not check the
     * thread.
     */
    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostDestroy();
        }
        mCurrentActivity = null;
    }
}
