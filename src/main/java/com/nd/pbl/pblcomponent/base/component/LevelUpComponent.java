/*
 * Shows a level-up toast only when the reported level is higher than the last one shown, and
 * remembers that level in memory. onLoginInEvent resets it to 0 so a new login starts again.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 升级提示：收到 event_pblcomponent_levelup（参数 level）时提示升到的等级。
 * 登录时清除上次记下的等级，新用户的第一次升级也会提示
 */
public class LevelUpComponent extends EventReceiver {
    /**
     * Highest level toasted so far by this instance; 0 after construction or login.
     */
    private int lastLevel;

    @Override
    public void registerEvent(String componentId) {
        registerEvent(componentId, LifeConstant.EVENT_PBLCOMPONENT_LEVELUP);
    }

    @Override
    public MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
        if (!LifeConstant.EVENT_PBLCOMPONENT_LEVELUP.equals(method)) {
            return null;
        }
        // A missing or unparsable level stays 0, which never exceeds lastLevel, so no toast is
        // shown.
        int level = 0;
        Object value = param == null ? null : param.get("level");
        if (value != null) {
            try {
                level = Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        // For example, events with levels 3, 3 and 5 toast 3 and 5 only. Without an application
        // context nothing is shown or recorded.
        if (level > lastLevel && AppContextUtils.getContext() != null) {
            lastLevel = level;
            ToastUtil.show(AppContextUtils.getContext().getString(R.string.starapp_life_level_up_toast, level));
        }
        return new MapScriptable();
    }

    public void onLoginInEvent() {
        lastLevel = 0;
    }
}
