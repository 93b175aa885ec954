/*
 * Connects React Native calls to native IJsModule objects registered under one or more aliases.
 * injectToJs() records each module both in its own map, which it uses for access checks, and in a
 * JsInterfaceWrapper, which does the actual method calls. invokeMethod() and invokeWithPromise()
 * build a NativeContext around the current Activity, refuse calls that a SimpleJsModule denies,
 * and report a non-null result as success. injectClassToJs() registers classes that JS can later
 * construct; newInstance() creates one and registers the new object under the instance id as a
 * module.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.nd.android.react.wrapper.NativeContext;
import com.nd.android.react.wrapper.ReactWrapperRuntimeException;
import com.nd.android.react.wrapper.SimpleJsModule;
import com.nd.android.react.wrapper.core.shell.NdCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js交互桥梁
 *
 */
public final class DefJsBridge implements IBridge {

    private static final String TAG = "DefJsBridge";

    protected static final String JSONOBJECT_NULL = "{}";
    /**
     * Sent through NativeContext.fail() when a SimpleJsModule refuses a method.
     */
    protected static final String JSONOBJECT_ACCESSDENY = "{\"access_deny\":1}";
    protected static final String JSONOBJECT_ACCESSALLOW = "{\"access_deny\":0}";

	private ISystemProxy mSystemProxy;
    private IComponentContext mComponentContext;
    /**
     * Passed to allowAccessMethod() and returned live by ComponentContext.getComponentId().
     */
    private String mComponentId;

    private JsInterfaceWrapper mJsInterfaceWrapper;

    private static final String PRESENTER_MANAGER_PREFIX = "_pm";
    /**
     * Alias to module; it is read only for the access check, because calls themselves go through
     * mJsInterfaceWrapper.
     */
    private Map<String, IJsModule> mJsBridgeMap = new HashMap<String, IJsModule>();

	private Map<String, Object> mContextObjects;

    /**
     * Alias to an object of method name to {"type":"sync"|"async"}, returned as a string by
     * getInjectedClassProperties().
     */
    JSONObject injectedClassProperties = new JSONObject();

    /**
     * Alias to class, looked up by newInstance() with the underscored alias.
     */
    Map<String, Class<? extends IJsNewInstance>> mClassMap = new HashMap<String, Class<? extends IJsNewInstance>>();

