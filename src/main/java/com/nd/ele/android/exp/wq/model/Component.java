/*
 * Names the two components a caller can be in; each carries a fixed lowercase string that getName
 * returns unchanged.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 当前组件
 */

public enum Component implements Serializable {

    HOMEWORK("homework"),
    COURSE("course");

    private String name;

    Component(String name) {
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }
}
