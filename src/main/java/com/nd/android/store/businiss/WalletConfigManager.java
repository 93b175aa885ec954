/*
 * Keeps the wallet currency configuration: fetchData registers a WalletConfigObserver that saves
 * the provider's JSON reply through setWallCurrencyConfig, and the getters re-read and re-parse
 * that stored string on every call to look up a currency's name, unit or prefix by code.
 */
package com.nd.android.store.businiss;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.android.store.util.KeyValueStore;
import com.nd.android.store.view.bean.WallCurrencyConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Type;
import java.util.List;

public class WalletConfigManager {

    public interface ConfigStatusCallBack{
        void onWalletConfigLoadComplete();
    }

    static final String TAG=WalletConfigManager.class.getName();

    private Context mContext;

    /**
     * Built eagerly when the class loads, so AppFactory must already have an application context
     * at that point.
     */
    private static WalletConfigManager ourInstance = new WalletConfigManager();

    public static WalletConfigManager getInstance() {
        return ourInstance;
    }

    private WalletConfigManager() {
        mContext = AppFactory.instance().getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Saves the raw JSON string as given under the key that getWallCurrencyConfigList reads.
     */
    public void setWallCurrencyConfig(String json) {
        KeyValueStore.getInstance(mContext).setValue("wallcurrencyconfig", json);
    }

    /**
     * Returns null if nothing is stored; otherwise the stored text must be a JSON object with a
     * "currencies" array, e.g. {"currencies":[{...},{...}]} yields a two-element list.
     */
    public List<WallCurrencyConfig> getWallCurrencyConfigList() {
        String config = KeyValueStore.getInstance(mContext).getValue("wallcurrencyconfig");
        if (TextUtils.isEmpty(config)) {
            return null;
        } else {
            JsonElement element = new JsonParser().parse(config);
            JsonArray arr = element.getAsJsonObject().getAsJsonArray("currencies");
            Type type = new CurrencyConfigListType(this).getType();
            return new Gson().fromJson(arr, type);
        }
    }

    /**
     * Linear search for the first entry whose code equals the argument; yields an empty string if
     * no config is stored or nothing matches. getUnit and getPrefix work the same way.
     */
    public String getName(String code) {
        String name = "";
        List<WallCurrencyConfig> wallCurrencyConfigList = getWallCurrencyConfigList();
        if (wallCurrencyConfigList != null) {
            for (WallCurrencyConfig config : wallCurrencyConfigList) {
                // The entry's code is the receiver, so a null argument simply never matches, while
                // an entry with a null code would throw.
                if (config.getCode().equals(code)) {
                    name = config.getName();
                    break;
                }
            }
        }
        return name;
    }

    public String getUnit(String code) {
        String unit = "";
        List<WallCurrencyConfig> wallCurrencyConfigList = getWallCurrencyConfigList();
        if (wallCurrencyConfigList != null) {
            for (WallCurrencyConfig config : wallCurrencyConfigList) {
                if (config.getCode().equals(code)) {
                    unit = config.getUnit();
                    break;
                }
            }
        }
        return unit;
    }

    public String getPrefix(String code) {
        String prefix = "";
        List<WallCurrencyConfig> wallCurrencyConfigList = getWallCurrencyConfigList();
        if (wallCurrencyConfigList != null) {
            for (WallCurrencyConfig config : wallCurrencyConfigList) {
                if (config.getCode().equals(code)) {
                    prefix = config.getPrefix();
                    break;
                }
            }
        }
        return prefix;
    }

    public void fetchData() {
        fetchData(null);
    }

    public void fetchData(ConfigStatusCallBack callBack){
        initWalletConfig(callBack);
    }


    private void initWalletConfig(ConfigStatusCallBack callBack) {
        IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:currency");
        if(kvProvider != null){
            // The request key is a JSON string naming this component,
            // {"source_component_id":"com.nd.social.socialshop"}, and the observer listens on that
            // exact string.
            String requestKey = getWalletRequestString();
            Logger.i(TAG,"requestKey为："+requestKey);
            kvProvider.addObserver(requestKey, new WalletConfigObserver(this, callBack, kvProvider));
            // This synchronous result is only logged; the stored config changes solely through the
            // observer's onChange.
            String syncValue = kvProvider.getString(requestKey);
            Logger.i(TAG,"同步，钱包配置为："+syncValue);

        }
    }

    private String getWalletRequestString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("source_component_id", "com.nd.social.socialshop");
        return jsonObject.toString();
    }





}
