/*
 * One app entry inside a category, mapped from JSON keys such as id, name, type and address, with
 * the nested plat_cfg and ver_info objects read into PlatformCfg and AppVerInfo. Nothing checks
 * type against the APP_TYPE_* codes, so any int from the JSON is stored. AppMsg is excluded from
 * JSON and is only filled through setAppMsg after parsing.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 应用信息
 * 
 */
public class AppCategoryItem extends AppBaseType {    

    private static final long serialVersionUID = 1L;  
    /**
     * H5应用
     */
    public static final int APP_TYPE_WEB = 1;
    /**
     * CMP应用
     */
    public static final int APP_TYPE_CMP = 2;
    /**
     * 自主打开view
     */
    public static final int APP_TYPE_SELF = 3;
    /**
     * 外部应用要求启动的app
     */
    public static final int APP_TYPE_EXTERNAL = 4;
    
    /**
     * The keys on the fields repeat those on the accessors, so Jackson treats each field and its
     * accessor pair as one property.
     */
    @JsonProperty("id")
    private String mId;
    
    @JsonProperty("name")
    private String mName;
    
    @JsonProperty("icon")
    private String mIcon;
    
    /**
     * A missing version key leaves the int default of 0.
     */
    @JsonProperty("version")
    private int mVersion;
    
    @JsonProperty("type")
    private int mType;
    
    @JsonProperty("address")
    private String mAddress;
    
    @JsonProperty("msg_url")
    private String mMsgUrl;
    
    /**
     * The nested JSON object under plat_cfg is parsed into PlatformCfg with its three string
     * fields.
     */
    @JsonProperty("plat_cfg")
    private PlatformCfg mPlatformCfg;

    @JsonProperty("ver_info")
    private AppVerInfo mAppVerInfo;
    
    /**
     * The extra parameter text is kept as a raw string; this class neither parses it nor joins it
     * with address.
     */
    @JsonProperty("addr_param")
    private String mAddrParam;
    
    /**
     * A raw string; any structure inside it is left for callers to parse.
     */
    @JsonProperty("addition")
    private String mAddition;

    /**
     * 应用的消息对象
     */
    @JsonIgnore
    private AppMsg mAppMsg;

    public AppCategoryItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取应用ID
     * @return 应用id
     */
    @JsonProperty("id")
    public String getId() {
        return mId;
    }

    /**
     * 设置应用ID
     * @param id 应用id
     */
    @JsonProperty("id")
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * 获取应用名称
     * @return 应用名称
     */
    @JsonProperty("name")
    public String getName() {
        return mName;
    }

    /**
     * 设置应用名称
     * @param name 应用名称
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * 获取应用图标
     * @return 应用图标
     */
    @JsonProperty("icon")
    public String getIcon() {
        return mIcon;
    }

    /**
     * 设置icon地址
     * @param icon icon地址
     */
    @JsonProperty("icon")
    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    /**
     * 获取版本
     * @return 应用版本
     */
    @JsonProperty("version")
    public int getVersion() {
        return mVersion;
    }

    /**
     * 设置应用版本
     * @param version 应用版本
     */
    @JsonProperty("version")
    public void setVersion(int version) {
        this.mVersion = version;
    }

    /**
     * 获取类型
     * @return 应用类型
     */
    @JsonProperty("type")
    public int getType() {
        // Returns the stored code as read, which may lie outside the range APP_TYPE_WEB to
        // APP_TYPE_EXTERNAL.
        return mType;
    }

    /**
     * 设置类型
     * @param type 应用类型
     */
    @JsonProperty("type")
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * 获取地址
     * @return 应用地址
     */
    @JsonProperty("address")
    public String getAddress() {
        return mAddress;
    }
    
    /**
     * 设置地址
     * @param address 应用地址
     */
    @JsonProperty("address")
    public void setAddress(String address) {
        this.mAddress = address;
    }
    
    /**
     * 获取消息地址
     * @return 消息地址
     */
    @JsonProperty("msg_url")
    public String getMsgUrl() {
        return mMsgUrl;
    }
    
    /**
     * 设置消息地址
     * @param msgUrl 消息地址
     */
    @JsonProperty("msg_url")
    public void setMsgUrl(String msgUrl) {
        this.mMsgUrl = msgUrl;
    }
    
    /**
     * 获取平台配置信息
     * @return 平台配置信息
     */
    @JsonProperty("plat_cfg")
    public PlatformCfg getPlatformCfg() {
        // Null when the JSON had no plat_cfg object.
        return mPlatformCfg;
    }
    
    /**
     * 设置平台配置信息
     * @param platformCfg 平台配置信息
     */
    @JsonProperty("plat_cfg")
    public void setPlatformCfg(PlatformCfg platformCfg) {
        this.mPlatformCfg = platformCfg;
    }

    /**
     * 获取版本信息
     * @return 应用版本信息
     */
    @JsonProperty("ver_info")
    public AppVerInfo getAppVerInfo() {
        // Null when the JSON had no ver_info object.
        return mAppVerInfo;
    }

    /**
     * 设置应用版本信息
     * @param appVerInfo 应用版本信息
     */
    @JsonProperty("ver_info")
    public void setAppVerInfo(AppVerInfo appVerInfo) {
        this.mAppVerInfo = appVerInfo;
    }

    /**
     * 获取登陆应用内容的附带参数
     * @return 参数
     */
    @JsonProperty("addr_param")
    public String getAddrParam() {
        return mAddrParam;
    }

    /**
     * 设置登陆应用内容的附带参数
     * @param addrParam 参数
     */
    @JsonProperty("addr_param")
    public void setAddrParam(String addrParam) {
        this.mAddrParam = addrParam;
    }

    /**
     * 获取APP配置信息，扩展字段
     * @return appp配置信息
     */
    @JsonProperty("addition")
    public String getAddition() {
        return mAddition;
    }

    /**
     * 设置APP配置信息，扩展字段
     * @param addition  app配置信息，扩展字段
     */
    @JsonProperty("addition")
    public void setAddition(String addition) {
        this.mAddition = addition;
    }

    /**
     * 获取应用的消息提示信息
     * @return 应用消息对象
     */
    @JsonIgnore
    public AppMsg getAppMsg() {
        // Null until setAppMsg is called, since JSON never fills it, so callers check for null
        // before calling isNeedShow.
        return mAppMsg;
    }

    /**
     * 设置应用的消息提示信息
     * @param appMsg 应用消息对象
     */
    @JsonIgnore
    public void setAppMsg(AppMsg appMsg) {
        this.mAppMsg = appMsg;
    }
}
