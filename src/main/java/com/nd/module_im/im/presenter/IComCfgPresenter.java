/*
 * Contract for a settings screen. The presenter loads the config and reads and writes the
 * group-recommend switch, and the view shows pending state, toasts and the results.
 */
package com.nd.module_im.im.presenter;

import android.support.annotation.StringRes;

import java.util.Map;

public interface IComCfgPresenter {

    void destroy();

    void loadConfig();

    void getGroupRecommendStatus();

    void setGroupRecommendStatus(boolean open);

    interface IView {
        void showPending(@StringRes int text);

        void dismissPending();

        void toast(@StringRes int text);

        void toast(String msg);

        /**
         * Receives the loaded settings as a map from key to on/off flag.
         */
        void onLoadConfigSucs(Map<String, Boolean> configMap);

        /** 设置群推荐开关状态 */
        void setGroupRecommendSwitch(boolean isOpen);

        /** {@link IComCfgPresenter#setGroupRecommendStatus(boolean)} 设置失败后，回滚开关操作 */
        void reverseGroupRecommendSwitch();
    }
}
