/*
 * Database row in table_dentry that mirrors a file-service Dentry. copyFrom flattens the dentry
 * and its inode into columns, while the contact type and id are set separately to tie the row to a
 * chat. dentry_id is the primary key, and the index created with the table covers dentry_id
 * together with contact_id.
 */
package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

@Table(name = "table_dentry", execAfterTableCreated = "CREATE INDEX IF NOT EXISTS index_dentry ON table_dentry(dentry_id,contact_id)")
public class DentryEntity {

    /**
     * Primary key; copyFrom fills it from the dentry's id through toString.
     */
    @Column(column = "dentry_id")
    @Id
    @NotNull
    private String dentryId; // 一个文件ID

    @Column(column = "service_id")
    private String serviceId; // 文件服务唯一标识

    @Column(column = "parent_id")
    private String parentId; // 父目录ID

    @Column(column = "path")
    private String path; // 所在文件路径

    @Column(column = "type")
    private int type; // 类型

    @Column(column = "name")
    private String name; // 文件/目录名称

    @Column(column = "other_name")
    private String otherName;

    @Column(column = "scope")
    private int scope; // 权限

    /**
     * Boxed Long columns such as uid and the timestamps can hold null, unlike the int and long
     * columns, which default to 0.
     */
    @Column(column = "uid")
    private Long uid; // 文件/目录创建者ID

    @Column(column = "hits")
    private int hits; // 文件/目录的总访问量

    @Column(column = "create_at")
    private Long createAt; // 文件/目录创建时间

    @Column(column = "update_at")
    private Long updateAt; // 文件/目录修改时间

    @Column(column = "expire_at")
    private Long expireAt; // 文件/目录过期时间

    @Column(column = "flag")
    private int flag; // 标志位

    /**
     * md5 through inodeId come from the dentry's inode and stay unset when copyFrom finds no
     * inode.
     */
    @Column(column = "md5")
    private String md5;

    @Column(column = "size")
    private long size;

    @Column(column = "mime")
    private String mime;

    @Column(column = "ext")
    private String ext;

    @Column(column = "links")
    private int links;

    @Column(column = "ip")
    private String ip;

    @Column(column = "node_create_at")
    private Long nodeCreateAt;

    @Column(column = "inode_id")
    private String inodeId;

    /**
     * copyFrom never sets contactType or contactId; callers must set them, or the row keeps 0 for
     * both.
     */
    @Column(column = "contact_type")
    private int contactType;

    @Column(column = "contact_id")
    private long contactId;

    public DentryEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    /**
     * Returns the md5 stored by copyFrom or setMd5, or null if neither has run.
     */
    public String getMd52() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Returns the size stored by copyFrom or setSize, or 0 if neither has run.
     */
    public long getSize2() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    /**
     * Copies every dentry column in one pass. The dentry, service and parent ids must be non-null,
     * because each is converted with toString.
     */
    public void copyFrom(Dentry mDentry) {
        this.dentryId = mDentry.getDentryId().toString();
        this.serviceId = mDentry.getServiceId().toString();
        this.parentId = mDentry.getParentId().toString();
        this.path = mDentry.getPath();
        this.type = mDentry.getType();
        this.name = mDentry.getName();
        this.otherName = mDentry.getOtherName();
        this.scope = mDentry.getScope();
        this.uid = mDentry.getUid();
        this.hits = mDentry.getHits();
        this.createAt = mDentry.getCreateAt();
        this.updateAt = mDentry.getUpdateAt();
        this.expireAt = mDentry.getExpireAt();
        this.flag = mDentry.getFlag();

        // With no inode, the inode fields keep whatever they already held; on a new entity, for
        // example, size stays 0 and md5 stays null.
        if (mDentry.getINode() != null) {
            this.md5 = mDentry.getINode().getMd5();
            this.size = mDentry.getINode().getSize();
            this.mime = mDentry.getINode().getMIME();
            this.ext = mDentry.getINode().getExt();
            this.links = mDentry.getINode().getLinks();
            this.ip = mDentry.getINode().getIP();
            this.nodeCreateAt = mDentry.getINode().getCreateAt();
            // inodeId is read from the dentry itself rather than the inode, but is only copied
            // when an inode exists.
            this.inodeId = mDentry.getINodeId().toString();
        }
    }
}
