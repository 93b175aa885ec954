/*
 * Jackson-bound directory entry, either a file or a directory, that also exposes upload, quick
 * upload, download, lookup, search and chunk status calls, each forwarded to a newly built
 * DentryDao. Mapping uses fields only: getters and setters are hidden from Jackson, so the int
 * getters that substitute defaults never change what is written. Static methods act on a given
 * entry or id, while instance methods pass this entry to the DAO. DentryBuilder fills one new
 * entry through the ordinary setters and returns it from build().
 */
package com.nd.smartcan.content.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.dao.DentryDao;
import com.nd.smartcan.content.utils.Utils;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.UUID;

/**
 * <b>说明：</b>内容服务的目录项（文件或目录）。未设置的 type、scope、hits 为 -1，flag 为
 * {@link Utils#DEFAULT_VALUE_FLAG}，序列化时不输出。上传、下载等操作转给 {@link DentryDao}。
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Dentry {

    /**
     * Null until set or parsed; because of NON_NULL, an unset id is simply not written.
     */
    @JsonProperty("dentry_id")
    private UUID dentryId;
    @JsonProperty("service_id")
    private UUID serviceId;
    @JsonProperty("parent_id")
    private UUID parentId;
    @JsonProperty("path")
    private String path;
    /**
     * Boxed so an unset type is null and not written; getType maps that to -1, and scope and hits
     * work the same way.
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
    /**
     * Boxed like the timestamps below, so these read back null until set or parsed, and unboxing
     * them without a check throws.
     */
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
    /**
     * Boxed like type, so an unset flag is not written.
     */
    @JsonProperty("flag")
    private Integer flag;
    /**
     * The embedded inode and the bare inode_id are mapped separately; nothing here keeps them in
     * sync.
     */
    @JsonProperty("inode")
    private INode iNode;
    @JsonProperty("inode_id")
    private UUID iNodeId;

    public Dentry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /******************************* 操作 **********************************/

    /**
     * 下载文件到本地，保存名取自目录项
     */
    public static void download(String localUri, Dentry dentry, int size, boolean attachment, UUID session,
                                IDataProcessListener listener) throws DaoException {
        // Delegates with null name and ext, so DentryDao decides what the saved file is called.
        download(localUri, dentry, size, attachment, session, listener, null, null);
    }

    /**
     * 下载文件到本地
     */
    public static void download(String localUri, Dentry dentry, int size, boolean attachment, UUID session,
                                IDataProcessListener listener, String name, String ext) throws DaoException {
        // Every operation here builds its own new DentryDao; nothing is shared or kept between
        // calls.
        new DentryDao().download(localUri, dentry, size, attachment, session, listener, name, ext);
    }

    /**
     * 下载文件到本地
     *
     * @param serviceName 应用标识
     * @param fileSize    文件大小
     * @param direct      下载链路 0:默认链路 1:平台链路
     * @return 下载任务id
     */
    public static String download(String localUri, Dentry dentry, int size, boolean attachment, UUID session,
                                  IDataProcessListener listener, String name, String ext, String serviceName,
                                  long fileSize, int direct) throws DaoException {
        // Only this overload returns the task id; the shorter download overloads return nothing.
        return new DentryDao().download(localUri, dentry, size, attachment, session, listener, name, ext,
                serviceName, fileSize, direct);
    }

    /**
     * 获取目录项
     */
    public static Dentry get(UUID dentryId, UUID session) throws DaoException {
        // Nothing is cached here; each call goes through a new DentryDao.
        return new DentryDao().get(dentryId, session);
    }

    /**
     * 搜索目录项
     */
    public static DentryList search(String path, String parentId, String name, String filter, String orderBy, int top,
                                    UUID session, String serviceName) throws DaoException {
        // All filters, the ordering and top go to the DAO unchanged, with no checks here.
        return new DentryDao().search(path, parentId, name, filter, orderBy, top, session, serviceName);
    }

    /**
     * 按md5秒传：服务端已有相同内容时直接生成本目录项
     */
    public Dentry quickUploadByMd5(String md5, int expireDays, UUID session) throws DaoException {
        // Passes this entry to the DAO as the one to create from the matching content.
        return new DentryDao().quickUploadByMd5(md5, this, expireDays, session);
    }

    /**
     * 上传本地文件为本目录项
     *
     * @return 上传任务id
     */
    public String upload(String localUri, ExtendUploadData extendUploadData, Context context, UUID session,
                         IDataProcessListener listener) throws DaoException {
        return new DentryDao().upload(localUri, this, extendUploadData, context, session, listener);
    }

    /**
     * 上传本地文件为本目录项
     *
     * @param isHttps true 走https上传地址
     */
    public String upload(String localUri, ExtendUploadData extendUploadData, Context context, UUID session,
                         IDataProcessListener listener, boolean isHttps) throws DaoException {
        // true switches to the DAO's uploadByHttps; false behaves exactly like the five-argument
        // upload.
        if (isHttps) {
            return new DentryDao().uploadByHttps(localUri, this, extendUploadData, context, session, listener);
        }
        return new DentryDao().upload(localUri, this, extendUploadData, context, session, listener);
    }

    /**
     * 上传本地文件为本目录项，指定分块大小和超时
     */
    public String upload(String localUri, ExtendUploadData extendUploadData, Context context, UUID session,
                         IDataProcessListener listener, int maxUploadLength, int maxConnectTime, int maxReadTime)
            throws DaoException {
        // The chunk length and both time limits go to the DAO as given, with no range check here.
        return new DentryDao().upload(localUri, this, extendUploadData, context, session, listener, maxUploadLength,
                maxConnectTime, maxReadTime);
    }

    /**
     * 上传本地文件为本目录项
     *
     * @param serviceName 应用标识
     * @param direct      上传链路 0:默认链路 1:平台链路
     */
    public String upload(String localUri, ExtendUploadData extendUploadData, Context context, UUID session,
                         IDataProcessListener listener, String serviceName, int direct) throws DaoException {
        // serviceName and direct go to the DAO as given; nothing here limits direct to 0 or 1.
        return new DentryDao().upload(localUri, this, extendUploadData, context, session, listener, serviceName, direct);
    }

    /**
     * 查询分块上传的状态（已上传的分块）
     */
    public Map<String, Object> uploadStatus(int chunks, UUID session) throws DaoException {
        // chunks goes to the DAO with this entry, unchecked, and the map comes back from the DAO
        // as is.
        return new DentryDao().uploadStatus(this, chunks, session);
    }

    /******************************* 属性 **********************************/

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
     * An explicit -1 is stored and written to JSON, while an unset type is not written, yet both
     * read back as -1 here.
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

    public Long getUid() {
        return uid;
    }

    /**
     * Takes a primitive, so uid cannot be reset to null through this setter; the timestamp setters
     * behave the same way.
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

    /**
     * An unset flag and one set to DEFAULT_VALUE_FLAG read the same here; only the JSON output
     * tells them apart.
     */
    public int getFlag() {
        return flag == null ? Utils.DEFAULT_VALUE_FLAG : flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Null unless the JSON held an inode object or setINode was called.
     */
    public INode getINode() {
        return iNode;
    }

    public void setINode(INode iNode) {
        this.iNode = iNode;
    }

    public UUID getINodeId() {
        return iNodeId;
    }

    public void setINodeId(UUID iNodeId) {
        this.iNodeId = iNodeId;
    }

    /**
     * 构造要创建、上传的目录项
     */
    public static class DentryBuilder {

        /**
         * One entry per builder: build() returns this same object each time, so setter calls made
         * after build() still change it.
         */
        private final Dentry dentry = new Dentry();

        public DentryBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public DentryBuilder setDentryId(UUID dentryId) {
            dentry.setDentryId(dentryId);
            return this;
        }

        public DentryBuilder setName(String name) {
            dentry.setName(name);
            return this;
        }

        public DentryBuilder setOtherName(String otherName) {
            dentry.setOtherName(otherName);
            return this;
        }

        public DentryBuilder setPath(String path) {
            dentry.setPath(path);
            return this;
        }

        /**
         * Stores the scope, so it is written to JSON, unlike the scope of an entry where it was
         * never set.
         */
        public DentryBuilder setScope(int scope) {
            dentry.setScope(scope);
            return this;
        }

        /**
         * No field is required; whatever was set is returned without checks.
         */
        public Dentry build() {
            return dentry;
        }
    }
}
