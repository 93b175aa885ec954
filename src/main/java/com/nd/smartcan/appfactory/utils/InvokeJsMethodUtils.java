/*
 * Lets native code call methods of modules exposed to JavaScript, and build instances of classes
 * registered for JavaScript. A call finds the module by entry name in the JsBridgeManager list. It
 * then finds a public @JsMethod whose parameters are exactly (INativeContext, JSONObject) and
 * invokes it by reflection, passing a private NativeContext. That context stands in for the
 * JavaScript side: success and fail record the result or forward it once to an IJsCallBack, while
 * activity, value and notify requests get reduced behaviour. invokeSync and invokeAsync differ
 * only in how they combine the method's return value with the recorded result.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.appfactory.js.IMulInstanceDelegate;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 从原生代码调用注入给 js 的模块方法（IJsModule 中带 @JsMethod、参数为 (INativeContext, JSONObject) 的方法），
 * 以及创建注入给 js 的类（IJsNewInstance）的实例
 */
public final class InvokeJsMethodUtils {

    private static final String TAG = "InvokeJsMethodUtils";

    private InvokeJsMethodUtils() {
    }

    /**
     * 同步调用
     *
     * @return 方法的返回值；方法没有返回值时为方法通过 success 给出的结果；找不到方法或调用失败时为 null
     */
    public static Object invokeSync(SmcContext context, String moduleName, String methodName, JSONObject params) {
        // No callback is given, so success only records mResult and fail is dropped. A method that
        // calls success before returning still yields its result here, while one that answers
        // later yields null.
        NativeContext nativeContext = new NativeContext(context, null);
        Object result = invoke(nativeContext, moduleName, methodName, params);
        // A non-null return value takes priority over anything passed to success; for example, a
        // method that calls success("b") and then returns "a" gives "a".
        return result != null ? result : nativeContext.mResult;
    }

    /**
     * 异步调用：方法通过 success、fail 给出的结果交给回调
     */
    public static void invokeAsync(SmcContext context, String moduleName, String methodName, JSONObject params,
                                   IJsCallBack callBack) {
        // The callback is attached to the context, so errors found by invoke (missing module or
        // method, thrown exception) reach callBack.fail through the context.
        NativeContext nativeContext = new NativeContext(context, callBack);
        Object result = invoke(nativeContext, moduleName, methodName, params);
        // A method that returns a value instead of calling success is answered here. The mFinished
        // check keeps the callback to one call, so a value returned after success or fail was
        // already sent is dropped.
        if (result != null && callBack != null && !nativeContext.mFinished) {
            nativeContext.mFinished = true;
            callBack.success(result);
        }
    }

    private static Object invoke(NativeContext nativeContext, String moduleName, String methodName, JSONObject params) {
        IJsModule module = findModule(moduleName);
        if (module == null) {
            Logger.w(TAG, "js module not found: " + moduleName);
            // The failure is reported through the context as well as by the null return, so an
            // async caller also learns about it.
            nativeContext.fail("module not found: " + moduleName);
            return null;
        }
        Method method = findMethod(module, methodName);
        if (method == null) {
            Logger.w(TAG, "js method not found: " + moduleName + "." + methodName);
            nativeContext.fail("method not found: " + methodName);
            return null;
        }
        try {
            method.setAccessible(true);
            // A null params argument is replaced by an empty JSONObject, so the module method
            // never receives null.
            return method.invoke(module, nativeContext, params != null ? params : new JSONObject());
        } catch (Exception e) {
            // Method.invoke wraps exceptions thrown by the module method in
            // InvocationTargetException, so the cause is unwrapped to report the real message.
            // String.valueOf turns a null message into "null" instead of passing null to fail.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Logger.w(TAG, "invoke " + moduleName + "." + methodName + " error " + cause.getMessage());
            nativeContext.fail(String.valueOf(cause.getMessage()));
            return null;
        }
    }

