/*
 * Keeps two static tables shared by all callers: receiver lists keyed by event name, and the
 * latest sticky data per name. Posting copies the matching targets under the table lock, then
 * passes each one to deliver. deliver calls the target directly on the main thread, or queues a
 * Runnable onto it from any other thread. Registering adds a target and immediately replays any
 * held sticky data to it. ReceiverTarget wraps an EventReceiver and MethodTarget wraps an
 * annotated method. Removal matches owners by identity.
 */
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.bus.inner.bus.ReceiveEventsAnn;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线：按事件名称分发事件。接收方为 {@link EventReceiver}，或带 {@link ReceiveEvents} 注解方法的对象。
 * 事件在主线程分发；粘性事件保留到被清除，注册时立即送达。
 */
public final class EventBus {

    /**
     * Bound to the main looper, so Runnables posted from background threads run on the main
     * thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every read and write synchronizes on this map itself.
     */
    private static final Map<String, CopyOnWriteArrayList<Target>> sTargets = new HashMap<>();
    /**
     * A LinkedHashMap keeps names in the order they were first posted, so a catch-all receiver
     * gets held events replayed in that order. Re-posting a name keeps its original position.
     */
    private static final Map<String, Object> sStickyEvents = new LinkedHashMap<>();
    /**
     * Marks a post that has no data, keeping it distinct from explicit null data. deliver turns it
     * into null before calling receivers.
     */
    private static final Object NO_DATA = new Object();
    /** The key of the receivers registered without event names: they receive every event. */
    private static final String ANY_EVENT = "\0any";

    private EventBus() {
    }

    public static void postEvent(String eventName) {
        postEvent(eventName, NO_DATA);
    }

    public static void postEvent(String eventName, Object data) {
        dispatch(eventName, data);
    }

    public static void postEventSticky(String eventName) {
        postEventSticky(eventName, NO_DATA);
    }

    public static void postEventSticky(String eventName, Object data) {
        // Each name keeps only its latest sticky data, so posting again replaces it. The table is
        // updated before dispatch runs.
        synchronized (sStickyEvents) {
            sStickyEvents.put(eventName, data);
        }
        dispatch(eventName, data);
    }

    public static void clearStickyEvents(String... eventNames) {
        synchronized (sStickyEvents) {
            // A null or empty argument clears every sticky event; otherwise only the named ones
            // are removed, and unknown names are ignored.
            if (eventNames == null || eventNames.length == 0) {
                sStickyEvents.clear();
                return;
            }
            for (String name : eventNames) {
                sStickyEvents.remove(name);
            }
        }
    }

    public static void registerReceiver(EventReceiver<?> receiver, String... eventNames) {
        // A null name array is ignored, while an empty one registers a catch-all receiver.
        if (receiver == null || eventNames == null) {
            return;
        }
        if (eventNames.length == 0) {
            addTarget(ANY_EVENT, new ReceiverTarget(receiver));
            return;
        }
        for (String name : eventNames) {
            // Each name gets its own ReceiverTarget wrapper. Registering the same receiver again
            // for a name is skipped by the same check in addTarget.
            addTarget(name, new ReceiverTarget(receiver));
        }
    }

    public static void unregisterReceiver(EventReceiver<?> receiver) {
        // Removes the receiver from every name, including the catch-all list.
        removeTargets(receiver);
    }

