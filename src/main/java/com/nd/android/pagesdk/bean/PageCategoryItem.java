/*
 * Page entry bean. Some fields come from JSON through JsonProperty keys: name, type, version,
 * jump, remark, address, icon, addition and the item id. The rest, such as level, target type, tip
 * flag and message count, are JsonIgnore and are set only by code. The nested TargetType enum maps
 * the integer codes 1 to 5 to destinations and rejects any other code. ItemLevel marks where an
 * item sits within its group.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @description 页面Item 对象
 */
public class PageCategoryItem extends PageBaseType {
    private static final long serialVersionUID = 1L;
    /** 显示红点 */
    public static final int SHOW_TIP = 1;
    /** 显示Next */
    public static final int SHOW_NEXT = 1;
    @JsonProperty("name")
    private String mItemName;
    /**
     * Raw integer from JSON; nothing here checks it against the TargetType codes.
     */
    @JsonProperty("type")
    private int mType;
    @JsonProperty("version")
    private int mVersion;
    @JsonProperty("jump")
    private int mJump;

    /**
     * Not read from JSON; it is null until setItemLevel is called.
     */
    @JsonIgnore
    private ItemLevel mItemLevel;

    @JsonProperty("remark")
    private String mRemark;

    public PageCategoryItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * item层级
     */
    public enum ItemLevel {
        /** 第一个 */
        FIRST,
        /** 中间 */
        CENTER,
        /** 最后一个 */
        END,
        /** 只有一个 */
        SINGLE,

        /** 一个组的其他层级 */
        GROUP,
        /** 截断层级 */
        SEPARATOR;

        ItemLevel() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 跳转目标类型
     */
    public static enum TargetType {
        /** h5页面 */
        WEB(1),
        /** CMP组件 */
        CMP(2),
        /** 跳到当前页面 */
        SELF(3),
        /** 第三方APP */
        EXTERNAL(4),
        /** 事件 */
        EVENT(5);

        /**
         * Numeric code matched by getTargetType; for example, WEB is 1 and EVENT is 5.
         */
        private int type;

        /**
         * Each constant stores its own code, and the codes 1 to 5 are distinct, so getTargetType
         * finds at most one match.
         */
        private TargetType(int type) {
            this.type = type;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 获取type
         *
         * @return type
         */
        public int getType() {
            return type;
        }

        /**
         * 根据Type获取TargetType的枚举对象
         *
         * @param type
         * @return TargetType
         */
        public static TargetType getTargetType(int type) {
            // Linear scan over all five constants. A code of 2 returns CMP, while 0 or 6 match
            // nothing and reach the exception below, so an unknown code throws instead of
            // returning null.
            for (TargetType tempType : TargetType.values()) {
                if (tempType.getType() == type) {
                    return tempType;
                }
            }
            throw new IllegalArgumentException("type is error,not match");
        }
    }

    // 目标uri
    @JsonProperty("address")
    private String mTargetUri;
    // icon 资源名
    @JsonProperty("icon")
    private String mItemIcon;
    // item id
    @JsonProperty("id")
    private String mItemId;

    // 跳转到目标的类型
    @JsonIgnore
    private TargetType mTargetType;
    /**
     * Not read from JSON; it stays 0 until setWhat is called.
     */
    @JsonIgnore
    private int mWhat;

    /**
     * 获取what
     *
     * @return what
     */
    @JsonIgnore
    public int getWhat() {
        return mWhat;
    }

    /**
     * 设置what
     *
     * @param what
     */
    @JsonIgnore
    public void setWhat(int what) {
        this.mWhat = what;
    }

    /**
     * 获取Item名称
     *
     * @return itemName
     */
    @JsonProperty("name")
    public String getItemName() {
        return mItemName;
    }

    /**
     * 设置Item名称
     *
     * @param itemName Item名称
     */
    @JsonProperty("name")
    public void setItemName(String itemName) {
        this.mItemName = itemName;
    }

    /**
     * 获取Item层级
     *
     * @return itemLevel
     */
    @JsonIgnore
    public ItemLevel getItemLevel() {
        return mItemLevel;
    }

    /**
     * 设置Item层级
     *
     * @param itemLevel 层级
     */
    @JsonIgnore
    public void setItemLevel(ItemLevel itemLevel) {
        this.mItemLevel = itemLevel;
    }

