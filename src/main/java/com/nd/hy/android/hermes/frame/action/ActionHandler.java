/*
 * Singleton bridge that turns an Action object into a Request and hands it to the RequestManager.
 * postAction stores the action's class plus each non-null declared field under the field's name,
 * with SimpleOperation as the target. SimpleOperation rebuilds the action from those entries. init
 * must run first, as AppDelegate.onCreate does.
 */
package com.nd.hy.android.hermes.frame.action;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.service.RequestManager;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

public enum ActionHandler {
    INSTANCE;

    /**
     * Set through init; postRequest uses it without a check, so it must be non-null before
     * posting.
     */
    private RequestManager requestManager;

    public void init(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public <Result extends Serializable> Request postAction(Action<Result> action, RequestManager.RequestListener listener) {
        return postAction(action, listener, true);
    }

    public <Result extends Serializable> Request postAction(Action<Result> action, RequestManager.RequestListener listener, boolean useCache) {
        // Field names become keys, and a Java field name cannot contain a hyphen, so none collides
        // with the "bundle-action" key.
        Request request = new Request(SimpleOperation.class);
        request.setMemoryCacheEnabled(useCache);
        request.put(SimpleOperation.BUNDLE_ACTION, action.getClass());

        Class clazz = action.getClass();
        // Only fields declared on the action's own class are copied, and a field whose read throws
        // IllegalAccessException is skipped silently.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                putValue(request, field.getName(), field.getType(), field.get(action));
            } catch (IllegalAccessException e) {
            }
        }
        postRequest(request, listener);
        return request;
    }

    public void postRequest(Request request, RequestManager.RequestListener listener) {
        requestManager.execute(request, listener);
    }

    /**
     * Picks a put overload from the declared type, except for the Serializable test, which uses
     * the runtime class; the first matching branch wins. For an int field holding 3, the first
     * branch stores Integer 3. A Date or enum value is Serializable, so it is stored by the
     * Serializable branch before the Date and enum branches are tested. A value whose type matches
     * no branch is dropped.
     */
    private static void putValue(Request request, String name, Class<?> type, Object obj) {
        // Null values are not stored, so the rebuilt action's field keeps whatever its constructor
        // set.
        if (name == null || obj == null)
            return;
        Log.d("ActionHandler", type.toString() + "=" + obj.toString());
        if (type.isAssignableFrom(int.class)) {
            request.put(name, (Integer) obj);
            HermesLogger.D.print("putValue int " + name + "=" + obj.toString());
        } else if (type.isAssignableFrom(boolean.class)) {
            request.put(name, (Boolean) obj);
            HermesLogger.D.print("putValue boolean " + name + "=" + obj.toString());
        } else if (type.isAssignableFrom(String.class)) {
            request.put(name, (String) obj);
            HermesLogger.D.print("putValue String " + name + "=" + obj.toString());
        } else if (Serializable.class.isAssignableFrom(obj.getClass())) {
            request.put(name, (Serializable) obj);
            HermesLogger.D.print("putValue Serializable " + name + "=" + obj.toString());
        } else if (type.isAssignableFrom(Date.class)) {
            long time = ((Date) obj).getTime();
            request.put(name, time);
            HermesLogger.D.print("putValue Date " + name + "=" + obj.toString());
        } else if (type.isAssignableFrom(byte.class)) {
            request.put(name, (Byte) obj);
            HermesLogger.D.print("putValue Byte " + name + "=" + obj.toString());
        } else if (type.isAssignableFrom(float.class)) {
            request.put(name, (Float) obj);
            HermesLogger.D.print("putValue Float " + name + "=" + obj.toString());
        } else if (type.isAssignableFrom(short.class)) {
            request.put(name, (Short) obj);
            HermesLogger.D.print("putValue Short " + name + "=" + obj.toString());
        } else if (type.isAssignableFrom(double.class)) {
            request.put(name, (Double) obj);
            HermesLogger.D.print("putValue Double " + name + "=" + obj.toString());
        } else if (type.isAssignableFrom(long.class)) {
            request.put(name, (Long) obj);
            HermesLogger.D.print("putValue Long " + name + "=" + obj.toString());
        } else if (type.isEnum()) {
            request.put(name, ((Enum) obj).ordinal());
            HermesLogger.D.print("putValue Enum " + name + "=" + obj.toString());
        } else if (type.isAssignableFrom(char.class)) {
            request.put(name, (Character) obj);
            HermesLogger.D.print("putValue Character " + name + "=" + obj.toString());
        }
    }

}