    private static IJsModule findModule(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }
        List<IJsModule> modules = JsBridgeManager.getInstance().getJsBridge();
        if (modules == null) {
            return null;
        }
        // The list is copied while holding its monitor and the copy is scanned, so the lock is not
        // held during the search; the first module whose entry name equals moduleName wins.
        List<IJsModule> copy;
        synchronized (modules) {
            copy = new ArrayList<IJsModule>(modules);
        }
        for (IJsModule module : copy) {
            if (module != null && moduleName.equals(module.getEntryName())) {
                return module;
            }
        }
        return null;
    }

    private static Method findMethod(IJsModule module, String methodName) {
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }
        // getMethods returns only public methods, including inherited ones, so a non-public
        // @JsMethod is never found.
        for (Method method : module.getClass().getMethods()) {
            if (!methodName.equals(method.getName()) || method.getAnnotation(JsMethod.class) == null) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            // Parameter types must match exactly, so a method declared with a subtype or supertype
            // of either parameter, or with extra parameters, is skipped. Among overloads, the
            // first match in getMethods order is used.
            if (types.length == 2 && types[0] == INativeContext.class && types[1] == JSONObject.class) {
                return method;
            }
        }
        return null;
    }

    /**
     * 创建注入给 js 的类的实例
     *
     * @param moduleName 注入时的名称
     * @param params     构造参数
     * @return 实例的包装，找不到类或创建失败时为 null
     */
    public static IMulInstanceDelegate getNewInstance(String moduleName, JSONObject params) {
        // The module name maps to a class name registered with JsBridgeManager; an unregistered
        // name ends here with null.
        String className = JsBridgeManager.getInstance().getRegisteredJsClassName(moduleName);
        if (TextUtils.isEmpty(className)) {
            Logger.w(TAG, "js class not registered: " + moduleName);
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; a missing class or a
            // failing constructor lands in the catch and gives null.
            Object instance = Class.forName(className).newInstance();
            // Objects that are not IJsNewInstance are rejected, since only that type can receive
            // the construction parameters set next.
            if (!(instance instanceof IJsNewInstance)) {
                Logger.w(TAG, className + " is not IJsNewInstance");
                return null;
            }
            ((IJsNewInstance) instance).setConstructParam(params);
            final Object created = instance;
            // The delegate returns the same configured instance on every getInstance call; no new
            // object is created per call.
            return new IMulInstanceDelegate() {
                @Override
                public Object getInstance() {
                    return created;
                }
            };
        } catch (Exception e) {
            Logger.w(TAG, "create " + className + " error " + e.getMessage());
            return null;
        }
    }

    /**
     * 原生调用时给 js 方法的上下文：结果交给回调或记录下来
     */
    private static final class NativeContext implements INativeContext {

        /**
         * mSmcContext may be null, in which case getContext and getActivity return null; mCallBack
         * is null for synchronous calls.
         */
        private final SmcContext mSmcContext;
        private final IJsCallBack mCallBack;
        /**
         * Holds the last value passed to success, even when a callback is present; invokeSync
         * reads it after the call returns.
         */
        private Object mResult;
        /**
         * Makes the callback fire at most once across success, fail and the return value that
         * invokeAsync delivers.
         */
        private boolean mFinished = false;

        NativeContext(SmcContext smcContext, IJsCallBack callBack) {
            mSmcContext = smcContext;
            mCallBack = callBack;
        }

        @Override
        public Context getContext() {
            return mSmcContext != null ? mSmcContext.getContext() : null;
        }

        @Override
        public IActivityProxy getActivity() {
            final Context context = getContext();
            // An IActivityProxy is offered only when the underlying Context is an Activity;
            // otherwise modules get null.
            if (!(context instanceof android.app.Activity)) {
                return null;
            }
            final android.app.Activity activity = (android.app.Activity) context;
            return new IActivityProxy() {
                @Override
                public Context getContext() {
                    return activity;
                }

                @Override
                public void finish() {
                    activity.finish();
                }

                @Override
                public void startActivityForResult(Intent intent, int requestCode) {
                    activity.startActivityForResult(intent, requestCode);
                }

                @Override
                public void setActivityResultCallback(ActivityResultCallback callback) {
                    // Activity results are not routed back for native calls, so a module that
                    // starts an activity for a result through this proxy never receives it.
                    Logger.w(TAG, "activity result callback is not supported for native invoke");
                }

                @Override
                public boolean registerMenu(Map<String, String> params) {
                    // Menus cannot be registered from a native call, and false reports that to the
                    // module.
                    return false;
                }

                @Override
                public boolean unRegisterMenu(String id) {
                    return false;
                }
            };
        }

        @Override
        public Object getValue(String key) {
            // No values are provided to modules in a native call; every key gives null.
            return null;
        }

        /**
         * mResult is overwritten by every success call, so the synchronous result is the last one,
         * while the callback receives only the first outcome.
         */
        private void finishSuccess(Object result) {
            mResult = result;
            if (mCallBack != null && !mFinished) {
                mFinished = true;
                mCallBack.success(result);
            }
        }

        private void finishFail(Object error) {
            if (mCallBack != null && !mFinished) {
                mFinished = true;
                mCallBack.fail(error);
            }
        }

        @Override
        public void success(String result) {
            finishSuccess(result);
        }

        @Override
        public void success(JSONObject result) {
            finishSuccess(result);
        }

        @Override
        public void fail(String error) {
            finishFail(error);
        }

        @Override
        public void fail(JSONObject error) {
            finishFail(error);
        }

        @Override
        public void notify(String message) {
            // Progress messages and listener calls have no receiver in a native call and are only
            // logged.
            Logger.i(TAG, "notify " + message);
        }

        @Override
        public void notify(JSONObject message) {
            Logger.i(TAG, "notify " + message);
        }

        @Override
        public void callListener(String message) {
            Logger.i(TAG, "callListener " + message);
        }
    }
}
