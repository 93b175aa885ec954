/*
 * Holds one component's version entry from the server: id, version type, component type text,
 * host, update time, a Base64 signature and a download URL. It has no ORMLite annotations and no
 * logic; every field is read and written through a getter and setter pair.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

/**
 * 服务端给出的轻应用组件版本信息
 */
public class LightVersionInfo {

    private String componentId;
    private String versionType;
    /**
     * Kept as raw text; LightComponent.getType turns it into a type constant, mapping null or
     * unrecognized text to TYPE_UNKNOWN.
     */
    private String type;
    private String host;
    private long updateTime;
    private String md5FileRSA;
    private String downUrl;

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    /**
     * @return 服务端的组件类型文本，见 {@link LightComponent#getType(String)}
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @return md5.json 的签名（Base64）
     */
    public String getMd5FileRSA() {
        return md5FileRSA;
    }

    public void setMd5FileRSA(String md5FileRSA) {
        this.md5FileRSA = md5FileRSA;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
