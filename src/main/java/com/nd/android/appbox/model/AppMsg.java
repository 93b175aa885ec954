/*
 * Message badge state for one app: a count and a tip flag, with isNeedShow deciding whether any
 * badge is due.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AppMsg extends AppBaseType {

    private static final long serialVersionUID = 1L;
    /**
     * 显示提示
     */
    public static final int SHOW_TIP = 1;

    /**
     * 消息数量
     */
    @JsonProperty("msg_count")
    private int msgCount;

    /**
     * 是否显示气泡，0不显示，1显示
     */
    @JsonProperty("has_tip")
    private int hasTip;

    public AppMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取消息数量
     * @return 消息数量
     */
    @JsonProperty("msg_count")
    public int getMsgCount() {
        return msgCount;
    }

    /**
     * 设置消息数量
     * @param msgCount 消息数量
     */
    @JsonProperty("msg_count")
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * 是否显示气泡，0不显示，1显示
     * @return 返回0,1
     */
    @JsonProperty("has_tip")
    public int getHasTip() {
        return hasTip;
    }

    /**
     * 是否显示气泡，0不显示，1显示
     * @param hasTip 是否显示
     */
    @JsonProperty("has_tip")
    public void setHasTip(int hasTip) {
        this.hasTip = hasTip;
    }

    /**
     * 是否要显示提示消息，气泡或者数量红点
     * @return true or false
     */
    public boolean isNeedShow(){
        // True if the count is non-zero, negative counts included, or if the tip flag equals
        // SHOW_TIP. Example: count 0 with tip 1 gives true, count 3 with tip 0 gives true, count 0
        // with tip 0 gives false, and count 0 with tip 2 gives false.
        return msgCount != 0 || hasTip == SHOW_TIP;
    }

}
