/*
 * Exposes page navigation, environment lookup and event dispatch to React Native JavaScript. Each
 * bridge method forwards to the AppFactory singleton along with the activity currently attached to
 * the React context. Navigation is moved onto the Android main thread and reports its outcome
 * through a promise, and the environment comes back as an integer code. Events carry parameters
 * that mapParam converts from the JS map into a MapScriptable.
 */
package com.nd.sdp.rn.common.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * SDP提供的应用导航
 *
 */
public class AppFactoryModule extends ReactContextBaseJavaModule {

    public AppFactoryModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        // JavaScript finds the module by this string, so changing it breaks every JS caller.
        return "SdpAppFactory";
    }

    @ReactMethod
    public void goPage(String page, final Promise promise) {
        // The page value is re-emitted on the Android main thread so that navigation runs there.
        // The promise resolves with true once AppFactory.goPage returns.
        Observable.just(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(String page) {
                        AppFactory.instance().goPage(getCurrentActivity(), page);
                        promise.resolve(true);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // A failure reaching this handler is printed and then passed to the promise,
                    // so the JS caller gets a rejection rather than waiting forever.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        promise.reject(throwable);
                    }
                });

    }

    //外部调用应用工厂里的方法
    @ReactMethod
    public void getEnvType(Promise promise) {
        ProtocolConstant.ENV_TYPE type = AppFactory.instance().getConfigManager().getEnvironment();
        // 8 is the fallback, so FORMAL and any constant not listed below both resolve to 8. For
        // example, TEST resolves to 2 and PARTY_HOME to 16.
        int env = 8;
        switch (type) {
            case DEV:
                env = 1;
                break;
            case TEST:
                env = 2;
                break;
            case PRE_FORMAL:
                env = 5;
                break;
            case PRESSUER_TEST:
                env = 6;
                break;
            case INTEGRATION:
                env = 7;
                break;
            case FORMAL:
                env = 8;
                break;
            case FORMAL_B:
                env = 9;
                break;
            case AWS:
                env = 10;
                break;
            case PARTY_HOME:
                env = 16;
                break;
            default:
                break;
        }
        promise.resolve(env);
    }

    @ReactMethod
    public void triggerEvent(String event, ReadableMap param) {
        // Both trigger methods convert the parameters the same way and differ only in which
        // AppFactory method they call. Neither returns anything to JS.
        MapScriptable mapScriptable = mapParam(param);
        AppFactory.instance().triggerEvent(getCurrentActivity(), event, mapScriptable);
    }

    @ReactMethod
    public void triggerEventAsync(String event, ReadableMap param) {
        MapScriptable mapScriptable = mapParam(param);
        AppFactory.instance().triggerEventAsync(getCurrentActivity(), event, mapScriptable);
    }

    /**
     * Only Boolean, Number and String entries are copied. A Null, Map or Array value matches no
     * case and is silently left out, so nested structures never reach AppFactory.
     */
    public MapScriptable mapParam(ReadableMap param) {
        MapScriptable mapScriptable = new MapScriptable();
        ReadableMapKeySetIterator iterator = param.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = param.getType(key);
            switch (type) {
                case Boolean:
                    mapScriptable.put(key, param.getBoolean(key));
                    break;
                case Number:
                    // Whole numbers are passed as int; numbers with a fraction keep their
                    // fraction, for example 2.7 stays 2.7.
                    double number = param.getDouble(key);
                    // A double with no fraction, such as 3.0, is stored as the int 3. Values
                    // beyond the int range also pass this test, and the cast clamps them, so 5e9
                    // becomes 2147483647.
                    if (number % 1 == 0) {
                        mapScriptable.put(key, (int) number);
                    } else {
                        mapScriptable.put(key, number);
                    }
                    break;
                case String:
                    mapScriptable.put(key, param.getString(key));
                    break;
            }
        }
        return mapScriptable;
    }
}
