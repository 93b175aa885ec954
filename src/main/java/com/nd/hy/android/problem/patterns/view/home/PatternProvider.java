/*
 * Launches ProblemHomeActivity with a data config and a factory config stored as serializable
 * extras under the two keys below, which the activity reads back when it is created. The overload
 * that takes a lazy-init component ID first saves that ID through ProblemSharePreHelper and then
 * hands off to the four-argument launcher. A null bundle or null config is replaced by a new
 * default instance, so both config keys are always present in the launch intent.
 */
package com.nd.hy.android.problem.patterns.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.view.helper.ProblemSharePreHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 练习启动器
 */
public class PatternProvider {

    /**
     * 题目工厂配置参数
     */
    public static final String KEY_FACTORY_CONFIG = "PatternProvider.KEY_FACTORY_CONFIG";
    /**
     * 题目数据配置类
     */
    public static final String KEY_DATA_CONFIG = "PatternProvider.KEY_DATA_CONFIG";

    public PatternProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动练习
     *
     * @param context           上下文
     * @param bundle            传递信息
     * @param factoryConfig     工厂配置
     * @param dataConfig        数据配置
     * @param sdpLazyInitComponentID 懒加载初始化的部件ID
     */
    public static void startProblem(@NonNull Context context, final Bundle bundle, final ProblemFactoryConfig factoryConfig, final ProblemDataConfig dataConfig, String sdpLazyInitComponentID) {
        // An empty or null ID is not written, so an ID saved by an earlier launch keeps its stored
        // value.
        if (!TextUtils.isEmpty(sdpLazyInitComponentID)) {
            ProblemSharePreHelper.getInstance(context).setValue("KEY_SDP_LAZY_INIT_COMPONENT_ID", sdpLazyInitComponentID);
        }
        startProblem(context, bundle, factoryConfig, dataConfig);
    }

    /**
     * 启动练习
     *
     * @param context       上下文
     * @param bundle        传递信息
     * @param factoryConfig 工厂配置
     * @param dataConfig    数据配置
     */
    public static void startProblem(@NonNull Context context, final Bundle bundle, final ProblemFactoryConfig factoryConfig, final ProblemDataConfig dataConfig) {

        Intent intent = new Intent(context, ProblemHomeActivity.class);
        // A caller's bundle is written into directly, so any values it already holds under the two
        // config keys are replaced by the configs below.
        Bundle bundle1 = bundle == null ? new Bundle() : bundle;
        ProblemDataConfig dataConfig1 = dataConfig == null ? new ProblemDataConfig() : dataConfig;
        ProblemFactoryConfig factoryConfig1 = factoryConfig == null ? new ProblemFactoryConfig() : factoryConfig;
        bundle1.putSerializable(KEY_FACTORY_CONFIG, factoryConfig1);
        bundle1.putSerializable(KEY_DATA_CONFIG, dataConfig1);
        intent.putExtras(bundle1);
        context.startActivity(intent);
        Ln.d(factoryConfig1.toString());
        Ln.d(dataConfig1.toString());
    }
}
