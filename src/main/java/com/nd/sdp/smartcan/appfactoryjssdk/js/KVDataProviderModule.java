/*
 * Exposes one key-value data provider to JavaScript as the "sdp.kvDataProvider" module. Each
 * instance is bound to a provider by name through setConstructParam, and every other call works
 * against that bound provider. The synchronous getters return values as strings and fall back to
 * an empty string when the provider, key or read is missing or fails; getFilters and getName
 * describe the provider itself. addObserver registers a change observer for the keys that pass
 * isAvailable and tags it with a random UUID, which is sent to JavaScript in each notification. It
 * records the observer in a map whose writes are guarded by lock, and removeObserver takes that
 * UUID back to unregister it.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KVDataProviderModule implements IJsNewInstance {
    private static final String TAG = KVDataProviderModule.class.getSimpleName();
    public static final String MODULE_NAME = "sdp.kvDataProvider";
    private static final String PROVIDERNAME = "providerName";
    /**
     * Stays null until setConstructParam resolves a provider; each JS-facing method checks it and
     * returns a default or an error instead of reading.
     */
    private KvDataProviderBase kvDataProvider = null;
    // 用于传给js的默认值
    private static final String DEFAULT_RETURN = "";
    // json 拼装需要的字段
    private static final String JSON_KEYS = "keys";
    private static final String JSON_OBSERVER_KEY = "observerKey";
    /**
     * 存放KvDataObserver 数据结构 key--->randomKey ;value--->kvDataObserver;
     */
    private Map<String, IKvDataObserver> mObserverMap = new HashMap<String, IKvDataObserver>();

    /**
     * Held around every put and remove on mObserverMap.
     */
    private final Object lock = new Object();

    public KVDataProviderModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setConstructParam(JSONObject param) {
        if (param != null) {
            String providerName = param.optString(PROVIDERNAME);

            if (TextUtils.isEmpty(providerName)) {
                Logger.e(TAG, "providerName 为空， 获取KvDataProvider 失败");
            } else {
                kvDataProvider = getKvDataProvider(providerName);
            }
        }
    }

    /**
     * 通过kvDataProvider的名字，获取实例
     */
    public KvDataProviderBase getKvDataProvider(String providerName) {
        KvDataProviderBase dataProvider = null;

        if (TextUtils.isEmpty(providerName)) {
            Logger.e(TAG, "providerName is null，" + "getKvDataProvider fail");
        } else {
            dataProvider = (KvDataProviderBase) AppFactory.instance().getDataCenter().getKvProvider
                    (providerName);
            if (dataProvider == null) {
                Logger.e(TAG, " providerName is" + providerName + " getKvDataProvider is null");
            }
        }
        return dataProvider;
    }

    @JsMethod(sync = true)
    public String getString(INativeContext context, JSONObject param) {
        String getValue = DEFAULT_RETURN;
        if ((kvDataProvider == null) || (param == null)) {
        } else {
            String key = param.optString("key");

            if (TextUtils.isEmpty(key)) {
                Logger.e(TAG, "key is null，" + "getStringValue fail");
            } else {
                getValue = kvDataProvider.getString(key);

                if (TextUtils.isEmpty(getValue)) {
                    getValue = DEFAULT_RETURN;
                    Logger.e(TAG, " getStringValue is null");
                }
            }
        }
        return getValue;
    }

    @JsMethod(sync = true)
    public String getInt(INativeContext context, JSONObject param) {
        String getValue = DEFAULT_RETURN;

        if ((kvDataProvider == null) || (param == null)) {

        } else {
            String key = param.optString("key");

            if (TextUtils.isEmpty(key)) {
                Logger.e(TAG, "key is null，" + "getValue fail");
            } else {
                try {
                    getValue = String.valueOf((int) kvDataProvider.getInt(key));
                } catch (Exception e) {
                    Logger.e(TAG, " get int value fail " + e.getMessage());
                }
            }
        }
        return getValue;
    }

    @JsMethod(sync = true)
    public String getFloat(INativeContext context, JSONObject param) {
        String getValue = DEFAULT_RETURN;
        if ((kvDataProvider == null) || (param == null)) {

        } else {
            String key = param.optString("key");

            if (TextUtils.isEmpty(key)) {
                Logger.e(TAG, "key is null，" + "getValue fail");
            } else {
                try {
                    getValue = String.valueOf((float) kvDataProvider.getFloat(key));
                } catch (Exception e) {
                    Logger.e(TAG, " getfloatvalue fail " + e.getMessage());
                }
            }
        }
        return getValue;
    }

    @JsMethod(sync = true)
    public String getLong(INativeContext context, JSONObject param) {
        String getValue = DEFAULT_RETURN;
        if ((kvDataProvider == null) || (param == null)) {

        } else {
            String key = param.optString("key");

            if (TextUtils.isEmpty(key)) {
                Logger.e(TAG, "key is null，" + "getValue fail");
            } else {
                try {
                    getValue = String.valueOf((long) kvDataProvider.getLong(key));
                } catch (Exception e) {
                    Logger.e(TAG, " getlongValue fail" + e.getMessage());
                }
            }
        }
        return getValue;
    }

    /**
     * kvdataprovider尝遍历试4中方式去判断对应的key 获取值是否成功
     */
    public boolean isAvailable(String key) {
        boolean isavailble = false;
        if (kvDataProvider == null) {
            Logger.e(TAG, "kvDataProvider is null ");
        } else if (TextUtils.isEmpty(key)) {
            Logger.e(TAG, "key is null ");
        } else {
            try {
                if (kvDataProvider.getLong(key) != null) {
                    isavailble = true;
                }
            } catch (Exception ex) {
                Logger.i(TAG, "ignore it" + ex.getMessage());
            }

            try {
                if (kvDataProvider.getFloat(key) != null) {
                    isavailble = true;
                }
            } catch (Exception ex) {
                Logger.i(TAG, "ignore it" + ex.getMessage());
            }

            try {
                if (kvDataProvider.getInt(key) != null) {
                    isavailble = true;
                }
            } catch (Exception ex) {
                Logger.i(TAG, "ignore it" + ex.getMessage());
            }

            try {
                if (kvDataProvider.getString(key) != null) {
                    isavailble = true;
                }
            } catch (Exception ex) {
                Logger.i(TAG, "ignore it" + ex.getMessage());
            }
            Logger.i(TAG, "value " + key + " is invalid");
        }
        return isavailble;
    }

    @JsMethod(sync = true)
    public String getFilters(INativeContext context, JSONObject param) {
        String jsonStr = new JSONArray().toString();
        if (kvDataProvider == null) {
            Logger.e(TAG, "kvDataProvider is null,get filters fail");
        } else {
            List<String> filters = kvDataProvider.getProviderFilter();

            if ((filters == null) || (filters.isEmpty())) {
                Logger.e(TAG, "filters is empty");
            } else {
                try {
                    jsonStr = JsonUtils.list2jsonStr(filters);
                } catch (IOException e) {
                    Logger.e(TAG, "list cast jsonstr fail " + e.getMessage());
                }
            }
        }
        return jsonStr;
    }

    @JsMethod(sync = true)
    public String getName(INativeContext context, JSONObject param) {
        String result;
        if (kvDataProvider == null) {
            Logger.e(TAG, "kvDataProvider is null， getproviderName fail");
            result = DEFAULT_RETURN;
        } else {
            try {
                result = kvDataProvider.getProviderName();
                if (TextUtils.isEmpty(result)) {
                    Logger.e(TAG, " providerName is empty");
                    result = DEFAULT_RETURN;
                }
            } catch (Exception e) {
                result = DEFAULT_RETURN;
                Logger.e(TAG, " getproviderName fail");
            }
        }
        return result;
    }

    @JsMethod(sync = false)
    public void addObserver(final INativeContext context, JSONObject param) {
        if (context == null) {
            Logger.e(TAG, "INativeContext is null，  addObserver fail");
            return;
        }

        String message = checkParam(param);
        if (message != null) {
            context.fail(message);
            return;
        }

        JSONArray keys = param.optJSONArray(JSON_KEYS);

        if ((keys == null) || (keys.length() == 0)) {
            Logger.e(TAG, "keys is null");
            context.fail(getJsSdkErrorMsg(-4));
            return;
        }

        List<String> wantAddkeys = new ArrayList<String>();

        for (int i = 0; i < keys.length(); i++) {
            String key = keys.optString(i);
            if (!isAvailable(key)) {
                Logger.e(TAG, "keys has invalid key " + key);
            } else {
                wantAddkeys.add(key);
            }
        }

        // 如果为空，直接回调，让js做进一步处理
        if (wantAddkeys.isEmpty()) {
            Logger.e(TAG, " the key of keys is all invalid");
            context.fail(getJsSdkErrorMsg(-4));
            return;
        }

        // Created before the observer so the anonymous class can capture it; it identifies this
        // registration in every notification and is the key removeObserver expects.
        final String randomKey = UUID.randomUUID().toString();
        // 生成kvDataObserver实例
        IKvDataObserver kvDataObserver = new IKvDataObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChange(KvDataProviderBase kvDataProvider, String key, String value) {
                // Every change is relayed through the native context captured when the observer
                // was registered.
                changeAction(context, key, value, randomKey);
            }

        };

        try {
            // The initial changeAction call runs inside this try, before the observer is stored,
            // and gives JS the observerKey; an exception from either call fails the request with
            // -1 and skips the map entry.
            kvDataProvider.addObserver(wantAddkeys, kvDataObserver);
            // 回调一下
            changeAction(context, null, null, randomKey);
        } catch (Exception e) {
            Logger.e(TAG, "addObserver fail" + e.getMessage());
            context.fail(getJsSdkErrorMsg(-1));
            return;
        }

        // The map is recreated if null, then the observer is recorded under its UUID; this runs
        // only after registration and the first notification succeeded.
        synchronized (lock) {
            if (mObserverMap == null) {
                mObserverMap = new HashMap<String, IKvDataObserver>();
            }
            mObserverMap.put(randomKey, kvDataObserver);
        }

    }

    @JsMethod(sync = true)
    public String removeObserver(INativeContext context, JSONObject param) {
        String result = DEFAULT_RETURN;

        if ((kvDataProvider != null) && (param != null)) {
            String key = param.optString("key");
            if (TextUtils.isEmpty(key)) {
                Logger.e(TAG, "key is null");
                result = getJsSdkErrorStr(-4);
            } else if ((mObserverMap == null) || (mObserverMap.isEmpty())) {
                Logger.e(TAG, "hasn't addObserver,please addObserve first");
                result = getJsSdkErrorStr(-1);
            } else {
                IKvDataObserver wantRemoveObserver = mObserverMap.get(key);
                if (wantRemoveObserver == null) {
                    Logger.e(TAG, "observer which matchs the key isn't exist");
                    result = getJsSdkErrorStr(-4);
                } else {
                    try {
                        kvDataProvider.removeObserver(wantRemoveObserver);
                    } catch (Exception e) {
                        result = getJsSdkErrorStr(-1);
                        Logger.e(TAG, "  removeObserver fail " + e.getMessage());
                        return result;
                    }

                    synchronized (lock) {
                        mObserverMap.remove(key);
                    }

                    result = ProtocolUtils.getSuccessMessage(true);
                }
            }

        }

        return result;
    }

    /**
     * Builds an object with the reported key and value plus observerKey and sends it through
     * context.notify. A change of "theme" to "dark" on observer "u1" gives {"theme": "dark",
     * "observerKey": "u1"}. A JSON failure sends a -1 fail instead of a notification.
     */
    private void changeAction(INativeContext context, String oldKey, String oldValue, String
            randomKey) {
        if (context == null) {
            Logger.e(TAG, "param error--- context is null");
        } else {
            JSONObject result = new JSONObject();
            try {
                result.put(oldKey, oldValue);
                result.put(JSON_OBSERVER_KEY, randomKey);
                Logger.i(TAG, " context.notify(result);has used");
            } catch (JSONException ex) {
                Logger.e(TAG, "json put data fail " + ex.getMessage());
                context.fail(getJsSdkErrorMsg(-1));
                return;
            }
            context.notify(result);
        }
    }

    /**
     * Returns null when both provider and param are present; when both are missing, the -3 param
     * error overwrites the -1 provider error because its check runs second.
     */
    private String checkParam(JSONObject param) {
        String errorMsg = null;
        if (kvDataProvider == null) {
            Logger.e(TAG, "kvDataProvider is null，" + "get fail");
            errorMsg = getJsSdkErrorStr(-1);
        }

        if (param == null) {
            Logger.e(TAG, "param is null");
            errorMsg = getJsSdkErrorStr(-3);
        }

        return errorMsg;
    }

    /**
     * Builds the standard error object tagged with this module's name; getJsSdkErrorStr serializes
     * it for the synchronous methods, which return strings.
     */
    private JSONObject getJsSdkErrorMsg(int errCode) {
        return JsSdkError.getStdErrMsg(errCode, MODULE_NAME);
    }

    private String getJsSdkErrorStr(int errCode) {
        return getJsSdkErrorMsg(errCode).toString();
    }
}