    /**
     * 获取跳转的地址
     *
     * @return targetUri
     */
    @JsonProperty("address")
    public String getTargetUri() {
        return mTargetUri;
    }

    /**
     * 设置跳转地址
     *
     * @param targetUri
     */
    @JsonProperty("address")
    public void setTargetUri(String targetUri) {
        this.mTargetUri = targetUri;
    }

    /**
     * 获取跳转的类型
     *
     * @return TargetType
     */
    @JsonIgnore
    public TargetType getTargetType() {
        // Not derived from mType; it stays null until setTargetType is called, even when the JSON
        // has a "type".
        return mTargetType;
    }

    /**
     * 设置跳转类型
     *
     * @param targetType
     */
    @JsonIgnore
    public void setTargetType(TargetType targetType) {
        this.mTargetType = targetType;
    }

    /**
     * 获取icon
     *
     * @return icon
     */
    @JsonProperty("icon")
    public String getItemIcon() {
        return mItemIcon;
    }

    /**
     * 设置icon
     *
     * @param itemIcon
     */
    @JsonProperty("icon")
    public void setItemIcon(String itemIcon) {
        this.mItemIcon = itemIcon;
    }

    /** 附加数据 */
    @JsonProperty("addition")
    private String addition;

    /**
     * 获取附加数据
     *
     * @return addition
     */
    @JsonProperty("addition")
    public String getAddition() {
        return addition;
    }

    /**
     * 设置附加数据
     *
     * @param addition 附加数据
     */
    @JsonProperty("addition")
    public void setAddition(String addition) {
        this.addition = addition;
    }

    /**
     * 获取itemId
     *
     * @return itemId
     */
    @JsonProperty("item_id")
    public String getItemId() {
        // The accessors use the key "item_id" while the field uses "id", so both JSON keys write
        // mItemId.
        return mItemId;
    }

    /**
     * 设置itemId
     *
     * @param itemId
     */
    @JsonProperty("item_id")
    public void setItemId(String itemId) {
        this.mItemId = itemId;
    }

    /**
     * 获取type
     *
     * @return type
     */
    @JsonProperty("type")
    public int getType() {
        return mType;
    }

    /**
     * 设置type
     *
     * @param type
     */
    @JsonProperty("type")
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * 获取version
     *
     * @return version
     */
    @JsonProperty("version")
    public int getVersion() {
        return mVersion;
    }

    /**
     * 设置version
     *
     * @param version
     */
    @JsonProperty("version")
    public void setVersion(int version) {
        this.mVersion = version;
    }

    /**
     * 获取Jump
     *
     * @return jump
     */
    @JsonProperty("jump")
    public int getJump() {
        return mJump;
    }

    /**
     * 设置Jump
     *
     * @param jump
     */
    @JsonProperty("jump")
    public void setJump(int jump) {
        this.mJump = jump;
    }

    /**
     * 获取remark
     *
     * @return remark
     */
    @JsonProperty("remark")
    public String getRemark() {
        return mRemark;
    }

    /**
     * 设置remark
     *
     * @param remark
     */
    @JsonProperty("remark")
    public void setRemark(String remark) {
        this.mRemark = remark;
    }

    /**
     * Not read from JSON, so it stays 0 until setShowTip is called.
     */
    @JsonIgnore
    private int showTip;

    /**
     * 是否显示标志(1:显示)
     *
     * @return showTip
     */
    @JsonIgnore
    public int isShowTip() {
        // Returns the int flag, not a boolean; the value 1 equals SHOW_TIP.
        return showTip;
    }

    /**
     * 是否显示标志(1:显示)
     *
     * @param showTip
     */
    @JsonIgnore
    public void setShowTip(int showTip) {
        this.showTip = showTip;
    }

    /**
     * Unlike ItemMsg's "msg_count", this count is excluded from JSON and stays 0 until setMsgCount
     * is called.
     */
    @JsonIgnore
    private int msgCount;

    /**
     * 获取消息数
     *
     * @return msgCount
     */
    @JsonIgnore
    public int getMsgCount() {
        return msgCount;
    }

    /**
     * 设置消息数
     *
     * @param msgCount
     */
    @JsonIgnore
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

}
