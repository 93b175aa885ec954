/*
 * Stored row in table_upload2 for one upload, keyed by uploadId and indexed on contact type,
 * contact id and upload id. It records the local file path, size and md5, along with the message
 * id linked to the upload.
 */
package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

@Table(name = "table_upload2", execAfterTableCreated = "CREATE INDEX IF NOT EXISTS index_upload ON table_upload2(contact_type,contact_id,upload_id)")
public class UploadRecord {


    /**
     * No setter exists for uploadId; among the shown members, only the one-argument constructor
     * sets it.
     */
    @Column(column = "upload_id")
    @Id
    @NotNull
    private String uploadId;

    /**
     * The field is named path but is stored in the local_path column and read or written through
     * getLocalPath and setLocalPath.
     */
    @Column(column = "local_path")
    private String path;

    @Column(column = "contact_id")
    private long contactId;

    @Column(column = "contact_type")
    private int contactType;

    @Column(column = "size")
    private long size;

    @Column(column = "md5")
    private String md5;

    @Column(column = "msg_id")
    private String msgId;

    /**
     * Leaves every field unset, msgId included, unlike the id constructor.
     */
    public UploadRecord(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts msgId as an empty string rather than null, so a new record has a message id value
     * before setMsgId is called.
     */
    public UploadRecord(String uploadId){
        this.uploadId = uploadId;
        msgId = "";
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getLocalPath() {
        return path;
    }

    public void setLocalPath(String path) {
        this.path = path;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

}
