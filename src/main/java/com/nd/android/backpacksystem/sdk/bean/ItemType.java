/*
 * Jackson-bound definition of an item type. It holds type and group ids, title, note and icon,
 * join and expiry settings, default messages for receiving and sending, an action URL for use, and
 * flags for showing the use and send buttons. Every property is a field with a getter and setter.
 * receiveMsg is the only field copied on the way in and out, so a caller that keeps the array
 * cannot change the stored one. The flags are ints as sent in the JSON, not booleans.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

public class ItemType {
    /**
     * The JSON key is item_type_id, the same key GiftDetail and ItemLog read. Here it is exposed
     * as getTypeId instead of getItemTypeId.
     */
    @JsonProperty("item_type_id")
    private int typeId;

    @JsonProperty("item_group_id")
    private int itemGroupId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("note")
    private String note;

    @JsonProperty("icon_path")
    private String iconPath;

    /**
     * needJoin, expireEnable and the two button flags are int values taken as sent. The class
     * never tests them.
     */
    @JsonProperty("need_join")
    private int needJoin;

    @JsonProperty("expire_enable")
    private int expireEnable;
    
    /**
     * A long field that stays 0 when expire_seconds is absent. Nothing here checks it against
     * expireEnable.
     */
    @JsonProperty("expire_seconds")
    private long expireSeconds;

    @JsonProperty("update_time")
    private long updateTime;

    /**
     * contentAs = String.class makes Jackson read each array element as a String. For example,
     * ["a","b"] becomes a two-element array, while an absent key leaves the field null.
     */
    @JsonProperty("receive_msg")
    @JsonDeserialize(contentAs = String.class)
    private String[] receiveMsg;
    
    @JsonProperty("send_msg")
    private String sendMsg;
    
    /**
     * Kept as a raw string; nothing in the class parses or validates it.
     */
    @JsonProperty("use_action_url")
    private String useActionUrl;
    
    /**
     * The JSON keys are abbreviated as usebtn_show_flag and sendbtn_show_flag, while the Java
     * names are spelled out. Keep the annotations if you rename these fields.
     */
    @JsonProperty("usebtn_show_flag")
    private int useButtonShowFlag;

    @JsonProperty("sendbtn_show_flag")
    private int sendButtonShowFlag;

    public ItemType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取道具类型id
     * 
     * @return 道具类型id
     */
    public int getTypeId() {
        return typeId;
    }

    /**
     * 设置道具类型id
     * 
     * @param typeId 道具类型id
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * 获取道具组id
     *
     * @return 道具组id
     */
    public int getItemGroupId() {
        return itemGroupId;
    }

    /**
     * 设置道具组id
     *
     * @param itemGroupId 道具组id
     */
    public void setItemGroupId(int itemGroupId) {
        this.itemGroupId = itemGroupId;
    }

    /**
     * 获取标题
     * 
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置标题
     * 
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取说明
     * 
     * @return 说明
     */
    public String getNote() {
        return note;
    }

    /**
     * 设置说明
     * 
     * @param note 说明
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * 获取图标路径
     * 
     * @return 图标路径
     */
    public String getIconPath() {
        return iconPath;
    }

    /**
     * 设置图标路径
     * 
     * @param iconPath 图标路径
     */
    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /**
     * 是否可以加入道具组
     * 
     * @return 是否可以加入道具组
     */
    public int getNeedJoin() {
        return needJoin;
    }

    /**
     * 设置是否可以加入道具组
     * 
     * @param needJoin 是否可以加入道具组
     */
    public void setNeedJoin(int needJoin) {
        this.needJoin = needJoin;
    }

    /**
     * 是否有有效期
     * 
     * @return 是否有有效期
     */
    public int getExpireEnable() {
        return expireEnable;
    }

    /**
     * 设置是否有有效期
     * 
     * @param expireEnable 是否有有效期
     */
    public void setExpireEnable(int expireEnable) {
        this.expireEnable = expireEnable;
    }

    /**
     * 获取有效时间
     * 
     * @return 有效时间
     */
    public long getExpireSeconds() {
        return expireSeconds;
    }

    /**
     * 设置有效时间
     * 
     * @param expireSeconds 有效时间
     */
    public void setExpireSeconds(long expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    /**
     * 更新时间
     * 
     * @return 更新时间
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * 设置更新时间
     * 
     * @param updateTime 更新时间
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 获取接收到道具的默认消息
     * 
     * @return 接收到道具的默认消息
     */
    public String[] getReceiveMsg() {
        // Returns a shallow copy of the array, so changing the result leaves this object
        // unchanged; null stays null.
        return receiveMsg == null ? null : receiveMsg.clone();
    }

    /**
     * 设置接收到道具的默认消息
     * 
     * @param receiveMsg 接收到道具的默认消息
     */
    public void setReceiveMsg(String[] receiveMsg) {
        // Stores a copy for the same reason, so later writes to the caller's array do not show up
        // here. The String elements themselves are shared.
        this.receiveMsg = receiveMsg == null ? null : receiveMsg.clone();
    }

    /**
     * 获取赠送道具时的默认文字消息
     * 
     * @return 赠送道具时的默认文字消息
     */
    public String getSendMsg() {
        return sendMsg;
    }

    /**
     * 设置赠送道具时的默认文字消息
     *
     * @param sendMsg 赠送道具时的默认文字消息
     */
    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }
    
    /**
     * 使用道具后触发的网页协议
     * 
     * @return 网页协议
     */
    public String getUseActionUrl() {
        return useActionUrl;
    }

    /**
     * 设置使用道具后触发的网页协议
     * 
     * @param useActionUrl 网页协议
     */
    public void setUseActionUrl(String useActionUrl) {
        this.useActionUrl = useActionUrl;
    }
    
    /**
     * 是否显示道具的使用按钮
     * 
     * @return 是否显示使用按钮
     */
    public int getUseButtonShowFlag() {
        return useButtonShowFlag;
    }
    
    /**
     * 是否显示道具的使用按钮
     * 
     * @param useButtonShowFlag 是否显示使用按钮
     */
    public void setUseButtonShowFlag(int useButtonShowFlag) {
        this.useButtonShowFlag = useButtonShowFlag;
    }
    
    /**
     * 是否显示道具的赠送按钮
     * 
     * @return 是否显示赠送按钮
     */
    public int getSendButtonShowFlag() {
        return sendButtonShowFlag;
    }
    
    /**
     * 是否显示道具的赠送按钮
     * 
     * @param sendButtonShowFlag 是否显示赠送按钮
     */
    public void setSendButtonShowFlag(int sendButtonShowFlag) {
        this.sendButtonShowFlag = sendButtonShowFlag;
    }

}
