/*
 * Keeps one shared badge state for the compulsory-learning component. Hosts register a badge
 * listener per page name, and only "forcestudy" and "main" are kept. changeBadget wraps a message
 * and visibility in a BadgetStatus and hands it to that page's listener. receiveEvent reacts to
 * two host events: a tab-drag event that hides the red dot and records today as dragged for the
 * current user, and a config event that stores a key in Config. initBadget is called from both
 * start paths to record whether the module runs as a channel and under which component id.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TodayTaskIsDragCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A single-constant enum, so every caller shares the same flags and listener map through INSTANCE.
 */
public enum BadgetHelper {
    INSTANCE;

    private static final String TAG = "BadgetHelper";
    /**
     * 是否是在线教育
     */
    public boolean isUeserForEle = false;

    public String mComponentId;


    /**
     * Holds one listener per page name, so a second registration for the same page replaces the
     * first.
     */
    Map<String, IBadgetChangeListener> badgetChangeListenerMap = new HashMap<String, IBadgetChangeListener>();

    public void initBadget(boolean isEle, String componentId) {
        String version = "7.0.1.2";
        Ln.d("compulsory module version:[" + version + "]");
        this.isUeserForEle = isEle;
        this.mComponentId = componentId;
    }


    public String getPageName() {
        return "";
    }

    public void afterInit(Context context, String componentId, String pageName) {
    }


    /**
     * The status always has its open animation switched on; if no listener is registered under
     * pageName, nothing happens.
     */
    public void changeBadget(String pageName,  String value,boolean isShow, ProtocolConstant.TYPE_BADGET type) {
        BadgetStatus status = new BadgetStatus();
        status.setIsVisible(isShow);
        status.setMessage(value);
        status.setType(type);
        status.setOpenAnimation(true);

        if (badgetChangeListenerMap.get(pageName) != null) {
            badgetChangeListenerMap.get(pageName).onChange(pageName, status);
        }
    }

    /**
     * Page names other than "forcestudy" and "main", including null, are ignored, so changeBadget
     * has no listener for them.
     */
    public void registerBadgetChange(String pageName, IBadgetChangeListener listener) {
        Ln.d("registerBadgetChange:"+String.valueOf(isUeserForEle));
        if ("forcestudy".equals(pageName)) {
            Ln.d("测试组件收到 一个角标注册的通知 pageName=" + pageName);
            badgetChangeListenerMap.put(pageName, listener);
        }
        if ("main".equals(pageName)) {
            Ln.d("测试组件收到 一个角标注册的通知 pageName=" + pageName);
            badgetChangeListenerMap.put(pageName, listener);
        }

    }

    /**
     * Removal goes by page name alone, and the listener argument plays no part in it.
     */
    public void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {
        Ln.d("unRegisterBadgetChange:"+String.valueOf(isUeserForEle));
        if ("forcestudy".equals(pageName)) {
            Ln.d("测试组件收到 一个取消角标注册的通知 pageName=" + pageName);
            badgetChangeListenerMap.remove(pageName);
        }
        if ("main".equals(pageName)) {
            Ln.d("测试组件收到 一个取消角标注册的通知 pageName=" + pageName);
            badgetChangeListenerMap.remove(pageName);
        }
    }

    public void receiveEvent(Context context, String methodName, MapScriptable param) {
        // The red-dot flag is posted sticky, so a subscriber that registers later still receives
        // false.
        if ("event_send_drag_tab_count".equals(methodName)) {
            param.get("page_url");

            param.get("page_url");
            //关闭自己组件的角标显示
            EventBus.postEventSticky("ele_f_set_red_dot", false);

            //将拖动的标记写入缓存 保证角标显示没有拖动过再显示
            String date = TimeFormat.formatToYmd(new Date().getTime());
            // The cache is keyed by the current user id turned into a string, so the drag flag is
            // kept per user.
            TodayTaskIsDragCache dragCache = new TodayTaskIsDragCache(AppContextUtils.getContext(), "" + UCManagerUtil.INSTANCE.getUserId());
            dragCache.updateIsDragCache(date, true);


        } else if ("ele_config".equals(methodName)) {
            Ln.d("receiveEvent:ele_config");
            // The key is copied only when param is present and holds it; the cast requires the
            // stored value to be a String.
            if (param != null && param.containsKey("e_cnf_key")) {
                String ecnf_key = (String) param.get("e_cnf_key");
                Ln.d("receiveEvent :ele_config:"+ecnf_key);
                Config.setEcnfKey(ecnf_key);
            }
        }
    }
}
