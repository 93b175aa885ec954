package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.UUID;

/**
 * <b>说明：</b>内容服务的目录项（文件或目录）。未设置的 type、scope、hits、valid 为 -1，flag 为
 * {@link #DEFAULT_VALUE_FLAG}，序列化时不输出。
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Dentry {

    @JsonProperty("dentry_id")
    private UUID dentryId;
    @JsonProperty("service_id")
    private UUID serviceId;
    @JsonProperty("parent_id")
    private UUID parentId;
    @JsonProperty("path")
    private String path;
    /**
     * Boxed so that null means unset. Jackson reads fields directly because getters are disabled,
     * so an unset value is omitted rather than written as -1.
     */
    @JsonProperty("type")
    private Integer type;
    @JsonProperty("name")
    private String name;
    @JsonProperty("other_name")
    private String otherName;
    @JsonProperty("info")
    private Map<String, Object> info;
    @JsonProperty("scope")
    private Integer scope;
    @JsonProperty("uid")
    private Long uid;
    @JsonProperty("hits")
    private Integer hits;
    @JsonProperty("create_at")
    private Long createAt;
    @JsonProperty("update_at")
    private Long updateAt;
    @JsonProperty("expire_at")
    private Long expireAt;
    @JsonProperty("flag")
    private Integer flag;
    @JsonProperty("inode")
    private INode iNode;
    @JsonProperty("inode_id")
    private UUID iNodeId;
    /** 上传后目录项是否已确认有效，-1为无效 */
    @JsonProperty("valid")
    private Integer valid;

    /**
     * Returned by getFlag when flag is unset. It is never serialized, because output uses the
     * field, not the getter.
     */
    public static final int DEFAULT_VALUE_FLAG = -999;

    public Dentry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UUID getDentryId() {
        return dentryId;
    }

    public void setDentryId(UUID dentryId) {
        this.dentryId = dentryId;
    }

    public UUID getServiceId() {
        return serviceId;
    }

    public void setServiceId(UUID serviceId) {
        this.serviceId = serviceId;
    }

    public UUID getParentId() {
        return parentId;
    }

    public void setParentId(UUID parentId) {
        this.parentId = parentId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns -1 when unset, so an unset type can't be told apart from one explicitly set to -1.
     */
    public int getType() {
        return type == null ? -1 : type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public Map<String, Object> getInfo() {
        return info;
    }

    public void setInfo(Map<String, Object> info) {
        this.info = info;
    }

    public int getScope() {
        return scope == null ? -1 : scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    /**
     * Unlike the int getters, this returns null when unset; unboxing it without a check throws
     * NullPointerException.
     */
    public Long getUid() {
        return uid;
    }

    /**
     * Takes a primitive, so uid can't be cleared back to null once set; the other setters behave
     * the same way.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getHits() {
        return hits == null ? -1 : hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public Long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public int getFlag() {
        return flag == null ? DEFAULT_VALUE_FLAG : flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public INode getINode() {
        return iNode;
    }

    public void setINode(INode iNode) {
        this.iNode = iNode;
    }

    /**
     * Same -1 default as type, scope and hits; -1 also marks an invalid entry.
     */
    public int getValid() {
        return valid == null ? -1 : valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public UUID getINodeId() {
        return iNodeId;
    }

    public void setINodeId(UUID iNodeId) {
        this.iNodeId = iNodeId;
    }

}
