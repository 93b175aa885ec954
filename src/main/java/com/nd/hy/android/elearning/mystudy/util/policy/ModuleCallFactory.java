/*
 * Hands out one shared module facade chosen by the static POLICY switch. getMyStudyFacade keeps
 * the last facade it built and returns it while that facade's class still matches POLICY. Once
 * POLICY is reassigned, the next call builds a facade of the other kind and replaces the cached
 * one, and callers still holding the older facade keep the old kind.
 */
package com.nd.hy.android.elearning.mystudy.util.policy;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.IModuleFacade;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.impl.ModuleFacadeCommon;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.impl.ModuleFacadeMutual;

/**
 * 模块兼容集成策略处理。
 */
@SuppressWarnings("unused")
public abstract class ModuleCallFactory {

    //模块集成策略
    public enum Policy {
        PUB_CMP, //仅使用公开cmp组件(同一框架下)
        MUTUAL_CMP  //仅使用互通cmp组件(跨框架)
    }

    //当前集成策略
    public static Policy POLICY = Policy.PUB_CMP;

    /**
     * Cached facade, null until the first getMyStudyFacade call.
     */
    private static IModuleFacade myStudyFacade;

    public static IModuleFacade getMyStudyFacade() {

        if (myStudyFacade != null) {
            // Because && binds tighter than ||, this reads as (mutual facade and MUTUAL_CMP) or
            // (common facade and PUB_CMP).
            if (myStudyFacade instanceof ModuleFacadeMutual && POLICY == Policy.MUTUAL_CMP ||
                    myStudyFacade instanceof ModuleFacadeCommon && POLICY == Policy.PUB_CMP) {
                Ln.d("moduleFacade no change." + "module instance:[" + myStudyFacade.getClass().getSimpleName());
                return myStudyFacade;
            }
            Ln.d("moduleFacade change." + "module instance:[" + myStudyFacade.getClass().getSimpleName());
        }

        switch (POLICY) {
            case MUTUAL_CMP:
                myStudyFacade = new ModuleFacadeMutual();
                break;
            case PUB_CMP:
                myStudyFacade = new ModuleFacadeCommon();
                break;
            default:
                myStudyFacade = new ModuleFacadeCommon();
                break;
        }
        return myStudyFacade;
    }

}
