/*
 * Forwards posting and name-based registration unchanged to
 * com.nd.hy.android.commons.bus.EventBus, and adds registration of methods marked with this
 * package's ReceiveEvents. registerAnnotatedReceiver walks the object's class chain, wraps each
 * marked method in a MethodReceiver, registers it under each non-empty event name, and records the
 * wrappers in sAnnotated keyed by object identity. unregisterAnnotatedReceiver removes that entry
 * and unregisters each recorded wrapper. sAnnotated is guarded by its own lock.
 */
package com.nd.android.commons.bus;

import android.text.TextUtils;

import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>说明：</b>进程内的事件总线，与 {@link com.nd.hy.android.commons.bus.EventBus} 是同一条总线：
 * 两边发出的事件两边的接收者都能收到。另外识别本包的 {@link ReceiveEvents} 注解。
 */
public final class EventBus {

    private static final String TAG = "EventBus";

    /**
     * 注解方式注册的对象 -> 为它的注解方法建的接收者
     */
    private static final Map<Object, List<com.nd.hy.android.commons.bus.EventReceiver<Object>>> sAnnotated =
            new IdentityHashMap<Object, List<com.nd.hy.android.commons.bus.EventReceiver<Object>>>();

    private EventBus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void postEvent(String eventName) {
        com.nd.hy.android.commons.bus.EventBus.postEvent(eventName);
    }

    public static void postEvent(String eventName, Object data) {
        com.nd.hy.android.commons.bus.EventBus.postEvent(eventName, data);
    }

    public static void registerReceiver(EventReceiver<?> receiver, String... eventNames) {
        com.nd.hy.android.commons.bus.EventBus.registerReceiver(receiver, eventNames);
    }

    public static void unregisterReceiver(EventReceiver<?> receiver) {
        com.nd.hy.android.commons.bus.EventBus.unregisterReceiver(receiver);
    }

    /**
     * 注册对象（及其父类）中带 {@link ReceiveEvents} 注解的方法
     */
    public static void registerAnnotatedReceiver(Object receiver) {
        if (receiver == null) {
            return;
        }
        // Runs even for an object already recorded below, because the duplicate check comes only
        // after this call.
        com.nd.hy.android.commons.bus.EventBus.registerAnnotatedReceiver(receiver);
        synchronized (sAnnotated) {
            // Keys are compared by identity: a second call with the same object returns here so
            // its methods are not registered twice, while an equal but distinct object is still
            // registered.
            if (sAnnotated.containsKey(receiver)) {
                return;
            }
            List<com.nd.hy.android.commons.bus.EventReceiver<Object>> receivers =
                    new ArrayList<com.nd.hy.android.commons.bus.EventReceiver<Object>>();
            // Starts at the runtime class and walks up, so marked methods of superclasses are
            // registered too, stopping before Object.
            for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                // Stops at the first class whose name starts with android., so neither it nor any
                // class above it is scanned.
                if (c.getName().startsWith("android.")) {
                    break;
                }
                for (Method method : c.getDeclaredMethods()) {
                    ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                    if (ann == null) {
                        continue;
                    }
                    // getDeclaredMethods includes private methods, so access is opened before
                    // reflection calls them.
                    method.setAccessible(true);
                    MethodReceiver methodReceiver = new MethodReceiver(receiver, method);
                    for (String name : ann.name()) {
                        // The default name is one empty string, so an annotation without names
                        // gives a wrapper registered under no event.
                        if (!TextUtils.isEmpty(name)) {
                            com.nd.hy.android.commons.bus.EventBus.registerReceiver(methodReceiver, name);
                        }
                    }
                    receivers.add(methodReceiver);
                }
            }
            sAnnotated.put(receiver, receivers);
        }
    }

    public static void unregisterAnnotatedReceiver(Object receiver) {
        if (receiver == null) {
            return;
        }
        com.nd.hy.android.commons.bus.EventBus.unregisterAnnotatedReceiver(receiver);
        List<com.nd.hy.android.commons.bus.EventReceiver<Object>> receivers;
        synchronized (sAnnotated) {
            // The entry is removed under the lock, and the wrappers are unregistered after the
            // lock is released.
            receivers = sAnnotated.remove(receiver);
        }
        if (receivers != null) {
            for (com.nd.hy.android.commons.bus.EventReceiver<Object> r : receivers) {
                com.nd.hy.android.commons.bus.EventBus.unregisterReceiver(r);
            }
        }
    }

    /**
     * 把事件转给注解方法：无参数、事件数据，或事件名和事件数据
     */
    private static final class MethodReceiver implements com.nd.hy.android.commons.bus.EventReceiver<Object> {
        private final Object owner;
        private final Method method;

        MethodReceiver(Object owner, Method method) {
            this.owner = owner;
            this.method = method;
        }

        @Override
        public void onEvent(String eventName, Object data) {
            // Arguments follow the parameter count: none, the data alone, or the event name then
            // the data, e.g. a method taking (String, Object) gets both.
            Class<?>[] types = method.getParameterTypes();
            Object[] args;
            if (types.length == 0) {
                args = new Object[0];
            } else if (types.length == 1) {
                args = new Object[]{data};
            } else {
                args = new Object[]{eventName, data};
            }
            try {
                // Any failure, including an exception thrown by the method itself and wrapped by
                // invoke, is logged and not passed back to the bus.
                method.invoke(owner, args);
            } catch (Exception e) {
                Logger.w(TAG, "deliver " + eventName + " to " + method + " failed: " + e);
            }
        }
    }
}
