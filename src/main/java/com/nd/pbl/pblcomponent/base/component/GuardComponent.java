/*
 * Runs a guard upgrade or boost upgrade off the calling thread when either event arrives, then
 * reports through the matching result event. receiveEvent reads sid, unique_no and guardCoin as
 * strings, starts one new thread per event and returns an empty map at once, so the caller never
 * waits for the request. The result map always echoes sid and unique_no so listeners can pair
 * replies with requests.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.sdk.PblManager;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesBoostUpgradeInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesUpgradeInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 精灵保证升级：收到升级或加速升级事件（参数 sid、unique_no，加速时还有 guardCoin）后在后台请求，
 * 结果以对应的 _result 事件发出（result 为 true/false，level、msg）
 */
public class GuardComponent extends EventReceiver {

    @Override
    public void registerEvent(String componentId) {
        registerEvent(componentId, LifeConstant.EVENT_PBLCOMPONENT_GUARD_LEVEL);
        registerEvent(componentId, LifeConstant.EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL);
    }

    @Override
    public MapScriptable receiveEvent(final Context context, final String method, final MapScriptable param) {
        // This one flag picks both the PblManager call and the result event name.
        final boolean boost = LifeConstant.EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL.equals(method);
        if (!boost && !LifeConstant.EVENT_PBLCOMPONENT_GUARD_LEVEL.equals(method)) {
            return null;
        }
        // Values are read before the thread starts; missing keys become "" rather than null.
        final String sid = value(param, "sid");
        final String uniqueNo = value(param, "unique_no");
        final String guardCoin = value(param, "guardCoin");
        new Thread(new Runnable() {
            @Override
            public void run() {
                MapScriptable result = new MapScriptable();
                result.put("sid", sid);
                result.put("unique_no", uniqueNo);
                try {
                    if (boost) {
                        SlavesBoostUpgradeInfo info = PblManager.getInstance().slavesBoostUpgrade(sid, guardCoin, uniqueNo);
                        // result is true only when the manager returned an object; null gives
                        // false with no level or msg.
                        result.put("result", info != null);
                        if (info != null) {
                            result.put("level", info.getLevel());
                            result.put("msg", info.getMsg());
                        }
                    } else {
                        SlavesUpgradeInfo info = PblManager.getInstance().slavesUpgrade(sid, uniqueNo);
                        result.put("result", info != null);
                        if (info != null) {
                            result.put("level", info.getLevel());
                            result.put("msg", info.getMsg());
                        }
                    }
                } catch (Exception e) {
                    result.put("result", false);
                    result.put("msg", e.getMessage());
                }
                // Fired from the worker thread, not the thread that delivered the request.
                AppFactory.instance().triggerEvent(context, boost ? LifeConstant.EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL_RESULT
                        : LifeConstant.EVENT_PBLCOMPONENT_GUARD_LEVEL_RESULT, result);
            }
        }).start();
        return new MapScriptable();
    }

    /**
     * For example, sid=12 gives "12", and a missing key or a null param gives "".
     */
    private static String value(MapScriptable param, String key) {
        Object value = param == null ? null : param.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
