package com.nd.android.react.wrapper.core.ndbridge;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the modules injected under each name and calls their JsMethod methods, which take the
 * native context and the JSON argument.
 */
class JsInterfaceWrapper {

    private static final String TAG = "JsInterfaceWrapper";

    /**
     * Keeps injection order for getInjectedProperties. Injecting a name again replaces its module
     * but keeps its place.
     */
    private final Map<String, IJsModule> mModules = new LinkedHashMap<>();

    JsInterfaceWrapper() {
    }

    void inject(String name, IJsModule module) {
        mModules.put(name, module);
    }

    void removeInjectObject(String name) {
        mModules.remove(name);
    }

    /**
     * @return what a sync method returned; null for an async method, which answers through the
     * context itself, or when the call could not be made (the context is then told why)
     */
    String invoke(NativeContext context, String className, String methodName, String jsonParam) {
        IJsModule module = mModules.get(className);
        if (module == null) {
            // Failures are reported through the context, so the caller still gets one answer.
            context.fail("module " + className + " is not injected");
            return null;
        }
        Method method = findMethod(module.getClass(), methodName);
        if (method == null) {
            context.fail("method " + className + "." + methodName + " is not found");
            return null;
        }
        JSONObject param;
        try {
            // A null or empty argument becomes {}; a JSON array or other text fails the call.
            param = TextUtils.isEmpty(jsonParam) ? new JSONObject() : new JSONObject(jsonParam);
        } catch (JSONException e) {
            context.fail("the argument of " + className + "." + methodName + " is no JSON object: " + jsonParam);
            return null;
        }
        try {
            // Needed to call a public method declared in a class that is not public.
            method.setAccessible(true);
            Object result = method.invoke(module, context, param);
            // A void method is async: it answers through the context itself, so nothing is
            // returned here.
            if (method.getReturnType() == void.class) {
                return null;
            }
            // A sync method that returns null gives "", so its answer is never taken for an async
            // call or a failure.
            return result == null ? "" : result.toString();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + className + "." + methodName, e);
            context.fail(String.valueOf(e.getMessage()));
        } catch (InvocationTargetException e) {
            // Reports the module's own exception, not the reflection wrapper.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Log.e(TAG, className + "." + methodName + " failed", cause);
            context.fail(String.valueOf(cause.getMessage()));
        }
        return null;
    }

    /**
     * @return {"name": {"method": {"type": "sync" or "async"}}} for every injected name
     */
    String getInjectedProperties() throws JSONException {
        JSONObject all = new JSONObject();
        for (Map.Entry<String, IJsModule> entry : mModules.entrySet()) {
            JSONObject methods = new JSONObject();
            // getMethods includes inherited public methods, so JsMethod methods of superclasses
            // are listed too.
            for (Method method : entry.getValue().getClass().getMethods()) {
                JsMethod ann = method.getAnnotation(JsMethod.class);
                // The same test findMethod uses, so every listed method can also be called.
                if (ann == null || !isJsSignature(method)) {
                    continue;
                }
                JSONObject property = new JSONObject();
                property.put("type", ann.sync() ? "sync" : "async");
                methods.put(method.getName(), property);
            }
            all.put(entry.getKey(), methods);
        }
        return all.toString();
    }

    private static Method findMethod(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getAnnotation(JsMethod.class) != null
                    && isJsSignature(method)) {
                return method;
            }
        }
        return null;
    }

    private static boolean isJsSignature(Method method) {
        Class<?>[] types = method.getParameterTypes();
        // The first parameter has to accept a NativeContext, e.g. declared as INativeContext; the
        // second has to be exactly JSONObject.
        return types.length == 2 && types[0].isAssignableFrom(NativeContext.class)
                && types[1] == JSONObject.class;
    }
}
