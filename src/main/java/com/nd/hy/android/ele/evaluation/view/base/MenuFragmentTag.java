/*
 * Lists the feature modules ContainerActivity can host, each with a string id. The only constant,
 * EvaluationFragment, carries 0, and as an enum it is Serializable, which start() relies on.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 备注：
 * 功能模块标记，同时也是菜单栏的识别标记
 */
public enum MenuFragmentTag {

    EvaluationFragment(0);
    private int strId;// 对应item名字的字符串id

    MenuFragmentTag(int strId) {
        this.strId = strId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getStrId() {
        return strId;
    }
}
