/*
 * Maps a MenuFragmentTag to a new fragment instance and optionally gives it arguments;
 * EvaluationFragment is the only tag mapped.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.hy.android.ele.evaluation.view.evaluation.EvaluationFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 备注：
 * 各个功能模块的Fragment生成器
 */
public class ModuleFragmentGenerator {

    public ModuleFragmentGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据fragment tag 获取fragment对象
     *
     * @param tag    标记位
     * @param bundle 入参
     * @return 对应的targetFragment
     */
    public static Fragment getTargetFragment(MenuFragmentTag tag, Bundle bundle) {
        Fragment targetFragment = null;
        // A null tag throws NullPointerException here, since a switch on an enum reads its
        // ordinal.
        switch (tag) {
            case EvaluationFragment:
                targetFragment = EvaluationFragment.newInstance();
                break;
            default:
                break;
        }
        // An unmapped tag leaves the result null, which is logged and returned, and the bundle is
        // applied only to a real fragment.
        if (targetFragment == null) {
            Log.e("ModuleFragmentGeneraotr", "you should" + " define a target fragment for you module");
        } else {
            // A null bundle leaves the fragment's arguments as they are rather than clearing them.
            if (bundle != null) targetFragment.setArguments(bundle);
        }
        return targetFragment;
    }
}