    public DefJsBridge(ISystemProxy systemProxy, Map<String, Object> contextObjects) {
        // A null map is replaced with an empty one so that injectContextObject() and NativeContext
        // always have a map.
        if(contextObjects == null) {
            contextObjects = new HashMap<String, Object>();
        }
        this.mContextObjects = contextObjects;
        this.mSystemProxy = systemProxy;
        mJsInterfaceWrapper = new JsInterfaceWrapper();
        mComponentContext = new ComponentContext(systemProxy.getContext());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectToJs(String className, IJsModule jsModule) {
        // Example: "a.b, c" loses its spaces to become "a.b,c", splits into "a.b" and "c", and
        // becomes the aliases "a_b" and "c"; empty pieces such as those from ",," are skipped.
        // Reusing an alias replaces the earlier module.
        String[] alias = className.replace(" ", "").split(",");
        for (String sAlias : alias) {
            sAlias = sAlias.replace(".", "_");
            if (TextUtils.isEmpty(sAlias)) {
                continue;
            }
            mJsBridgeMap.put(sAlias, jsModule);
            mJsInterfaceWrapper.inject(sAlias, jsModule);
        }
    }

	/**
	 * 注入上下文对象
	 */
	@Override
	public void injectContextObject(String paramEntity, Object paramObject) {
		this.mContextObjects.put(paramEntity, paramObject);
	}

    @Override
    public void invokeMethod(ReactApplicationContext reactContext, String className, String method, String jsonParam, Callback... callbacks) {
        // Falls back to the application context when no Activity is in front; the assertion only
        // guards the case where both are missing.
        Context activityContext = reactContext.getCurrentActivity();
        if(activityContext == null) {
            activityContext = reactContext.getApplicationContext();
        }
        Assertions.assertNotNull(activityContext);
        NativeContext nativeContext = new NativeContext(activityContext, this.mSystemProxy, this.mContextObjects, callbacks);
        IJsModule jsModule = mJsBridgeMap.get(className);
        // Only SimpleJsModule instances are checked, so other modules and unknown class names go
        // straight to the wrapper.
        if (jsModule instanceof SimpleJsModule) {
            if (!((SimpleJsModule) jsModule).allowAccessMethod(this.mComponentId, method)) {
                nativeContext.fail(JSONOBJECT_ACCESSDENY);
                return;
            }
        }

        String result = mJsInterfaceWrapper.invoke(nativeContext, className, method, jsonParam);
        // On a null result nothing is sent from here.
        if (result != null) {
            nativeContext.success(result);
        }
    }

    @Override
    public void invokeWithPromise(ReactApplicationContext reactContext, int callbackId, String className, String method, String jsonParam) {
        // Same flow as invokeMethod(), but the single callback is an NdCallback bound to the
        // JS-side callbackId.
        NdCallback callback = new NdCallback(reactContext, callbackId);

        Context activityContext = reactContext.getCurrentActivity();
        if(activityContext == null) {
            activityContext = reactContext.getApplicationContext();
        }
        Assertions.assertNotNull(activityContext);
        NativeContext nativeContext = new NativeContext(activityContext, this.mSystemProxy, this.mContextObjects, callback);
        IJsModule jsModule = mJsBridgeMap.get(className);
        if(jsModule instanceof SimpleJsModule) {
            if (!((SimpleJsModule)jsModule).allowAccessMethod(this.mComponentId, method)){
                nativeContext.fail(JSONOBJECT_ACCESSDENY);
                return;
            }
        }

        String result = mJsInterfaceWrapper.invoke(nativeContext, className, method, jsonParam);
        if(result != null) {
            nativeContext.success(result);
        }

    }

    @Override
    public void triggerEvent(String eventCode, String jsonParam) {
    }

    @Override
    public void registerListener(String eventCode, String jsFuncName) {
    }

    @Override
    public void unRegisterListener(String eventCode, String jsFuncName) {
    }

    @Override
    public void printLog(String content) {
        Log.i(TAG, "webview print log: " + content);
    }

    @Override
    public String getInjectedProperties() throws JSONException {
        return mJsInterfaceWrapper.getInjectedProperties();
    }

    @Override
    public String getInjectedClassProperties() throws JSONException {
        return injectedClassProperties.toString();
    }

    @Override
    public void injectClassToJs(String className, Class<? extends IJsNewInstance> clazz) throws JSONException {
        String[] alias = className.replace(" ", "").split(",");
        JSONObject methodObjects = new JSONObject();
        // getMethods() covers public methods, inherited ones included; only those annotated with
        // @JsMethod are listed. Methods that share a name keep the last one seen, because put()
        // replaces the entry. Example: @JsMethod(sync=true) foo and @JsMethod bar with sync false
        // give {"foo":{"type":"sync"},"bar":{"type":"async"}}.
        for(Method method : clazz.getMethods()) {
            JsMethod ann = method.getAnnotation(JsMethod.class);
            if(ann == null) {
                continue;
            }
            JSONObject jsonMethodProperty = new JSONObject();
            jsonMethodProperty.put("type", ((JsMethod)ann).sync() ? "sync" : "async");
            methodObjects.put(method.getName(), jsonMethodProperty);
        }
        for(String alia : alias) {
            alia = alia.replace(".", "_");
            if(TextUtils.isEmpty(alia)) {
                continue;
            }
            // Every alias shares the same methodObjects instance.
            injectedClassProperties.put(alia, methodObjects);
            mClassMap.put(alia, clazz);
        }
    }

    @Override
    public Object newInstance(String instanceId, String clsName, String json) {

        // clsName must be the underscored alias stored by injectClassToJs().
        Class<? extends IJsNewInstance> clazz = mClassMap.get(clsName);
        if(clazz == null) {
            Log.e(TAG, "Can not instance" + clsName + "class, It's not inject yet!");
            return null;
        }
        IJsNewInstance instance = null;
        try {
                // Needs a public no-argument constructor; setConstructParam() is called only when
                // json is not empty.
                instance = clazz.newInstance();
            if(!TextUtils.isEmpty(json)) {
                JSONObject param = new JSONObject(json);
                instance.setConstructParam(param);
            }

        } catch (JSONException e) {
            // After a JSON error the instance still exists, but without parameters, and
            // registration goes ahead.
            Log.e(TAG, "The param for " + clsName + "'s newInstance() is invalid; It must be a JSONObject, but actually not :" + json);
        } catch (InstantiationException e) {
            Log.e(TAG, clsName + " newInstance failure, check the class is OK :" + clazz.getName());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, clsName + " newInstance failure, check the access privilege");
            e.printStackTrace();
        }
        // If instantiation failed, instance is still null and this throws as well.
        if(!(instance instanceof IJsModule)) {
            throw new ReactWrapperRuntimeException("inject class must implement IJsModule");
        }
        Log.d(TAG, "inject instance:" + instanceId);
        // instanceId goes through the same alias split, so a comma or dot in it changes the
        // registered name.
        injectToJs(instanceId, (IJsModule) instance);
        return instance;
    }



    @Override
    public void removeInjectObject(String className) {
        mJsInterfaceWrapper.removeInjectObject(className);
    }

    public IComponentContext getComponentContext() {
        return this.mComponentContext;
    }

    /**
     * 提供环境, 以便宿主为插件提供一些必要环境支持
     */
    private class ComponentContext implements IComponentContext {

        private Context mContext;

        ComponentContext(Context context) {
            this.mContext = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ComponentType getComponentType() {
            // Always React, which makes ReactEventCenterManager.triggerEvent() ignore events
            // raised with this context.
            return ComponentType.React;
        }

        @Override
        public String getComponentId() {
            return DefJsBridge.this.mComponentId;
        }

        @Override
        @Deprecated
        public Context getContext() {
            return mContext;
        }
    }



}
