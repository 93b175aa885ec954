/*
 * Message badge bean parsed from JSON. It holds a message count and a tip flag, which isNeedShow
 * combines into a single show-or-hide decision.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @description 机构自定义页面中消息的bean类(消息包括消息数和红点)
 */
public class ItemMsg extends PageBaseType {
    /** 显示红点 */
    public static final int SHOW_TIP = 1;
    /** 序列化id */
    private static final long serialVersionUID = 1L;
    /** 消息数 */
    @JsonProperty("msg_count")
    private int msgCount;
    /** 是否显示红点 */
    @JsonProperty("has_tip")
    private int hasTip;

    public ItemMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取消息数
     *
     * @return msgCount
     */
    @JsonProperty("msg_count")
    public int getMsgCount() {
        return msgCount;
    }

    /**
     * 设置消息数
     *
     * @param msgCount
     */
    @JsonProperty("msg_count")
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * 是否显示标志(1:显示)
     *
     * @return hasTip
     */
    @JsonProperty("has_tip")
    public int getHasTip() {
        return hasTip;
    }

    /**
     * 是否显示标志(1:显示)
     *
     * @param hasTip
     */
    @JsonProperty("has_tip")
    public void setHasTip(int hasTip) {
        this.hasTip = hasTip;
    }

    /**
     * @return 是否需要显示消息
     */
    public boolean isNeedShow() {
        // True when the count is non-zero or the flag is exactly 1. For example, count 0 with flag
        // 1 gives true, count 3 with flag 0 gives true, and count 0 with flag 2 gives false; a
        // negative count also gives true.
        return msgCount != 0 || hasTip == SHOW_TIP;
    }
}