    /**
     * Registers every method of the object (and of its superclasses) that carries ReceiveEvents.
     */
    public static void registerAnnotatedReceiver(Object receiver) {
        if (receiver == null) {
            return;
        }
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            // The walk stops at the first android.* class, so that class and everything above it
            // are not scanned.
            if (c.getName().startsWith("android.")) {
                break;
            }
            // getDeclaredMethods includes private methods, so annotated private methods are
            // registered too.
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(ReceiveEvents.class)) {
                    continue;
                }
                ReceiveEventsAnn ann = new ReceiveEventsAnn(method.getAnnotation(ReceiveEvents.class));
                // Needed so Method.invoke can call private or package-private receiver methods.
                method.setAccessible(true);
                // One MethodTarget is added for each name the annotation lists.
                for (String name : ann.names) {
                    addTarget(name, new MethodTarget(receiver, method));
                }
            }
        }
    }

    public static void unregisterAnnotatedReceiver(Object receiver) {
        removeTargets(receiver);
    }

    private static void addTarget(String name, Target target) {
        synchronized (sTargets) {
            // The list for a name is created on first registration.
            CopyOnWriteArrayList<Target> list = sTargets.get(name);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                sTargets.put(name, list);
            }
            // same compares by identity, so a duplicate registration returns here without adding a
            // target and without replaying sticky data.
            for (Target t : list) {
                if (t.same(target)) {
                    return;
                }
            }
            list.add(target);
        }
        // Sticky replay happens after the sTargets lock is released.
        if (ANY_EVENT.equals(name)) {
            Map<String, Object> held;
            synchronized (sStickyEvents) {
                // The sticky table is copied, so replay runs without holding its lock and
                // receivers can post or clear sticky events while it runs.
                held = new LinkedHashMap<>(sStickyEvents);
            }
            for (Map.Entry<String, Object> e : held.entrySet()) {
                if (((ReceiverTarget) target).accepts(e.getValue())) {
                    deliver(target, e.getKey(), e.getValue());
                }
            }
            return;
        }
        Object sticky;
        boolean has;
        synchronized (sStickyEvents) {
            // containsKey is checked separately from get, so a sticky event posted with null data
            // still counts as held.
            has = sStickyEvents.containsKey(name);
            sticky = sStickyEvents.get(name);
        }
        if (has) {
            deliver(target, name, sticky);
        }
    }

    private static void removeTargets(Object owner) {
        // A null owner is ignored.
        if (owner == null) {
            return;
        }
        synchronized (sTargets) {
            Iterator<Map.Entry<String, CopyOnWriteArrayList<Target>>> it = sTargets.entrySet().iterator();
            while (it.hasNext()) {
                CopyOnWriteArrayList<Target> list = it.next().getValue();
                List<Target> remove = new ArrayList<>();
                for (Target t : list) {
                    // Identity comparison: an owner that is only equal to the given object, but
                    // not the same object, is not removed.
                    if (t.owner() == owner) {
                        remove.add(t);
                    }
                }
                // Matches are collected first and removed in one call.
                list.removeAll(remove);
                if (list.isEmpty()) {
                    // Empty lists are dropped, so names with no receivers leave no entry in the
                    // map.
                    it.remove();
                }
            }
        }
    }

    private static void dispatch(String eventName, Object data) {
        List<Target> targets;
        synchronized (sTargets) {
            // Targets are copied under the lock and called after it is released. Receivers may
            // therefore register or unregister during delivery, and one unregistered meanwhile
            // still gets this event.
            targets = new ArrayList<>();
            CopyOnWriteArrayList<Target> list = sTargets.get(eventName);
            if (list != null) {
                targets.addAll(list);
            }
            // Catch-all targets are added after the named ones. A receiver registered both under
            // this name and as a catch-all sits in both lists and receives the event twice.
            list = sTargets.get(ANY_EVENT);
            if (list != null) {
                for (Target target : list) {
                    if (((ReceiverTarget) target).accepts(data)) {
                        targets.add(target);
                    }
                }
            }
        }
        for (Target target : targets) {
            deliver(target, eventName, data);
        }
    }

    private static void deliver(final Target target, final String eventName, final Object data) {
        // On the main thread, receivers run before post returns. From other threads, each delivery
        // is posted as its own Runnable, so they run later in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.invoke(eventName, data == NO_DATA ? null : data);
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.invoke(eventName, data == NO_DATA ? null : data);
                }
            });
        }
    }

    private interface Target {
        Object owner();

        boolean same(Target other);

        void invoke(String eventName, Object data);
    }

    private static final class ReceiverTarget implements Target {
        /**
         * Stored as a raw type so onEvent accepts any Object; a mismatched type is not checked
         * here.
         */
        private final EventReceiver mReceiver;
        /** The data type the receiver is declared for (EventReceiver<T>), or null when it names none. */
        private final Class<?> mDataType;

        ReceiverTarget(EventReceiver<?> receiver) {
            mReceiver = receiver;
            mDataType = dataTypeOf(receiver.getClass());
        }

        private static Class<?> dataTypeOf(Class<?> receiverClass) {
            // Searches the class and its superclasses for a parameterized interface that is
            // EventReceiver or a subtype of it, and returns that interface's first type argument.
            for (Class<?> c = receiverClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (java.lang.reflect.Type type : c.getGenericInterfaces()) {
                    if (type instanceof java.lang.reflect.ParameterizedType
                            && EventReceiver.class.isAssignableFrom((Class<?>) ((java.lang.reflect.ParameterizedType) type).getRawType())) {
                        java.lang.reflect.Type arg = ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()[0];
                        // A type variable or a nested generic such as List<String> is not a Class,
                        // so the result is null and the receiver accepts all data.
                        return arg instanceof Class ? (Class<?>) arg : null;
                    }
                }
            }
            return null;
        }

        /** A receiver of every event takes only the events whose data is of the type it is declared for, if any. */
        boolean accepts(Object data) {
            // isInstance is false for null and for NO_DATA. A catch-all receiver typed to anything
            // but Object therefore skips events posted with null data or with none.
            return mDataType == null || mDataType == Object.class || mDataType.isInstance(data);
        }

        @Override
        public Object owner() {
            return mReceiver;
        }

        @Override
        public boolean same(Target other) {
            // Identity match on the wrapped receiver, not equals.
            return other instanceof ReceiverTarget && ((ReceiverTarget) other).mReceiver == mReceiver;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void invoke(String eventName, Object data) {
            mReceiver.onEvent(eventName, data);
        }
    }

    private static final class MethodTarget implements Target {
        private final Object mOwner;
        private final Method mMethod;

        MethodTarget(Object owner, Method method) {
            mOwner = owner;
            mMethod = method;
        }

        @Override
        public Object owner() {
            return mOwner;
        }

        @Override
        public boolean same(Target other) {
            // Same owner object and an equal Method, meaning the same declaring class, name and
            // parameter types.
            return other instanceof MethodTarget && ((MethodTarget) other).mOwner == mOwner
                    && ((MethodTarget) other).mMethod.equals(mMethod);
        }

        /**
         * A method takes no argument, the data, or the event name followed by the data.
         */
        @Override
        public void invoke(String eventName, Object data) {
            Class<?>[] types = mMethod.getParameterTypes();
            Object[] args;
            if (types.length == 0) {
                args = new Object[0];
            } else if (types.length == 1) {
                // For a single String parameter, data 5 passes the event name, while data "x"
                // passes the data itself.
                if (types[0] == String.class && !(data instanceof String)) {
                    args = new Object[]{eventName};
                } else {
                    args = new Object[]{data};
                }
            } else {
                // With two parameters, the first receives the event name and the second the data.
                args = new Object[]{eventName, data};
            }
            for (int i = 0; i < types.length; i++) {
                // null cannot be passed to a primitive parameter, so the call is skipped. This
                // covers events posted without data.
                if (args[i] == null && types[i].isPrimitive()) {
                    return;
                }
            }
            try {
                mMethod.invoke(mOwner, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // The receiver's own exception is unwrapped and rethrown as it is, wrapping only
                // checked causes.
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (IllegalArgumentException e) {
                // data of another type than the receiving method takes: not for this method
            }
        }
    }
}
