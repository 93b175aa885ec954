/*
 * Serves a guard-coin value through a string key-value provider. getString runs a blocking request
 * that fetches the data endpoint with the key substituted as the uid, then reads result.guardCoin
 * from the returned map. Guests, missing fields and any exception all yield null.
 */
package com.nd.pbl.pblcomponent.base.provider;

import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.smartcan.accountclient.UCManager;

import java.util.HashMap;
import java.util.Map;

public class GuardCoinProvider extends SimpleKvDataProviderBase {

    @Override
    public String getProviderName() {
        return "com.nd.pbl.pblcomponent:guardcoin-provider";
    }

    @Override
    public String getString(final String key) {
        String coin = null;
        try {
            coin = new BaseRequest<String>() {
                @Override
                public String execute() throws Exception {
                    String coin = null;
                    // 没有登录，返回空
                    if (UCManager.getInstance().isGuest()) {
                        // Guests get null without any network call.
                        return coin;
                    }
                    Map<String, Object> params = URLParam.getGlobalParam();
                    // The key fills the ${key} placeholder, so it acts as the user id in the
                    // query.
                    params.put("key", key);
                    Map<?, ?> bean = getDao().doGet("${_url}/v0.9/${_orgName}/data?uid=${key}&field=guardCoin", params, HashMap.class);
                    if (bean != null) {
                        Object result = bean.get("result");
                        // Only a map-shaped result is read; any other shape leaves coin null.
                        if (result instanceof Map) {
                            Object value = ((Map<?, ?>) result).get("guardCoin");
                            if (value != null) {
                                coin = value.toString();
                            }

                        }
                    }
                    return coin;
                }
            }.execute();
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers see null, the same as for a guest.
            e.printStackTrace();
        }
        return coin;
    }
}
